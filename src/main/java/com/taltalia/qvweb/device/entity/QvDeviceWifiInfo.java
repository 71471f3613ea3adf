/*
 * Carries one Wi-Fi network entry, with its id, SSID, signal strength and whether it is encrypted,
 * as plain getters and setters, plus a toString for logging.
 */
package com.taltalia.qvweb.device.entity;

/**
 * Description :  wifi信息
 */
public class QvDeviceWifiInfo {
    private String id;                  // id
    private String ssid;                // 服务集标识符 （Service Set Identifier）
    /**
     * Stored exactly as given; no unit or range is enforced here.
     */
    private int rssi;                   // 信号强度
    /**
     * False until setEncrypt is called.
     */
    private boolean isEncrypt;          // 是否加密

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public int getRssi() {
        return rssi;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    public boolean isEncrypt() {
        return isEncrypt;
    }

    public void setEncrypt(boolean encrypt) {
        isEncrypt = encrypt;
    }

    @Override
    public String toString() {
        return "QvDeviceWifiInfo{" +
                "id='" + id + '\'' +
                ", ssid='" + ssid + '\'' +
                ", rssi=" + rssi +
                ", isEncrypt=" + isEncrypt +
                '}';
    }

}

/*
 * Mutable holder for one Wi-Fi network's settings: its SSID and whether it is encrypted, hidden
 * and set to auto-connect, read and written through plain accessors.
 */
package app.device.bean;

public class WifiConfigInfo {
    private String ssid;
    private boolean encrypted;
    private boolean hidden;
    private boolean autoConnect;

    public String getSsid() {
        return ssid;
    }

    public boolean isEncrypted() {
        return encrypted;
    }

    public boolean isHidden() {
        return hidden;
    }

    public boolean isAutoConnect() {
        return autoConnect;
    }

    /**
     * Builds a separate instance through the setters, so changing the copy's flags leaves this
     * object untouched; the SSID string is shared, which is harmless because strings are
     * immutable.
     */
    public WifiConfigInfo copy() {
        WifiConfigInfo info = new WifiConfigInfo();
        info.setSsid(ssid);
        info.setAutoConnect(autoConnect);
        info.setEncrypted(encrypted);
        info.setHidden(hidden);
        return info;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public void setEncrypted(boolean encrypted) {
        this.encrypted = encrypted;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public void setAutoConnect(boolean autoConnect) {
        this.autoConnect = autoConnect;
    }
}

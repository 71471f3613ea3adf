/*
 * Builds the <content> body of a device bind request. Only device-id is required and must be
 * non-null when written, while the other six elements are omitted when null. Five overloaded
 * constructors fill growing subsets of the fields, so the overload chosen decides which elements
 * appear.
 */
package com.taltalia.qvweb.userauth.bean.request;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "content", strict = false)
public class DevBindReqContent {

    /**
     * Required, so writing an instance whose deviceId is still null fails.
     */
    @Element(name = "device-id")
    private String deviceId; // 设备id（序列号）

    @Element(name = "auth-code", required = false)
    private String authCode;

    @Element(name = "device-name", required = false)
    private String deviceName; // 设备名称

    @Element(name = "enc-way", required = false)
    private String encWay;

    @Element(name = "is-hs-device", required = false)
    private Integer isHsDevice;

    @Element(name = "bind-type", required = false)
    private Integer bindType;

    @Element(name = "reset-code", required = false)
    private String resetCode;

    /**
     * Creates an instance with every field null. Set deviceId before writing it.
     */
    public DevBindReqContent() {
    }

    public String getAuthCode() {
        return authCode;
    }

    public Integer getBindType() {
        return bindType;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getEncWay() {
        return encWay;
    }

    public Integer getIsHsDevice() {
        return isHsDevice;
    }

    public String getResetCode() {
        return resetCode;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    public void setBindType(Integer bindType) {
        this.bindType = bindType;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setEncWay(String encWay) {
        this.encWay = encWay;
    }

    public void setIsHsDevice(Integer isHsDevice) {
        this.isHsDevice = isHsDevice;
    }

    public void setResetCode(String resetCode) {
        this.resetCode = resetCode;
    }

    public DevBindReqContent(String deviceId) {
        this.deviceId = deviceId;
    }

    /**
     * Puts authCode in the second position, while the three-argument form puts deviceName second.
     * For example, new DevBindReqContent("D1", "1234") sends auth-code 1234, but new
     * DevBindReqContent("D1", "1234", null) sends device-name 1234 and no auth-code.
     */
    public DevBindReqContent(String deviceId, String authCode) {
        this.deviceId = deviceId;
        this.authCode = authCode;
    }

    public DevBindReqContent(String deviceId, String deviceName, String authCode) {
        this.deviceId = deviceId;
        this.deviceName = deviceName;
        this.authCode = authCode;
    }

    /**
     * Adds encWay. isHsDevice, bindType and resetCode stay null, so those elements are omitted.
     */
    public DevBindReqContent(String deviceId, String deviceName, String authCode, String encWay) {
        this.deviceId = deviceId;
        this.deviceName = deviceName;
        this.authCode = authCode;
        this.encWay = encWay;
    }

    /**
     * Fills every field. isHsDevice and bindType are boxed, so passing null omits them instead of
     * sending 0.
     */
    public DevBindReqContent(String deviceId, String deviceName, String authCode, String encWay, Integer isHsDevice, Integer bindType, String resetCode) {
        this.deviceId = deviceId;
        this.deviceName = deviceName;
        this.authCode = authCode;
        this.encWay = encWay;
        this.isHsDevice = isHsDevice;
        this.bindType = bindType;
        this.resetCode = resetCode;
    }
}

/*
 * Request content for a free registration keyed by a device. Device id and device name are
 * required elements and must be set before writing. Password, out-auth-code and auth-enc-way are
 * optional and drop out of the XML when null. Two filling constructors cover callers with and
 * without an auth-enc-way value.
 */
package com.taltalia.qvweb.userauth.bean.request;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "content", strict = false)
public class UserFreeRegisterReqContent {
    @Element(name = "device-id")
    private String deviceId;
    @Element(name = "device-name")
    private String deviceName;
    @Element(name = "password", required = false)
    private String password;
    /**
     * The authCode field is sent under out-auth-code, a name that does not match the field.
     */
    @Element(name = "out-auth-code", required = false)
    private String authCode;

    @Element(name = "auth-enc-way", required = false)
    private String authEncWay;

    public UserFreeRegisterReqContent(String deviceId, String deviceName, String password, String authCode, String authEncWay) {
        this.deviceId = deviceId;
        this.deviceName = deviceName;
        this.password = password;
        this.authCode = authCode;
        this.authEncWay = authEncWay;

    }

    public String getAuthCode() {
        return authCode;
    }

    public String getAuthEncWay() {
        return authEncWay;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getPassword() {
        return password;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    public void setAuthEncWay(String authEncWay) {
        this.authEncWay = authEncWay;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setPassword(String password) {
        this.password = password;
    }


    public UserFreeRegisterReqContent() {
    }

    /**
     * Leaves authEncWay null, so that element is left out; for example, new
     * UserFreeRegisterReqContent(id, name, null, code) writes only device-id, device-name and
     * out-auth-code.
     */
    public UserFreeRegisterReqContent(String deviceId, String deviceName, String password, String authCode) {
        this.deviceId = deviceId;
        this.deviceName = deviceName;
        this.password = password;
        this.authCode = authCode;
    }
}

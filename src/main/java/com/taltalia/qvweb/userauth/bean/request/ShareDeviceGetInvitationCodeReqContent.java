/*
 * Request content naming one device and a flag about it when asking for a share invitation code;
 * both elements are optional, so either one left null is not written.
 */
package com.taltalia.qvweb.userauth.bean.request;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "content", strict = false)
public class ShareDeviceGetInvitationCodeReqContent {
    @Element(name = "device-id", required = false)
    private String deviceId;
    /**
     * An Integer, so it may be null and be dropped from the XML instead of being sent as 0.
     */
    @Element(name = "is-hs-device", required = false)
    private Integer isHsDevice;

    public ShareDeviceGetInvitationCodeReqContent(String deviceId, Integer isHsDevice) {
        this.deviceId = deviceId;
        this.isHsDevice = isHsDevice;
    }


    public String getDeviceId() {
        return deviceId;
    }

    public Integer getIsHsDevice() {
        return isHsDevice;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setIsHsDevice(Integer isHsDevice) {
        this.isHsDevice = isHsDevice;
    }


    public ShareDeviceGetInvitationCodeReqContent() {
    }
}

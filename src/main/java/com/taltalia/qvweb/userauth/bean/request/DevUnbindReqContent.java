/*
 * Carries a required device id and an optional is-hs-device flag as the <content> body of an
 * unbind request.
 */
package com.taltalia.qvweb.userauth.bean.request;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "content", strict = false)
public class DevUnbindReqContent {

    @Element(name = "device-id")
    private String deviceId;

    @Element(name = "is-hs-device", required = false)
    private Integer isHsDevice;

    /**
     * Leaves deviceId null, so it must be set before the object is written.
     */
    public DevUnbindReqContent() {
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

    /**
     * Passing null for isHsDevice leaves that element out of the XML.
     */
    public DevUnbindReqContent(String deviceId, Integer isHsDevice) {
        this.deviceId = deviceId;
        this.isHsDevice = isHsDevice;
    }
}

/*
 * Carries a device id, a new memo name and an optional is-hs-device flag as the <content> body of
 * a memo rename.
 */
package com.taltalia.qvweb.userauth.bean.request;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "content", strict = false)
public class DeviceModifyMemoReqContent {

    @Element(name = "device-id")
    private String deviceId;

    /**
     * The field deviceName is written as "memo-name", not as "device-name" as in
     * DevBindReqContent.
     */
    @Element(name = "memo-name")
    private String deviceName;

    @Element(name = "is-hs-device", required = false)
    private Integer isHsDevice;


    /**
     * deviceId and deviceName fill required elements and must be non-null. A null isHsDevice is
     * simply omitted.
     */
    public DeviceModifyMemoReqContent(String deviceId, String deviceName, Integer isHsDevice) {
        this.deviceId = deviceId;
        this.deviceName = deviceName;
        this.isHsDevice = isHsDevice;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public Integer getIsHsDevice() {
        return isHsDevice;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setIsHsDevice(Integer isHsDevice) {
        this.isHsDevice = isHsDevice;
    }

    /**
     * Lets Simple XML create an instance when reading. Both required fields stay null until set.
     */
    public DeviceModifyMemoReqContent() {
    }
}

/*
 * Simple XML writes a content element with device-id and device-name; is-hs-device is marked not
 * required, so passing null leaves that element out.
 */
package com.taltalia.qvweb.userauth.bean.request;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "content", strict = false)
public class DeviceModifyNameReqContent {

    @Element(name = "device-id")
    private String deviceId;

    @Element(name = "device-name")
    private String deviceName;

    @Element(name = "is-hs-device", required = false)
    private Integer isHsDevice;

    public DeviceModifyNameReqContent(String deviceId, String deviceName, Integer isHsDevice) {
        this.deviceId = deviceId;
        this.deviceName = deviceName;
        this.isHsDevice = isHsDevice;
    }
}

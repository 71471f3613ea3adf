/*
 * Sets the default share permissions for one device. Powers is one string of permissions separated
 * by spaces, with an optional is-hs-device flag. All tags are optional and dropped when null.
 */
package com.taltalia.qvweb.userauth.bean.request;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * <content>
 *     <device-id>设备ID</device-id>
 *     <powers>多个用空格分隔</powers>
 * </content>
 */

@Root(name = "content", strict = false)
public class FriendsDefaultSharePermissionContent {

    @Element(name = "device-id",required = false)
    private String deviceId;
    @Element(name = "powers",required = false)
    private String powers;
    @Element(name = "is-hs-device",required = false)
    private Integer isHsDevice;

    /**
     * Pass null for isHsDevice to leave that tag out of the request.
     */
    public FriendsDefaultSharePermissionContent(String deviceId, String powers, Integer isHsDevice) {
        this.deviceId = deviceId;
        this.powers = powers;
        this.isHsDevice = isHsDevice;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public Integer getIsHsDevice() {
        return isHsDevice;
    }

    public String getPowers() {
        return powers;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setIsHsDevice(Integer isHsDevice) {
        this.isHsDevice = isHsDevice;
    }

    public void setPowers(String powers) {
        this.powers = powers;
    }

    public FriendsDefaultSharePermissionContent() {

    }
}

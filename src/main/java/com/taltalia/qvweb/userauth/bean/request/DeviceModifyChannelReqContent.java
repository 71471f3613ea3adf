/*
 * Carries a device id, a channel number and a new channel name as the <content> body of a channel
 * rename. All three elements are required. channelId is an int, so it is always written, as 0 if
 * never set.
 */
package com.taltalia.qvweb.userauth.bean.request;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "content", strict = false)
public class DeviceModifyChannelReqContent {

    @Element(name = "device-id")
    private String deviceId;

    /**
     * The field channelId is written as the element "channel".
     */
    @Element(name = "channel")
    private int channelId;

    @Element(name = "channel-name")
    private String channelName;

    public DeviceModifyChannelReqContent() {
    }

    public int getChannelId() {
        return channelId;
    }

    public String getChannelName() {
        return channelName;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    /**
     * Both String arguments must be non-null, or writing the object fails on the required
     * elements.
     */
    public DeviceModifyChannelReqContent(String deviceId, int channelId, String channelName) {
        this.deviceId = deviceId;
        this.channelId = channelId;
        this.channelName = channelName;
    }
}

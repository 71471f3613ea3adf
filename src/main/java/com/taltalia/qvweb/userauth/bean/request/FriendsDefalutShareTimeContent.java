/*
 * Sets the default share schedule for one device: the weekdays and the periods of day it may be
 * shared, with an optional is-hs-device flag. Every tag is optional, so unset fields are left out
 * of the request.
 */
package com.taltalia.qvweb.userauth.bean.request;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * <content>
 *     <device-id>设备ID</device-id>
 *     <weekdays>times</weekdays>
 *     <periods>weektimes</periods>
 * </content>
 */

@Root(name = "content", strict = false)
public class FriendsDefalutShareTimeContent {

    @Element(name = "device-id",required = false)
    private String deviceId;
    @Element(name = "weekdays",required = false)
    private String weekdays;
    @Element(name = "periods",required = false)
    private String periods;
    @Element(name = "is-hs-device",required = false)
    private Integer isHsDevice;

    /**
     * The times argument fills weekdays and weektimes fills periods. For example, passing
     * "mon,tue" then "00:00-12:00" writes weekdays mon,tue and periods 00:00-12:00.
     */
    public FriendsDefalutShareTimeContent(String deviceId, String times, String weektimes, Integer isHsDevice) {
        this.deviceId = deviceId;
        this.weekdays = times;
        this.periods = weektimes;
        this.isHsDevice = isHsDevice;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public Integer getIsHsDevice() {
        return isHsDevice;
    }

    public String getPeriods() {
        return periods;
    }

    public String getWeekdays() {
        return weekdays;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setIsHsDevice(Integer isHsDevice) {
        this.isHsDevice = isHsDevice;
    }

    public void setPeriods(String periods) {
        this.periods = periods;
    }

    public void setWeekdays(String weekdays) {
        this.weekdays = weekdays;
    }

    public FriendsDefalutShareTimeContent() {

    }
}

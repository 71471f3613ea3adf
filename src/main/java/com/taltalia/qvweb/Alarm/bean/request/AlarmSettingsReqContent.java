/*
 * Holds one device's alarm settings for an update request: share and push flags, a detail value
 * for the events of interest, an optional channel and an optional isHsDevice flag. The boxed
 * fields detail, channel and isHsDevice are left out of the XML when null. ifShare and ifpush,
 * being primitive ints, are always written and default to 0.
 */
package com.taltalia.qvweb.Alarm.bean.request;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "content", strict = false)
public class AlarmSettingsReqContent {

    @Element(name = "devid", required = false)
    private String devID;
    /**
     * Primitive int despite required=false, so 0 is sent when unset.
     */
    @Element(name = "ifshare", required = false)
    private int ifShare;
    @Element(name = "ifpush", required = false)
    private int ifpush;

    @Element(name = "detail", required = false)
    //关心的报警事件
    private Long detail;
    /**
     * Boxed, so a null channel writes no chno element.
     */
    @Element(name = "chno", required = false)
    private Integer channel;
    @Element(name = "ifhsdev", required = false)
    private Integer isHsDevice;

    public Integer getChannel() {
        return channel;
    }

    public Long getDetail() {
        return detail;
    }

    public String getDevID() {
        return devID;
    }

    public int getIfShare() {
        return ifShare;
    }

    public int getIfpush() {
        return ifpush;
    }

    public Integer getIsHsDevice() {
        return isHsDevice;
    }

    public void setChannel(Integer channel) {
        this.channel = channel;
    }

    public void setDetail(Long detail) {
        this.detail = detail;
    }

    public void setDevID(String devID) {
        this.devID = devID;
    }

    public void setIfShare(int ifShare) {
        this.ifShare = ifShare;
    }

    public void setIfpush(int ifpush) {
        this.ifpush = ifpush;
    }

    public void setIsHsDevice(Integer isHsDevice) {
        this.isHsDevice = isHsDevice;
    }

    /**
     * Pass null for detail, channel or isHsDevice to leave those elements out of the request.
     */
    public AlarmSettingsReqContent(String devID, int ifShare, int ifpush, Long detail, Integer channel, Integer isHsDevice) {
        this.devID = devID;
        this.ifShare = ifShare;
        this.ifpush = ifpush;
        this.detail = detail;
        this.channel = channel;
        this.isHsDevice = isHsDevice;
    }

    public AlarmSettingsReqContent() {
    }
}

/*
 * Holds the parameters of a query for one device's alarm settings: the device id, the share and
 * detail flags, and an optional channel. Only devID and channel can be omitted, by leaving them
 * null.
 */
package com.taltalia.qvweb.Alarm.bean.request;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "content", strict = false)
public class AlarmSettingsStateQueryReqContent {

    @Element(name = "devid", required = false)
    private String devID;
    /**
     * Primitive int, so it is always written even though not required, as 0 when unset.
     */
    @Element(name = "ifshare", required = false)
    private int ifShare;
    /**
     * Same as ifShare: always present in the XML, with 0 when unset.
     */
    @Element(name = "ifdetail", required = false)
    private int ifDetail;

    /**
     * Boxed so that a null channel omits the chno element instead of sending 0.
     */
    @Element(name = "chno", required = false)
    private Integer channel;

    public Integer getChannel() {
        return channel;
    }

    public String getDevID() {
        return devID;
    }

    public int getIfDetail() {
        return ifDetail;
    }

    public int getIfShare() {
        return ifShare;
    }

    public void setChannel(Integer channel) {
        this.channel = channel;
    }

    public void setDevID(String devID) {
        this.devID = devID;
    }

    public void setIfDetail(int ifDetail) {
        this.ifDetail = ifDetail;
    }

    public void setIfShare(int ifShare) {
        this.ifShare = ifShare;
    }

    public AlarmSettingsStateQueryReqContent(String devID, int ifShare, int ifDetail, Integer channel) {
        this.devID = devID;
        this.ifShare = ifShare;
        this.ifDetail = ifDetail;
        this.channel = channel;
    }

    public AlarmSettingsStateQueryReqContent() {
    }
}

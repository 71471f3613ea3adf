/*
 * Builds the XML body for setting a channel's recording configuration. It reuses the channel type
 * from the record-config response model, so the request and the response share one element layout.
 * The constructor copies a stored record-config entity into that nested structure.
 */
package com.taltalia.qvweb.device.bean.requset;

import com.taltalia.qvweb.device.bean.respond.GetRecordConfigResp;
import com.taltalia.qvweb.device.entity.QvDeviceRecordConfigInfo;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * @Description 设置设备录像设置
 */
@Root(name = "content", strict = false)
public class SetRecordConfigContent {
    @Element(required = false)
    private GetRecordConfigResp.Body.Content.Channel channel;

    /**
     * Builds from the inside out: first the schedule from the record schedule, then the record
     * config from stream, pre-record, redundancy, packet length, control and schedule, and last
     * the channel from its number. A null info leaves channel null, and the optional element then
     * leaves it out.
     */
    public SetRecordConfigContent(QvDeviceRecordConfigInfo info) {
        if (info == null) return;
        GetRecordConfigResp.Body.Content.Channel.Recordconfig.Schedule mSchedule =
                new GetRecordConfigResp.Body.Content.Channel.Recordconfig.Schedule(
                        info.getRecordSchedule());
        GetRecordConfigResp.Body.Content.Channel.Recordconfig mRecordconfig =
                new GetRecordConfigResp.Body.Content.Channel.Recordconfig(
                        info.getRecordStream(),
                        info.getPrerecord(),
                        info.getRedundancy(),
                        info.getPacketLength(),
                        info.getRecordControl(),
                        mSchedule);
        this.channel =
                new GetRecordConfigResp.Body.Content.Channel(
                        info.getChannelNo(),
                        mRecordconfig);
    }

    public GetRecordConfigResp.Body.Content.Channel getChannel() {
        return channel;
    }

    public void setChannel(GetRecordConfigResp.Body.Content.Channel channel) {
        this.channel = channel;
    }
}

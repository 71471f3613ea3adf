/*
 * Request content that pairs an int alarm type with a channel value whose type,
 * GetAlarmConfigContent, comes from the response package.
 */
package com.taltalia.qvweb.device.bean.json.request;

import com.google.gson.annotations.SerializedName;
import com.taltalia.qvweb.device.bean.json.respond.GetAlarmConfigContent;

public class SetAlarmConfigContent {
    /**
     * This field has no SerializedName, so Gson keys it as alarmType, whereas
     * GetAlarmConfigReqContent maps its field to alarmtype.
     */
    private int alarmType;

    @SerializedName(value = "channel")
    private GetAlarmConfigContent channel;

    public int getAlarmType() {
        return alarmType;
    }

    public GetAlarmConfigContent getChannel() {
        return channel;
    }

    public void setAlarmType(int alarmType) {
        this.alarmType = alarmType;
    }

    public void setChannel(GetAlarmConfigContent channel) {
        this.channel = channel;
    }
}

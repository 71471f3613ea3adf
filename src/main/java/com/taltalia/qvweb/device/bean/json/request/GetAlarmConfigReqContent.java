/*
 * Holds a single integer alarm type as request content and can be built either empty or from a
 * value.
 */
package com.taltalia.qvweb.device.bean.json.request;

import com.google.gson.annotations.SerializedName;

public class GetAlarmConfigReqContent {
    /**
     * Gson reads and writes this field under the lowercase key alarmtype, not the camelCase field
     * name.
     */
    @SerializedName("alarmtype")
    private int alarmType;

    public int getAlarmType() {
        return alarmType;
    }

    public void setAlarmType(int alarmType) {
        this.alarmType = alarmType;
    }

    public GetAlarmConfigReqContent(int alarmType) {
        this.alarmType = alarmType;
    }

    public GetAlarmConfigReqContent() {
    }
}

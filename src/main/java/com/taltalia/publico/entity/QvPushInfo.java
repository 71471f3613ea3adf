/*
 * Holds one alarm or push record and passes it between Android components as a Parcelable. The
 * record covers device, channel, event code, time, read state, an optional title and body, and two
 * resource URLs. The shorter constructors chain into the full one, setting cloudType to 1 and the
 * four trailing strings to empty text. getTitle and getBody never return null, but the other
 * getters can. The Parcel constructor reads fields in the order writeToParcel writes them, and the
 * round trip depends on that.
 */
package com.taltalia.publico.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class QvPushInfo implements Parcelable {
    public static final String NAME = "qv_push_info";

    public static final int ALARM_TYPE_MOTION = 2; //alarm
    public static final int ALARM_TYPE_CALL = 19; //call
    public static final int ALARM_TYPE_CALL_RECEIVED = 20; //call

    private String alarmId; //告警 ID
    private String cid; //告警设备 ID
    private int channel; //告警通道
    private String cameraName; //告警设备别名
    private int notReadCount; //未读消息数量
    private int alarmEvent; //告警事件
    private String alarmTime; //告警时间
    private String source;
    private String sourceName;
    private String alarmInfo; //告警具体信息
    private int state; //未读/已读状态
    /**
     * Set to 1 by the shorter constructors, but left at 0 by the no-argument constructor until
     * setCloudType is called.
     */
    private int cloudType;
    private String title;
    private String body;
    /**
     * The capitalized names are used as declared; the constructor and setters map the camelCase
     * parameters onto them.
     */
    private String RecordResUrl;
    private String RecordSubResUrl;

    public QvPushInfo() {
    }

    /**
     * Delegates with cloudType 1, which then delegates again with empty title, body and URL
     * strings. On this path those four fields start as "" rather than null.
     */
    public QvPushInfo(String alarmId, String cid, int channel, String cameraName
            , int notReadCount, int alarmEvent, String alarmTime, String source, String sourceName
            , String alarmInfo, int state) {
        this(alarmId, cid, channel, cameraName, notReadCount, alarmEvent, alarmTime, source, sourceName
                , alarmInfo, state, 1);
    }

    public QvPushInfo(String alarmId, String cid, int channel, String cameraName
            , int notReadCount, int alarmEvent, String alarmTime, String source, String sourceName
            , String alarmInfo, int state, int cloudType) {
        this(alarmId, cid, channel, cameraName, notReadCount, alarmEvent, alarmTime, source, sourceName
                , alarmInfo, state, cloudType, "", "", "", "");
    }

    public QvPushInfo(String alarmId, String cid, int channel, String cameraName
            , int notReadCount, int alarmEvent, String alarmTime, String source, String sourceName
            , String alarmInfo, int state, int cloudType, String title, String body, String recordResUrl, String recordSubResUrl) {
        this.alarmId = alarmId;
        this.cid = cid;
        this.channel = channel;
        this.cameraName = cameraName;
        this.notReadCount = notReadCount;
        this.alarmEvent = alarmEvent;
        this.alarmTime = alarmTime;
        this.source = source;
        this.sourceName = sourceName;
        this.alarmInfo = alarmInfo;
        this.state = state;
        this.cloudType = cloudType;
        this.title = title;
        this.body = body;
        this.RecordResUrl = recordResUrl;
        this.RecordSubResUrl = recordSubResUrl;
    }

    /**
     * Field order mirrors writeToParcel exactly. A null title or body written there comes back
     * null here, and becomes empty text only when its getter runs.
     */
    protected QvPushInfo(Parcel in) {
        alarmId = in.readString();
        cid = in.readString();
        channel = in.readInt();
        cameraName = in.readString();
        notReadCount = in.readInt();
        alarmEvent = in.readInt();
        alarmTime = in.readString();
        source = in.readString();
        sourceName = in.readString();
        alarmInfo = in.readString();
        state = in.readInt();
        cloudType = in.readInt();
        title = in.readString();
        body = in.readString();
        RecordResUrl = in.readString();
        RecordSubResUrl = in.readString();
    }

    public String getAlarmId() {
        return alarmId;
    }

    public String getCid() {
        return cid;
    }

    public int getChannel() {
        return channel;
    }

    public String getCameraName() {
        return cameraName;
    }

    public int getNotReadCount() {
        return notReadCount;
    }

    public int getAlarmEvent() {
        return alarmEvent;
    }

    public String getAlarmTime() {
        return alarmTime;
    }

    public String getSource() {
        return source;
    }

    public String getSourceName() {
        return sourceName;
    }

    public String getAlarmInfo() {
        return alarmInfo;
    }

    public int getState() {
        return state;
    }

    public int getCloudType() {
        return cloudType;
    }

    /**
     * Replaces a null title with "" and stores it, so later reads and any later writeToParcel also
     * see the empty string.
     */
    public String getTitle() {
        if (title == null) {
            title = "";
        }
        return title;
    }

    /**
     * Same lazy null-to-empty replacement as getTitle, which also changes what writeToParcel
     * writes afterwards.
     */
    public String getBody() {
        if (body == null) {
            body = "";
        }
        return body;
    }

    public String getRecordResUrl() {
        return RecordResUrl;
    }

    public String getRecordSubResUrl() {
        return RecordSubResUrl;
    }

    public void setAlarmId(String alarmId) {
        this.alarmId = alarmId;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public void setCameraName(String cameraName) {
        this.cameraName = cameraName;
    }

    public void setNotReadCount(int notReadCount) {
        this.notReadCount = notReadCount;
    }

    public void setAlarmEvent(int alarmEvent) {
        this.alarmEvent = alarmEvent;
    }

    public void setAlarmTime(String alarmTime) {
        this.alarmTime = alarmTime;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public void setAlarmInfo(String alarmInfo) {
        this.alarmInfo = alarmInfo;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setCloudType(int cloudType) {
        this.cloudType = cloudType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setRecordResUrl(String recordResUrl) {
        this.RecordResUrl = recordResUrl;
    }

    public void setRecordSubResUrl(String recordSubResUrl) {
        this.RecordSubResUrl = recordSubResUrl;
    }

    @Override
    public String toString() {
        // Leaves out title, body and both resource URLs.
        return "QvPushInfo{" +
                "alarmId='" + alarmId + '\'' +
                ", cid='" + cid + '\'' +
                ", channel=" + channel +
                ", cameraName='" + cameraName + '\'' +
                ", notReadCount=" + notReadCount +
                ", alarmEvent=" + alarmEvent +
                ", alarmTime='" + alarmTime + '\'' +
                ", source='" + source + '\'' +
                ", sourceName='" + sourceName + '\'' +
                ", alarmInfo='" + alarmInfo + '\'' +
                ", state=" + state +
                ", cloudType=" + cloudType +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the raw fields, not the getters, so title and body go out as null if no getter
        // has replaced them yet.
        dest.writeString(alarmId);
        dest.writeString(cid);
        dest.writeInt(channel);
        dest.writeString(cameraName);
        dest.writeInt(notReadCount);
        dest.writeInt(alarmEvent);
        dest.writeString(alarmTime);
        dest.writeString(source);
        dest.writeString(sourceName);
        dest.writeString(alarmInfo);
        dest.writeInt(state);
        dest.writeInt(cloudType);
        dest.writeString(title);
        dest.writeString(body);
        dest.writeString(RecordResUrl);
        dest.writeString(RecordSubResUrl);
    }

    /**
     * Rebuilds records through the Parcel constructor; newArray returns an array of null slots.
     */
    public static final Creator<QvPushInfo> CREATOR = new Creator<QvPushInfo>() {
        @Override
        public QvPushInfo createFromParcel(Parcel in) {
            return new QvPushInfo(in);
        }

        @Override
        public QvPushInfo[] newArray(int size) {
            return new QvPushInfo[size];
        }
    };
}

/*
 * Holds one alarm push message (which alarm, which device and channel, the device name, unread
 * count, event type, time and the push route it came by) and carries it between screens as a
 * Parcelable Intent extra under the NAME key. Values are filled either through the full
 * constructor, as the Firebase service does, or field by field through setters after the empty
 * constructor. writeToParcel and the Parcel constructor must walk the eight fields in the same
 * order and with the same types, because a Parcel stores values by position, not by name.
 */
package com.taltalia.ubell.push.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 报警消息实体类
 */
public class AlarmMessageInfo implements Parcelable {

    /**
     * Intent extra key under which CacheActivity and PushCallActivity put and read this object.
     */
    public static final String NAME = "alarm_message_info";

    //报警类型 运动
    public static final int ALARM_TYPE_MOTION = 2;
    //报警类型 视频对讲，设备开始拨打
    public static final int ALARM_TYPE_CALL = 19;
    //报警类型 视频接听，设备已呼叫
    public static final int ALARM_TYPE_CALL_RECEIVED = 20;

    //推送模式 个推
    public static final int PUSH_MODE_GT = 0;
    //推送模式 fcm
    public static final int PUSH_MODE_FCM = 1;

    /**
     * Alarm record id, passed through unchanged from the AlarmId push field.
     */
    private String alarmId;
    /**
     * Device identifier; the Firebase service fills it from the DevUmid push field, and the call
     * screen shows it as the device name.
     */
    private String cid;
    // 通道号
    private int channel;
    // 设备昵称
    private String cameraName;
    /**
     * Unread alarm count parsed from the NotReadCount field; no range is enforced here.
     */
    private int notReadCount;
    /**
     * Event type, to be compared with the ALARM_TYPE constants; the Firebase service parses it
     * from AlarmEvent, so a missing or non-numeric value there drops the whole message.
     */
    private int alarmEvent;
    /**
     * Kept as the raw string from the push payload; it is not parsed into a date here.
     */
    private String alarmTime;
    //推送模式
    private int pushMode;

    public int getAlarmEvent() {
        return alarmEvent;
    }

    public String getAlarmId() {
        return alarmId;
    }

    public String getAlarmTime() {
        return alarmTime;
    }

    public String getCameraName() {
        return cameraName;
    }

    public int getChannel() {
        return channel;
    }

    public String getCid() {
        return cid;
    }

    public int getNotReadCount() {
        return notReadCount;
    }

    public int getPushMode() {
        return pushMode;
    }

    public AlarmMessageInfo(String alarmId, String cid, int channel, String cameraName,
                            int notReadCount, int alarmEvent, String alarmTime, int pushMode) {
        this.alarmId = alarmId;
        this.cid = cid;
        this.channel = channel;
        this.cameraName = cameraName;
        this.notReadCount = notReadCount;
        this.alarmEvent = alarmEvent;
        this.alarmTime = alarmTime;
        this.pushMode = pushMode;
    }

    /**
     * Leaves strings null and ints 0, so pushMode defaults to PUSH_MODE_GT and channel to 0 until
     * the setters run.
     */
    public AlarmMessageInfo() {
    }

    public void setAlarmEvent(int alarmEvent) {
        this.alarmEvent = alarmEvent;
    }

    public void setAlarmId(String alarmId) {
        this.alarmId = alarmId;
    }

    public void setAlarmTime(String alarmTime) {
        this.alarmTime = alarmTime;
    }

    public void setCameraName(String cameraName) {
        this.cameraName = cameraName;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setNotReadCount(int notReadCount) {
        this.notReadCount = notReadCount;
    }

    public void setPushMode(int pushMode) {
        this.pushMode = pushMode;
    }

    /**
     * pushMode prints as GT only when it equals PUSH_MODE_GT; every other value, not just
     * PUSH_MODE_FCM, prints as FCM.
     */
    @Override
    public String toString() {
        return "AlarmMessageInfo{" +
                "alarmId='" + alarmId + '\'' +
                ", cid='" + cid + '\'' +
                ", channel=" + channel +
                ", cameraName='" + cameraName + '\'' +
                ", notReadCount=" + notReadCount +
                ", alarmEvent=" + alarmEvent +
                ", alarmTime='" + alarmTime + '\'' +
                ", pushMode=" + (pushMode == PUSH_MODE_GT ? "GT" : "FCM") +
                '}';
    }

    /**
     * Returns 0 because none of the fields hold file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Write order is alarmId, cid, channel, cameraName, notReadCount, alarmEvent, alarmTime,
     * pushMode; adding or moving a field means changing the Parcel constructor the same way, or
     * every later read shifts into the wrong slot.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.alarmId);
        dest.writeString(this.cid);
        dest.writeInt(this.channel);
        dest.writeString(this.cameraName);
        dest.writeInt(this.notReadCount);
        dest.writeInt(this.alarmEvent);
        dest.writeString(this.alarmTime);
        dest.writeInt(this.pushMode);
    }

    /**
     * Reads in exactly the writeToParcel order; protected, so outside callers rebuild instances
     * through CREATOR.
     */
    protected AlarmMessageInfo(Parcel in) {
        this.alarmId = in.readString();
        this.cid = in.readString();
        this.channel = in.readInt();
        this.cameraName = in.readString();
        this.notReadCount = in.readInt();
        this.alarmEvent = in.readInt();
        this.alarmTime = in.readString();
        this.pushMode = in.readInt();
    }

    /**
     * Android finds this static field by name to rebuild instances, for example when
     * getParcelableExtra unpacks an Intent.
     */
    public static final Creator<AlarmMessageInfo> CREATOR = new Creator<AlarmMessageInfo>() {
        @Override
        public AlarmMessageInfo createFromParcel(Parcel source) {
            return new AlarmMessageInfo(source);
        }

        @Override
        public AlarmMessageInfo[] newArray(int size) {
            return new AlarmMessageInfo[size];
        }
    };
}

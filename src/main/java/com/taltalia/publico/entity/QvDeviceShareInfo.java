/*
 * Carries a device-sharing invitation and can pass it between Android components as a Parcelable.
 * Descriptive fields are plain getters and setters. The four known permission codes live in
 * powersMap. They can be set one by one or from a comma-separated string with setPowers, and read
 * back one by one or as a string with getPowers. writeToParcel and the Parcel constructor must
 * keep the same field order.
 */
package com.taltalia.publico.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.taltalia.publico.utils.LogUtil;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QvDeviceShareInfo implements Parcelable {

    public static final String NAME = "device_share_info";

    public  static final String FROM_QR_INVITE = "QrInvite";
    public  static final String FROM_MSG_INVITE = "MsgInvite";

    private static final String VIDEO_PREVIEW = "1";//视频预览权限
    private static final String VIDEO_PLAYBACK = "3";//视频回放权限
    private static final String ALARM_PUSH = "4";//报警消息推送权限
    private static final String UNLOCK = "1001";//开锁权限

    private String uid;//设备ID
    private String oemId;
    private String from;//详情获取类型 QrInvite:二维码获取  MsgInvite:消息获取
    private String appVersion;
    private String ownerId;//设备主人的ID
    private String shareCode;//分享码
    private String url;

    private String name;//设备分享名
    private String expireTime;//到期时间
    private int count;//分享次数
    private int limits;//分享账号个数
    private String id;//好友请求信息的唯一键值
    /**
     * Keys are permission codes. setPowers stores only true entries, while the individual setters
     * can store false, and a missing key reads as false everywhere.
     */
    private Map<String,Boolean> powersMap = new HashMap<>();//权限

    @Override
    protected Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public String getAppVersion() {
        return appVersion;
    }

    public int getCount() {
        return count;
    }

    public String getExpireTime() {
        return expireTime;
    }

    public String getFrom() {
        return from;
    }

    public String getId() {
        return id;
    }

    public int getLimits() {
        return limits;
    }

    public String getName() {
        return name;
    }

    public String getOemId() {
        return oemId;
    }

    public String getOwnerId() {
        return ownerId;
    }

    /**
     * Checks for null before unboxing, so a missing key gives false instead of a
     * NullPointerException.
     */
    public boolean getPermissionAlarm() {
        return powersMap.get(ALARM_PUSH)!= null && powersMap.get(ALARM_PUSH);
    }

    public boolean getPermissionPlayback() {
        return powersMap.get(VIDEO_PLAYBACK)!= null && powersMap.get(VIDEO_PLAYBACK);
    }

    public boolean getPermissionPreview() {
        return powersMap.get(VIDEO_PREVIEW)!= null && powersMap.get(VIDEO_PREVIEW);
    }

    public boolean getPermissionUnlock() {
        return powersMap.get(UNLOCK)!= null && powersMap.get(UNLOCK);
    }

    /**
     * Output order is always 1, 3, 4, 1001, whatever the insertion order. For example, a map
     * {4=true, 1=true, 3=false} yields "1,4", and an empty map yields "".
     */
    public String getPowers() {
        StringBuilder sb = new StringBuilder();
        if (powersMap.get(VIDEO_PREVIEW)!= null && powersMap.get(VIDEO_PREVIEW)) {
            sb.append(VIDEO_PREVIEW);
        }
        if (powersMap.get(VIDEO_PLAYBACK)!= null && powersMap.get(VIDEO_PLAYBACK)) {
            if (sb.length() > 0) {
                sb.append(",");
            }
            sb.append(VIDEO_PLAYBACK);
        }
        if (powersMap.get(ALARM_PUSH)!= null && powersMap.get(ALARM_PUSH)) {
            if (sb.length() > 0) {
                sb.append(",");
            }
            sb.append(ALARM_PUSH);
        }
        if (powersMap.get(UNLOCK)!= null && powersMap.get(UNLOCK)) {
            if (sb.length() > 0) {
                sb.append(",");
            }
            sb.append(UNLOCK);
        }
        LogUtil.i("getPowers: "+sb.toString());
        return sb.toString();
    }

    public String getShareCode() {
        return shareCode;
    }

    public String getUid() {
        return uid;
    }

    public String getUrl() {
        return url;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setExpireTime(String expireTime) {
        this.expireTime = expireTime;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLimits(int limits) {
        this.limits = limits;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOemId(String oemId) {
        this.oemId = oemId;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public void setPermissionAlarm(boolean hasPermission) {
        powersMap.put(ALARM_PUSH, hasPermission);
    }

    public void setPermissionPlayback(boolean hasPermission) {
        powersMap.put(VIDEO_PLAYBACK, hasPermission);
    }

    public void setPermissionPreview(boolean hasPermission) {
        powersMap.put(VIDEO_PREVIEW, hasPermission);
    }

    public void setPermissionUnlock(boolean hasPermission) {
        powersMap.put(UNLOCK, hasPermission);
    }

    /**
     * Clearing first means null or empty input revokes everything. After the trim, splitting on
     * commas with any surrounding whitespace turns " 1 , 1001" into ["1", "1001"]. Unknown codes
     * such as "0" are ignored.
     */
    public void setPowers(String s) {
        powersMap.clear();
        if (TextUtils.isEmpty(s)) return;
        List<String> powers = Arrays.asList(s.trim().split("\\s*,\\s*"));
        if (powers.contains(VIDEO_PREVIEW)) {
            powersMap.put(VIDEO_PREVIEW, true);
        }
        if (powers.contains(VIDEO_PLAYBACK)) {
            powersMap.put(VIDEO_PLAYBACK, true);
        }
        if (powers.contains(ALARM_PUSH)) {
            powersMap.put(ALARM_PUSH, true);
        }
        if (powers.contains(UNLOCK)) {
            powersMap.put(UNLOCK, true);
        }
    }

    public void setShareCode(String shareCode) {
        this.shareCode = shareCode;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        return "DeviceShareInfo{" +
                "uid='" + uid + '\'' +
                ", oemId='" + oemId + '\'' +
                ", from='" + from + '\'' +
                ", appVersion='" + appVersion + '\'' +
                ", ownerId='" + ownerId + '\'' +
                ", shareCode='" + shareCode + '\'' +
                ", url='" + url + '\'' +
                ", name='" + name + '\'' +
                ", expireTime='" + expireTime + '\'' +
                ", count=" + count +
                ", limits=" + limits +
                ", id='" + id + '\'' +
                ", powersMap=" + powersMap +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Field order here must match the Parcel constructor exactly. The map is written as its size
     * followed by key/value pairs, with writeValue tagging each Boolean.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.uid);
        dest.writeString(this.oemId);
        dest.writeString(this.from);
        dest.writeString(this.appVersion);
        dest.writeString(this.ownerId);
        dest.writeString(this.shareCode);
        dest.writeString(this.url);
        dest.writeString(this.name);
        dest.writeString(this.expireTime);
        dest.writeInt(this.count);
        dest.writeInt(this.limits);
        dest.writeString(this.id);
        dest.writeInt(this.powersMap.size());
        for (Map.Entry<String, Boolean> entry : this.powersMap.entrySet()) {
            dest.writeString(entry.getKey());
            dest.writeValue(entry.getValue());
        }
    }

    public QvDeviceShareInfo() {
    }

    /**
     * Reads fields in the order writeToParcel wrote them. Values come back through readValue, so a
     * null Boolean stored under a key is restored as null, which the getters read as false.
     */
    protected QvDeviceShareInfo(Parcel in) {
        this.uid = in.readString();
        this.oemId = in.readString();
        this.from = in.readString();
        this.appVersion = in.readString();
        this.ownerId = in.readString();
        this.shareCode = in.readString();
        this.url = in.readString();
        this.name = in.readString();
        this.expireTime = in.readString();
        this.count = in.readInt();
        this.limits = in.readInt();
        this.id = in.readString();
        int powersMapSize = in.readInt();
        this.powersMap = new HashMap<>(powersMapSize);
        for (int i = 0; i < powersMapSize; i++) {
            String key = in.readString();
            Boolean value = (Boolean) in.readValue(Boolean.class.getClassLoader());
            this.powersMap.put(key, value);
        }
    }

    /**
     * Factory that Android's Parcelable mechanism uses to rebuild single instances and arrays from
     * a Parcel.
     */
    public static final Parcelable.Creator<QvDeviceShareInfo> CREATOR = new Parcelable.Creator<QvDeviceShareInfo>() {
        @Override
        public QvDeviceShareInfo createFromParcel(Parcel source) {
            return new QvDeviceShareInfo(source);
        }

        @Override
        public QvDeviceShareInfo[] newArray(int size) {
            return new QvDeviceShareInfo[size];
        }
    };
}

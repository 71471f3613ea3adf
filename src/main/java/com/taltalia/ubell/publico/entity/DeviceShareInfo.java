/*
 * Parcelable record of a device share: identifiers, share code and link, expiry, counts, and a map
 * from permission keys to flags. Permissions come in either as a string through setPowers, tested
 * against six fixed keys, or one at a time through the setPermission methods. getPowers returns
 * them as a string of the keys that are true. writeToParcel and the Parcel constructor must handle
 * the fields in the same order, including the map, which is written as its size followed by key
 * and value pairs.
 */
package com.taltalia.ubell.publico.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.taltalia.qvlib.util.LogUtil;

import java.util.HashMap;
import java.util.Map;

public class DeviceShareInfo implements Parcelable {
    private String  uid;
    private String  oemId;
    private String  from;
    private String  appVersion;
    private String  ownerId;
    private String  shareCode;
    private String  url;
    private String  name;
    private String  expireTime;
    private int     count;
    private int     limits;
    private String  id;
    /**
     * A missing key counts as false in every isPermission check and in getPowers.
     */
    private Map<String, Boolean> powersMap = new HashMap<>();

    public DeviceShareInfo() {
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getExpireTime() {
        return expireTime;
    }

    public String getFrom() {
        return from;
    }

    @Override
    protected Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public String getId() {
        return id;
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
     * Clears all permissions first, so an empty or null string leaves none granted. Only the six
     * listed keys are looked for, and the ones found are set to true.
     */
    public void setPowers(String powers) {
        powersMap.clear();
        parsePowers(powers, "1", "3", "4", "1001", "1002", "1003");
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

    /**
     * The null check matters: unboxing a missing entry would throw NullPointerException.
     */
    public boolean isPermission1001() {
        return powersMap.get("1001") != null && powersMap.get("1001");
    }

    /**
     * Joins the keys mapped to true, in the fixed order 1, 3, 4, 1001, 1002, 1003, separated by
     * commas with no spaces. Example: the map {1=true, 3=false, 1001=true} gives "1,1001", and an
     * empty map gives an empty string. Keys outside these six are never output.
     */
    public String getPowers() {
        StringBuilder builder = new StringBuilder();
        appendPowers(builder, "1", "3", "4", "1001", "1002", "1003");
        LogUtil.i("getPowers: " + builder.toString());
        return builder.toString();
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

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uid);
        dest.writeString(oemId);
        dest.writeString(from);
        dest.writeString(appVersion);
        dest.writeString(ownerId);
        dest.writeString(shareCode);
        dest.writeString(url);
        dest.writeString(name);
        dest.writeString(expireTime);
        dest.writeInt(count);
        dest.writeInt(limits);
        dest.writeString(id);
        // The size is written first so the reader knows how many key and Boolean pairs follow.
        dest.writeInt(powersMap.size());
        for (Map.Entry<String, Boolean> entry : powersMap.entrySet()) {
            dest.writeString(entry.getKey());
            dest.writeValue(entry.getValue());
        }
    }

    private void appendPowers(StringBuilder builder, String ... keys) {
        for (String key : keys) {
            if (powersMap.get(key) != null && powersMap.get(key)) {
                appendPower(builder, key);
            }
        }
    }

    /**
     * Puts a comma before every key except the first one in the builder.
     */
    private void appendPower(StringBuilder builder, String target) {
        if (builder.length() > 0) builder.append(",");
        builder.append(target);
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

    public void setName(String name) {
        this.name = name;
    }

    public void setOemId(String oemId) {
        this.oemId = oemId;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public boolean isPermission1003() {
        return powersMap.get("1003") != null && powersMap.get("1003");
    }

    public boolean isPermission1002() {
        return powersMap.get("1002") != null && powersMap.get("1002");
    }

    public boolean isPermission1() {
        return powersMap.get("1") != null && powersMap.get("1");
    }

    /**
     * Reads in exactly the order writeToParcel writes. A field added to one side must be added to
     * the other at the same position.
     */
    protected DeviceShareInfo(Parcel in) {
        uid = in.readString();
        oemId = in.readString();
        from = in.readString();
        appVersion = in.readString();
        ownerId = in.readString();
        shareCode = in.readString();
        url = in.readString();
        name = in.readString();
        expireTime = in.readString();
        count = in.readInt();
        limits = in.readInt();
        id = in.readString();
        int powerSize = in.readInt();
        // A fresh map, sized for the entries that follow, replaces the one from the field
        // initializer.
        powersMap = new HashMap<>(powerSize);
        for (int i = 0; i < powerSize; i++) {
            // readValue needs a class loader to rebuild the Boolean written by writeValue.
            powersMap.put(in.readString(), (Boolean) in.readValue(Boolean.class.getClassLoader()));
        }
    }

    public void setLimits(int limits) {
        this.limits = limits;
    }

    public void setPermission1002(boolean permission1002) {
        powersMap.put("1002", permission1002);
    }

    public void setPermission3(boolean permission3) {
        powersMap.put("3", permission3);
    }

    public void setPermission1(boolean permission1) {
        powersMap.put("1", permission1);
    }

    public void setPermission1001(boolean permission1001) {
        powersMap.put("1001", permission1001);
    }

    public boolean isPermission4() {
        return powersMap.get("4") != null && powersMap.get("4");
    }

    public void setPermission1003(boolean permission1003) {
        powersMap.put("1003", permission1003);
    }

    /**
     * Tests each key against the string with ChannelTypeSet.containsType. Matched keys become
     * true; unmatched ones are left untouched rather than set to false.
     */
    private void parsePowers(String powers, String ... keys) {
        if (TextUtils.isEmpty(powers)) return;

        for (String key : keys) {
            if (ChannelTypeSet.containsType(powers, key)) {
                powersMap.put(key, true);
            }
        }
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setPermission4(boolean permission4) {
        powersMap.put("4", permission4);
    }

    /**
     * Android uses this creator to rebuild single instances and arrays from a Parcel.
     */
    public static final Creator<DeviceShareInfo> CREATOR = new Creator<DeviceShareInfo>() {
        @Override
        public DeviceShareInfo createFromParcel(Parcel source) {
            return new DeviceShareInfo(source);
        }

        @Override
        public DeviceShareInfo[] newArray(int size) {
            return new DeviceShareInfo[size];
        }
    };
}

/*
 * Holds one record of a network device's identity, addressing, ports and configuration flags, and
 * passes it between Android components as a Parcelable. Addresses are stored as packed ints. The
 * getIpInfo, getMaskInfo and getGateWayInfo accessors turn them into dotted text unless an
 * explicit text override was set. equals, hashCode and toString all go through those accessors, so
 * a record compares by its effective address text. Fields are public and also have setters, so
 * either path can change them. The Parcel constructor and writeToParcel must list the same fields
 * in the same order, because a Parcel gives values back by position.
 */
package com.taltalia.publico.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.Objects;

public class QvLanSearchInfo implements Parcelable {

    public String uid;
    public String oemId;
    /**
     * IPv4 address packed with its first octet in the lowest byte; see ipValueToStr for the
     * layout. mask and gateWay use the same packing.
     */
    public int ip;
    public int mask;
    public int gateWay;
    public int streamPort;
    public int cgiPort;
    public int directMode;
    public String type;
    public String version;
    public int adminPasswordSHA256;
    public int channel;
    public int category;
    /**
     * Left out of equals, hashCode and toString, so two records that differ only in count are
     * treated as equal. It is still carried through the parcel.
     */
    private int count = 0;
    public int wifiConfig;
    public int wifiConfigDefault;
    public int wifiConfigSupport;
    /**
     * Optional text overrides for ip, mask and gateWay. When one is null or empty, the matching
     * getter derives the text from the packed int instead.
     */
    private String ipInfo;
    private String maskInfo;
    private String gateWayInfo;
    /**
     * Starts at 1 for records built with the no-argument constructor. The Parcel constructor
     * overwrites it with the value that was written.
     */
    private int cloudType = 1;

    public QvLanSearchInfo() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. count sits after
     * wifiConfigSupport here rather than at its declared position, and moving it on one side only
     * would shift every later value.
     */
    protected QvLanSearchInfo(Parcel in) {
        uid = in.readString();
        oemId = in.readString();
        ip = in.readInt();
        mask = in.readInt();
        gateWay = in.readInt();
        streamPort = in.readInt();
        cgiPort = in.readInt();
        directMode = in.readInt();
        type = in.readString();
        version = in.readString();
        adminPasswordSHA256 = in.readInt();
        channel = in.readInt();
        category = in.readInt();
        wifiConfig = in.readInt();
        wifiConfigDefault = in.readInt();
        wifiConfigSupport = in.readInt();
        count = in.readInt();
        ipInfo = in.readString();
        maskInfo = in.readString();
        gateWayInfo = in.readString();
        cloudType = in.readInt();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof QvLanSearchInfo)) return false;
        QvLanSearchInfo that = (QvLanSearchInfo) o;
        return getIp() == that.getIp() &&
                getMask() == that.getMask() &&
                getGateWay() == that.getGateWay() &&
                getStreamPort() == that.getStreamPort() &&
                getCgiPort() == that.getCgiPort() &&
                getDirectMode() == that.getDirectMode() &&
                getAdminPasswordSHA256() == that.getAdminPasswordSHA256() &&
                getChannel() == that.getChannel() &&
                getCategory() == that.getCategory() &&
                getWifiConfig() == that.getWifiConfig() &&
                getWifiConfigDefault() == that.getWifiConfigDefault() &&
                getWifiConfigSupport() == that.getWifiConfigSupport() &&
                getCloudType() == that.getCloudType() &&
                Objects.equals(getUid(), that.getUid()) &&
                Objects.equals(getOemId(), that.getOemId()) &&
                Objects.equals(getType(), that.getType()) &&
                Objects.equals(getVersion(), that.getVersion()) &&
                Objects.equals(getIpInfo(), that.getIpInfo()) &&
                Objects.equals(getMaskInfo(), that.getMaskInfo()) &&
                Objects.equals(getGateWayInfo(), that.getGateWayInfo());
    }

    @Override
    public int hashCode() {
        // Hashes the same values that equals compares, including the derived address strings, so
        // equal records get equal hash codes. count is left out on both sides.
        return Objects.hash(getUid(), getOemId(), getIp(), getMask(), getGateWay(), getStreamPort(), getCgiPort(), getDirectMode(), getType()
                , getVersion(), getAdminPasswordSHA256(), getChannel(), getCategory(), getWifiConfig(), getWifiConfigDefault(), getWifiConfigSupport()
                , getIpInfo(), getMaskInfo(), getGateWayInfo(), getCloudType());
    }

    public String getUid() {
        return uid;
    }

    public String getOemId() {
        return oemId;
    }

    public int getIp() {
        return ip;
    }

    public int getMask() {
        return mask;
    }

    public int getGateWay() {
        return gateWay;
    }

    public int getStreamPort() {
        return streamPort;
    }

    public int getCgiPort() {
        return cgiPort;
    }

    public int getDirectMode() {
        return directMode;
    }

    public String getType() {
        return type;
    }

    public String getVersion() {
        return version;
    }

    public int getAdminPasswordSHA256() {
        return adminPasswordSHA256;
    }

    public int getChannel() {
        return channel;
    }

    public int getCategory() {
        return category;
    }

    public int getWifiConfig() {
        return wifiConfig;
    }

    public int getWifiConfigDefault() {
        return wifiConfigDefault;
    }

    public int getWifiConfigSupport() {
        return wifiConfigSupport;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    private static String ipValueToStr(int value) {
        String ip = "";
        ip += (value & 0xFF);
        ip += ".";
        ip += (value >> 8) & 0xFF;
        ip += ".";
        ip += (value >> 16) & 0xFF;
        ip += ".";
        ip += (value >> 24) & 0xFF;
        return ip;
    }

    public String getIpInfo() {
        // TextUtils.isEmpty treats both null and "" as unset, so the override wins only when it
        // has at least one character.
        return TextUtils.isEmpty(ipInfo) ? ipValueToStr(ip) : ipInfo;
    }

    public String getMaskInfo() {
        return TextUtils.isEmpty(maskInfo) ? ipValueToStr(mask) : maskInfo;
    }

    public String getGateWayInfo() {
        return TextUtils.isEmpty(gateWayInfo) ? ipValueToStr(gateWay) : gateWayInfo;
    }

    public int getCloudType() {
        return cloudType;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setOemId(String oemId) {
        this.oemId = oemId;
    }

    public void setIp(int ip) {
        this.ip = ip;
    }

    public void setMask(int mask) {
        this.mask = mask;
    }

    public void setGateWay(int gateWay) {
        this.gateWay = gateWay;
    }

    public void setStreamPort(int streamPort) {
        this.streamPort = streamPort;
    }

    public void setCgiPort(int cgiPort) {
        this.cgiPort = cgiPort;
    }

    public void setDirectMode(int directMode) {
        this.directMode = directMode;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setAdminPasswordSHA256(int adminPasswordSHA256) {
        this.adminPasswordSHA256 = adminPasswordSHA256;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public void setWifiConfig(int wifiConfig) {
        this.wifiConfig = wifiConfig;
    }

    public void setWifiConfigDefault(int wifiConfigDefault) {
        this.wifiConfigDefault = wifiConfigDefault;
    }

    public void setWifiConfigSupport(int wifiConfigSupport) {
        this.wifiConfigSupport = wifiConfigSupport;
    }

    public void setIpInfo(String ipInfo) {
        this.ipInfo = ipInfo;
    }

    public void setMaskInfo(String maskInfo) {
        this.maskInfo = maskInfo;
    }

    public void setGateWayInfo(String gateWayInfo) {
        this.gateWayInfo = gateWayInfo;
    }

    public void setCloudType(int cloudType) {
        this.cloudType = cloudType;
    }

    @Override
    public String toString() {
        // Shows the address fields as their derived text rather than raw ints, and omits count.
        return "QvLanSearchInfo{" +
                "uid='" + uid + '\'' +
                ", oemId='" + oemId + '\'' +
                ", ip=" + getIpInfo() +
                ", mask=" + getMaskInfo() +
                ", gateWay=" + getGateWayInfo() +
                ", streamPort=" + streamPort +
                ", cgiPort=" + cgiPort +
                ", directMode=" + directMode +
                ", type='" + type + '\'' +
                ", version='" + version + '\'' +
                ", adminPasswordSHA256=" + adminPasswordSHA256 +
                ", channel=" + channel +
                ", category=" + category +
                ", wifiConfig=" + wifiConfig +
                ", wifiConfigDefault=" + wifiConfigDefault +
                ", wifiConfigSupport=" + wifiConfigSupport +
                ", cloudType=" + cloudType +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order must match the Parcel constructor field for field. A new field has to be added at
        // the same position in both.
        dest.writeString(uid);
        dest.writeString(oemId);
        dest.writeInt(ip);
        dest.writeInt(mask);
        dest.writeInt(gateWay);
        dest.writeInt(streamPort);
        dest.writeInt(cgiPort);
        dest.writeInt(directMode);
        dest.writeString(type);
        dest.writeString(version);
        dest.writeInt(adminPasswordSHA256);
        dest.writeInt(channel);
        dest.writeInt(category);
        dest.writeInt(wifiConfig);
        dest.writeInt(wifiConfigDefault);
        dest.writeInt(wifiConfigSupport);
        dest.writeInt(count);
        dest.writeString(ipInfo);
        dest.writeString(maskInfo);
        dest.writeString(gateWayInfo);
        dest.writeInt(cloudType);
    }

    /**
     * Used by the Android Parcelable machinery to rebuild records. newArray only allocates,
     * leaving every slot null.
     */
    public static final Creator<QvLanSearchInfo> CREATOR = new Creator<QvLanSearchInfo>() {
        @Override
        public QvLanSearchInfo createFromParcel(Parcel in) {
            return new QvLanSearchInfo(in);
        }

        @Override
        public QvLanSearchInfo[] newArray(int size) {
            return new QvLanSearchInfo[size];
        }
    };
}

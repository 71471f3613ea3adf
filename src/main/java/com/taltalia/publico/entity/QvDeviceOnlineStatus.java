/*
 * Holds one device's reachability snapshot: a status code that combines LAN discovery and P2P
 * state, plus local address details, mode, type and an int password value. isLanOnline and
 * isP2pOnline split the combined code into its two parts, and the object round-trips through a
 * Parcel field by field.
 */
package com.taltalia.publico.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class QvDeviceOnlineStatus implements Parcelable {
    /**
     * Codes 0-4 each fix both the LAN and the P2P state; with UNKNOWN or OFFLINE_ALL, both
     * isLanOnline and isP2pOnline return false.
     */
    public final static int STATUS_UNKNOWN = -1;
    public final static int STATUS_OFFLINE_ALL = 0;             //局域网离线后P2P不在线
    public final static int STATUS_ONLINE_LOCAL_UNKNOWN_P2P = 1;//设备在局域网里面在线，P2P状态未知
    public final static int STATUS_ONLINE_LOCAL_OFFLINE_P2P = 2;//设备在局域网里面在线，但是P2P离线
    public final static int STATUS_ONLINE_P2P_OFFLINE_LOCAL = 3;//设备在局域网里没搜索到设备离线，但是P2P上线
    public final static int STATUS_ONLINE_ALL = 4;              //设备在局域网里面在线，P2P也在线

    private String uid;
    /**
     * Holds one of the STATUS_ codes. The no-argument constructor leaves it at 0, which is
     * STATUS_OFFLINE_ALL rather than STATUS_UNKNOWN.
     */
    private int status;

    private String localIp;
    private int localPort;
    private int directMode;
    private String type;
    private int adminPasswordSHA256;

    public QvDeviceOnlineStatus() {
    }

    /**
     * The address, port, mode, type and password fields stay null or 0.
     */
    public QvDeviceOnlineStatus(String uid, int status) {
        this.uid = uid;
        this.status = status;
    }

    public QvDeviceOnlineStatus(String uid, int status, String localIp, int localPort, int directMode, String type, int adminPasswordSHA256) {
        this.uid = uid;
        this.status = status;
        this.localIp = localIp;
        this.localPort = localPort;
        this.directMode = directMode;
        this.type = type;
        this.adminPasswordSHA256 = adminPasswordSHA256;
    }

    /**
     * Reads in the same order writeToParcel writes, so the two must change together.
     */
    protected QvDeviceOnlineStatus(Parcel in) {
        uid = in.readString();
        status = in.readInt();
        localIp = in.readString();
        localPort = in.readInt();
        directMode = in.readInt();
        type = in.readString();
        adminPasswordSHA256 = in.readInt();
    }

    public String getUid() {
        return uid;
    }

    public int getStatus() {
        return status;
    }

    public String getLocalIp() {
        return localIp;
    }

    public int getLocalPort() {
        return localPort;
    }

    public int getDirectMode() {
        return directMode;
    }

    public int getAdminPasswordSHA256() {
        return adminPasswordSHA256;
    }

    public String getType() {
        return type;
    }

    /**
     * True for codes 1, 2 and 4, where the device was found on the LAN whatever its P2P state.
     */
    public boolean isLanOnline() {
        return status == STATUS_ONLINE_LOCAL_UNKNOWN_P2P
                || status == STATUS_ONLINE_LOCAL_OFFLINE_P2P
                || status == STATUS_ONLINE_ALL;
    }

    /**
     * True for codes 3 and 4; code 1 counts as not P2P-online because its P2P state is unknown.
     */
    public boolean isP2pOnline() {
        return status == STATUS_ONLINE_P2P_OFFLINE_LOCAL
                || status == STATUS_ONLINE_ALL;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setLocalIp(String localIp) {
        this.localIp = localIp;
    }

    public void setLocalPort(int localPort) {
        this.localPort = localPort;
    }

    public void setDirectMode(int directMode) {
        this.directMode = directMode;
    }

    public void setAdminPasswordSHA256(int adminPasswordSHA256) {
        this.adminPasswordSHA256 = adminPasswordSHA256;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "QvDeviceOnlineStatus{" +
                "uid='" + uid + '\'' +
                ", status=" + status +
                ", localIp='" + localIp + '\'' +
                ", localPort=" + localPort +
                ", directMode=" + directMode +
                ", type='" + type + '\'' +
                ", adminPasswordSHA256=" + adminPasswordSHA256 +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Strings may be null; Parcel writes a null string and reads it back as null.
        dest.writeString(uid);
        dest.writeInt(status);
        dest.writeString(localIp);
        dest.writeInt(localPort);
        dest.writeInt(directMode);
        dest.writeString(type);
        dest.writeInt(adminPasswordSHA256);
    }

    public static final Creator<QvDeviceOnlineStatus> CREATOR = new Creator<QvDeviceOnlineStatus>() {
        @Override
        public QvDeviceOnlineStatus createFromParcel(Parcel in) {
            return new QvDeviceOnlineStatus(in);
        }

        @Override
        public QvDeviceOnlineStatus[] newArray(int size) {
            return new QvDeviceOnlineStatus[size];
        }
    };
}

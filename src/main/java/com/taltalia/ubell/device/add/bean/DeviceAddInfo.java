/*
 * Holds the data gathered while a device is added: access-point credentials, UID and auth code,
 * target network credentials, names, user counts, add mode and retry count. It travels between
 * screens as a Parcelable. The Parcel constructor must read the fields in exactly the order
 * writeToParcel writes them, so the two always have to change together. CREATOR rebuilds instances
 * from a Parcel through that constructor.
 */
package com.taltalia.ubell.device.add.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class DeviceAddInfo implements Parcelable {

    private String apName;
    private String apPassword;
    private String uid;
    private String authCode;
    private String type;
    private String targetName;
    private String targetPassword;
    private String name;
    private String username;

    private int userCameraNum;
    private int userCctvNum;

    /**
     * Stays -1 until setAddType is called; DAAddTypeActivity sets 0 for the access-point button
     * and 1 for the voice button.
     */
    private int addType = -1;
    /**
     * Starts at 1 on a fresh instance; a Parcel round trip keeps whatever value was set.
     */
    private int retryCount = 1;

    /**
     * Leaves every String null and both user counts 0, with addType -1 and retryCount 1 from the
     * initialisers.
     */
    public DeviceAddInfo() {

    }

    public DeviceAddInfo(String uid, String authCode, String name) {
        this.uid = uid;
        this.authCode = authCode;
        this.name = name;
    }

    /**
     * Reads nine strings and then four ints, in the same order writeToParcel uses. The readInt
     * calls overwrite the -1 and 1 defaults with the values that were written. A field added or
     * moved in only one of the two methods shifts every later value into the wrong field.
     */
    protected DeviceAddInfo(Parcel in) {
        apName = in.readString();
        apPassword = in.readString();
        uid = in.readString();
        authCode = in.readString();
        type = in.readString();
        targetName = in.readString();
        targetPassword = in.readString();
        name = in.readString();
        username = in.readString();
        userCameraNum = in.readInt();
        userCctvNum = in.readInt();
        addType = in.readInt();
        retryCount = in.readInt();
    }


    public void setApName(String apName) {
        this.apName = apName;
    }

    public String getApName() {
        return apName;
    }

    public String getAuthCode() {
        return authCode;
    }

    public String getName() {
        return name;
    }

    public void setTargetName(String targetName) {
        this.targetName = targetName;
    }

    public String getTargetName() {
        return targetName;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }

    public String getUsername() {
        return username;
    }

    @Override
    public String toString() {
        // Concatenates all thirteen fields; any unset string prints as null.
        return "DeviceAddInfo{" +
                "apName='" + apName + '\'' +
                ", apPassword='" + apPassword + '\'' +
                ", uid='" + uid + '\'' +
                ", authCode='" + authCode + '\'' +
                ", type='" + type + '\'' +
                ", targetName='" + targetName + '\'' +
                ", targetPassword='" + targetPassword + '\'' +
                ", name='" + name + '\'' +
                ", username='" + username + '\'' +
                ", userCameraNum=" + userCameraNum +
                ", userCctvNum=" + userCctvNum +
                ", addType=" + addType +
                ", retryCount=" + retryCount +
                '}';
    }

    /**
     * The order here is the contract with the Parcel constructor: apName through username as
     * strings, then userCameraNum, userCctvNum, addType and retryCount as ints.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(apName);
        dest.writeString(apPassword);
        dest.writeString(uid);
        dest.writeString(authCode);
        dest.writeString(type);
        dest.writeString(targetName);
        dest.writeString(targetPassword);
        dest.writeString(name);
        dest.writeString(username);
        dest.writeInt(userCameraNum);
        dest.writeInt(userCctvNum);
        dest.writeInt(addType);
        dest.writeInt(retryCount);
    }

    /**
     * Returns 0 because only strings and ints are written, so no file descriptors are carried.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks for a static field named CREATOR when it rebuilds a Parcelable, for example
     * from an Intent extra; newArray only allocates an empty array of the given size.
     */
    public static final Creator<DeviceAddInfo> CREATOR = new Creator<DeviceAddInfo>() {
        @Override
        public DeviceAddInfo createFromParcel(Parcel in) {
            return new DeviceAddInfo(in);
        }

        @Override
        public DeviceAddInfo[] newArray(int size) {
            return new DeviceAddInfo[size];
        }
    };

    public int getAddType() {
        return addType;
    }

    public void setApPassword(String apPassword) {
        this.apPassword = apPassword;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public void setTargetPassword(String targetPassword) {
        this.targetPassword = targetPassword;
    }

    public String getTargetPassword() {
        return targetPassword;
    }

    public String getType() {
        return type;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setAddType(int addType) {
        this.addType = addType;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public void setUserCameraNum(int userCameraNum) {
        this.userCameraNum = userCameraNum;
    }

    public void setUserCctvNum(int userCctvNum) {
        this.userCctvNum = userCctvNum;
    }

}

/*
 * Carries a request to rename one light, identified by its room number and light number, to a new
 * name. It is Parcelable so it can pass between Android components. writeToParcel and the Parcel
 * constructor must keep the same field order: room number, light number, then name.
 */
package com.taltalia.qvweb.device.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class QvDeviceModifyRoomLightName implements Parcelable {
    private int roomNum;
    private int lightNum;
    private String newName;

    public int getLightNum() {
        return lightNum;
    }

    public String getNewName() {
        return newName;
    }

    public int getRoomNum() {
        return roomNum;
    }

    public void setLightNum(int lightNum) {
        this.lightNum = lightNum;
    }

    public void setNewName(String newName) {
        this.newName = newName;
    }

    public void setRoomNum(int roomNum) {
        this.roomNum = roomNum;
    }

    @Override
    public String toString() {
        return "QvDeviceModifyRoomLightName{" +
                "roomNum=" + roomNum +
                ", lightNum=" + lightNum +
                ", newName='" + newName + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.roomNum);
        dest.writeInt(this.lightNum);
        dest.writeString(this.newName);
    }

    public QvDeviceModifyRoomLightName() {
    }

    protected QvDeviceModifyRoomLightName(Parcel in) {
        this.roomNum = in.readInt();
        this.lightNum = in.readInt();
        this.newName = in.readString();
    }

    /**
     * Android looks up this static CREATOR field to rebuild an instance from a parcel and to
     * allocate typed arrays of it.
     */
    public static final Parcelable.Creator<QvDeviceModifyRoomLightName> CREATOR = new Parcelable.Creator<QvDeviceModifyRoomLightName>() {
        @Override
        public QvDeviceModifyRoomLightName createFromParcel(Parcel source) {
            return new QvDeviceModifyRoomLightName(source);
        }

        @Override
        public QvDeviceModifyRoomLightName[] newArray(int size) {
            return new QvDeviceModifyRoomLightName[size];
        }
    };
}

/*
 * Carries a request to give a room, identified by its number, a new name. It is Parcelable so it
 * can pass between Android components. writeToParcel writes the number and then the name, and the
 * Parcel constructor reads them back in that order.
 */
package com.taltalia.qvweb.device.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class QvDeviceModifyRoomName implements Parcelable {
    private int roomNum;
    private String newName;

    public String getNewName() {
        return newName;
    }

    public int getRoomNum() {
        return roomNum;
    }

    public void setNewName(String newName) {
        this.newName = newName;
    }

    public void setRoomNum(int roomNum) {
        this.roomNum = roomNum;
    }

    @Override
    public String toString() {
        return "QvDeviceModifyRoomName{" +
                "roomNum=" + roomNum +
                ", newName='" + newName + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order, int then string, must match the protected constructor; a mismatch would
        // misread both values.
        dest.writeInt(this.roomNum);
        dest.writeString(this.newName);
    }

    public QvDeviceModifyRoomName() {
    }

    protected QvDeviceModifyRoomName(Parcel in) {
        this.roomNum = in.readInt();
        this.newName = in.readString();
    }

    /**
     * Android uses this static field to recreate instances and typed arrays from parcels.
     */
    public static final Parcelable.Creator<QvDeviceModifyRoomName> CREATOR = new Parcelable.Creator<QvDeviceModifyRoomName>() {
        @Override
        public QvDeviceModifyRoomName createFromParcel(Parcel source) {
            return new QvDeviceModifyRoomName(source);
        }

        @Override
        public QvDeviceModifyRoomName[] newArray(int size) {
            return new QvDeviceModifyRoomName[size];
        }
    };
}

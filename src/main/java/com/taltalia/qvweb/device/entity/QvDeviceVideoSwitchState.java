/*
 * Holds one integer state for a device video switch and carries it between Android components as a
 * Parcelable. The Parcel constructor must read fields in the same order that writeToParcel writes
 * them, and CREATOR rebuilds instances through that constructor.
 */
package com.taltalia.qvweb.device.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Description : 视频开关
 */
public class QvDeviceVideoSwitchState implements Parcelable {
    private int state;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public QvDeviceVideoSwitchState() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads this int back, so any new field must be written here and
        // read there at the same position.
        dest.writeInt(this.state);
    }

    protected QvDeviceVideoSwitchState(Parcel in) {
        this.state = in.readInt();
    }

    public static final Parcelable.Creator<QvDeviceVideoSwitchState> CREATOR = new Parcelable.Creator<QvDeviceVideoSwitchState>() {
        @Override
        public QvDeviceVideoSwitchState createFromParcel(Parcel source) {
            return new QvDeviceVideoSwitchState(source);
        }

        @Override
        public QvDeviceVideoSwitchState[] newArray(int size) {
            return new QvDeviceVideoSwitchState[size];
        }
    };
}

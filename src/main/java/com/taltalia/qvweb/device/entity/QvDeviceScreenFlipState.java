/*
 * Carries a screen flip state code and an angle as two ints. It is Parcelable so it can pass
 * between Android components. writeToParcel writes state and then angle, and the Parcel
 * constructor reads them back in the same order.
 */
package com.taltalia.qvweb.device.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class QvDeviceScreenFlipState implements Parcelable {
    private int state;
    private int angle;

    public int getAngle() {
        return angle;
    }

    public int getState() {
        return state;
    }

    public void setAngle(int angle) {
        this.angle = angle;
    }

    public void setState(int state) {
        this.state = state;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.state);
        dest.writeInt(this.angle);
    }

    public QvDeviceScreenFlipState() {
    }

    protected QvDeviceScreenFlipState(Parcel in) {
        this.state = in.readInt();
        this.angle = in.readInt();
    }

    public static final Parcelable.Creator<QvDeviceScreenFlipState> CREATOR = new Parcelable.Creator<QvDeviceScreenFlipState>() {
        @Override
        public QvDeviceScreenFlipState createFromParcel(Parcel source) {
            return new QvDeviceScreenFlipState(source);
        }

        @Override
        public QvDeviceScreenFlipState[] newArray(int size) {
            return new QvDeviceScreenFlipState[size];
        }
    };
}

/*
 * Carries a name to attach to a QR code info string, as two strings. It is Parcelable so it can
 * pass between Android components. writeToParcel writes the QR code info and then the name, and
 * the Parcel constructor reads them in that same order.
 */
package com.taltalia.qvweb.device.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class QvDeviceModifyUnlockQrCodeName implements Parcelable {
    private String qrCodeInfo;
    private String name;

    public String getName() {
        return name;
    }

    public String getQrCodeInfo() {
        return qrCodeInfo;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setQrCodeInfo(String qrCodeInfo) {
        this.qrCodeInfo = qrCodeInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Both fields are strings, so swapping the order on only one side would not fail at
        // runtime; it would silently exchange the QR code info and the name.
        dest.writeString(this.qrCodeInfo);
        dest.writeString(this.name);
    }

    public QvDeviceModifyUnlockQrCodeName() {
    }

    protected QvDeviceModifyUnlockQrCodeName(Parcel in) {
        this.qrCodeInfo = in.readString();
        this.name = in.readString();
    }

    public static final Parcelable.Creator<QvDeviceModifyUnlockQrCodeName> CREATOR = new Parcelable.Creator<QvDeviceModifyUnlockQrCodeName>() {
        @Override
        public QvDeviceModifyUnlockQrCodeName createFromParcel(Parcel source) {
            return new QvDeviceModifyUnlockQrCodeName(source);
        }

        @Override
        public QvDeviceModifyUnlockQrCodeName[] newArray(int size) {
            return new QvDeviceModifyUnlockQrCodeName[size];
        }
    };
}

/*
 * Holds an index, a database name and a threshold and moves them through Android Parcels. There
 * are no setters, so the values come only from a Parcel or stay at the defaults left by the
 * no-argument constructor: zero, null and zero.
 */
package com.taltalia.qvnet.device.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class QvFaceDatabase implements Parcelable {

    private int index;
    private String databaseName;
    private int threshold;

    public QvFaceDatabase() {}


    @Override
    public String toString() {
        return "index = " + index + ", databaseName = " + databaseName + ", threshold = " + threshold;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order int, string, int must match the read order in the Parcel constructor;
        // reordering either side shifts every later field.
        dest.writeInt(this.index);
        dest.writeString(this.databaseName);
        dest.writeInt(this.threshold);
    }

    protected QvFaceDatabase(Parcel in) {
        this.index = in.readInt();
        this.databaseName = in.readString();
        this.threshold = in.readInt();
    }

    /**
     * Parcelable requires this field; the framework uses it to rebuild single instances and arrays
     * from a Parcel.
     */
    public static final Creator<QvFaceDatabase> CREATOR = new Creator<QvFaceDatabase>() {
        @Override
        public QvFaceDatabase createFromParcel(Parcel source) {
            return new QvFaceDatabase(source);
        }

        @Override
        public QvFaceDatabase[] newArray(int size) {
            return new QvFaceDatabase[size];
        }
    };
}

/*
 * Carries the reply to a QR code creation request: the QR code content string and a URL, both
 * parcelable for passing through an Android Parcel. writeToParcel writes qrCodeInfo then url, and
 * the Parcel constructor must read them back in that same order.
 */
package com.taltalia.qvweb.device.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 远程在线解锁二维码回复的对象
 */
public class QvDeviceCreateUnlockQrCodeInfoResp implements Parcelable {
    private String qrCodeInfo;
    private String url;

    public QvDeviceCreateUnlockQrCodeInfoResp() {
    }

    public String getQrCodeInfo() {
        return qrCodeInfo;
    }

    public String getUrl() {
        return url;
    }

    public void setQrCodeInfo(String qrCodeInfo) {
        this.qrCodeInfo = qrCodeInfo;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        return "QvDeviceSetUnlockQrCodeInfoResp{" +
                "qrCodeInfo='" + qrCodeInfo + '\'' +
                ", url='" + url + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.qrCodeInfo);
        dest.writeString(this.url);
    }

    protected QvDeviceCreateUnlockQrCodeInfoResp(Parcel in) {
        this.qrCodeInfo = in.readString();
        this.url = in.readString();
    }

    /**
     * Creator used by Android to rebuild a reply from a Parcel by calling the protected
     * constructor.
     */
    public static final Creator<QvDeviceCreateUnlockQrCodeInfoResp> CREATOR
            = new Creator<QvDeviceCreateUnlockQrCodeInfoResp>() {
        public QvDeviceCreateUnlockQrCodeInfoResp createFromParcel(Parcel source) {return new QvDeviceCreateUnlockQrCodeInfoResp(source);}

        public QvDeviceCreateUnlockQrCodeInfoResp[] newArray(int size) {return new QvDeviceCreateUnlockQrCodeInfoResp[size];}
    };

}

/*
 * Carries a share request notification as a Parcelable. It holds destination and source names, the
 * source account, a numeric request type, device info text, an unread count, extra info and a
 * request time. writeToParcel and the Parcel constructor handle the eight fields in the same
 * order, with the two ints in the fourth and sixth positions. No getter replaces null with empty
 * text, so any string getter can return null, for instance after the no-argument constructor.
 */
package com.taltalia.publico.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class QvSharePushInfo implements Parcelable {
    /**
     * Fields keep their capitalized names. The constructor and setters assign to them without
     * this., which works because the lowercase parameter names do not shadow them.
     */
    private String DestName;
    private String SrcAccountId;
    private String SrcName;
    private int RequestType;
    private String DevInfo;
    private int NotReadCount;
    private String AdditionalInfo;
    private String RequestTime;

    public QvSharePushInfo() {
    }

    /**
     * Stores every argument as given, with no null checks or defaults.
     */
    public QvSharePushInfo(String destName, String srcAccountId, String srcName, int requestType, String devInfo
            , int notReadCount, String additionalInfo, String requestTime) {
        DestName = destName;
        SrcAccountId = srcAccountId;
        SrcName = srcName;
        RequestType = requestType;
        DevInfo = devInfo;
        NotReadCount = notReadCount;
        AdditionalInfo = additionalInfo;
        RequestTime = requestTime;
    }

    /**
     * Reads in writeToParcel's order. Moving RequestType or NotReadCount on one side only would
     * make readInt and readString pull the wrong values.
     */
    protected QvSharePushInfo(Parcel in) {
        DestName = in.readString();
        SrcAccountId = in.readString();
        SrcName = in.readString();
        RequestType = in.readInt();
        DevInfo = in.readString();
        NotReadCount = in.readInt();
        AdditionalInfo = in.readString();
        RequestTime = in.readString();
    }

    public String getDestName() {
        return DestName;
    }

    public String getSrcAccountId() {
        return SrcAccountId;
    }

    public String getSrcName() {
        return SrcName;
    }

    public int getRequestType() {
        return RequestType;
    }

    public String getDevInfo() {
        return DevInfo;
    }

    public int getNotReadCount() {
        return NotReadCount;
    }

    public String getAdditionalInfo() {
        return AdditionalInfo;
    }

    public String getRequestTime() {
        return RequestTime;
    }

    public void setDestName(String destName) {
        DestName = destName;
    }

    public void setSrcAccountId(String srcAccountId) {
        SrcAccountId = srcAccountId;
    }

    public void setSrcName(String srcName) {
        SrcName = srcName;
    }

    public void setRequestType(int requestType) {
        RequestType = requestType;
    }

    public void setDevInfo(String devInfo) {
        DevInfo = devInfo;
    }

    public void setNotReadCount(int notReadCount) {
        NotReadCount = notReadCount;
    }

    public void setAdditionalInfo(String additionalInfo) {
        AdditionalInfo = additionalInfo;
    }

    public void setRequestTime(String requestTime) {
        RequestTime = requestTime;
    }

    @Override
    public String toString() {
        // Prints every field, and a null string appears as the text null.
        return "QvSharePushInfo{" +
                "DestName='" + DestName + '\'' +
                ", SrcAccountId='" + SrcAccountId + '\'' +
                ", SrcName='" + SrcName + '\'' +
                ", RequestType=" + RequestType +
                ", DevInfo='" + DevInfo + '\'' +
                ", NotReadCount=" + NotReadCount +
                ", AdditionalInfo='" + AdditionalInfo + '\'' +
                ", RequestTime='" + RequestTime + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(DestName);
        dest.writeString(SrcAccountId);
        dest.writeString(SrcName);
        dest.writeInt(RequestType);
        dest.writeString(DevInfo);
        dest.writeInt(NotReadCount);
        dest.writeString(AdditionalInfo);
        dest.writeString(RequestTime);
    }

    /**
     * Rebuilds records through the Parcel constructor; newArray only allocates null slots.
     */
    public static final Creator<QvSharePushInfo> CREATOR = new Creator<QvSharePushInfo>() {
        @Override
        public QvSharePushInfo createFromParcel(Parcel in) {
            return new QvSharePushInfo(in);
        }

        @Override
        public QvSharePushInfo[] newArray(int size) {
            return new QvSharePushInfo[size];
        }
    };

}

/*
 * Carries one share invitation (page, code, owner, expiry text and a device ID) between Android
 * components as a Parcelable. The four-argument constructor leaves duid null, and getDuid turns
 * that into a stored empty string. The Parcel constructor and readFromParcel both read in the
 * order writeToParcel writes.
 */
package com.taltalia.publico.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class QvShareInviteInfo implements Parcelable {
    private String invitePage;
    private String inviteCode;
    private String ownerId;
    /**
     * Kept as text; nothing here parses it or checks it as a number.
     */
    private String expireMinutes;
    private String duid;  //设备 ID

    public QvShareInviteInfo() {
    }

    public QvShareInviteInfo(String invitePage, String inviteCode, String ownerId, String expireMinutes) {
        this.invitePage = invitePage;
        this.inviteCode = inviteCode;
        this.ownerId = ownerId;
        this.expireMinutes = expireMinutes;
    }

    public QvShareInviteInfo(String invitePage, String inviteCode, String ownerId, String expireMinutes, String duid) {
        this.invitePage = invitePage;
        this.inviteCode = inviteCode;
        this.ownerId = ownerId;
        this.expireMinutes = expireMinutes;
        this.duid = duid;
    }

    protected QvShareInviteInfo(Parcel in) {
        invitePage = in.readString();
        inviteCode = in.readString();
        ownerId = in.readString();
        expireMinutes = in.readString();
        duid = in.readString();
    }

    public String getInvitePage() {
        return invitePage;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public String getExpireMinutes() {
        return expireMinutes;
    }

    /**
     * Stores "" when duid is null, so toString and writeToParcel afterwards see the empty string
     * rather than null.
     */
    public String getDuid() {
        if (duid == null) {
            duid = "";
        }
        return duid;
    }

    public void setInvitePage(String invitePage) {
        this.invitePage = invitePage;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public void setExpireMinutes(String expireMinutes) {
        this.expireMinutes = expireMinutes;
    }

    public void setDuid(String duid) {
        this.duid = duid;
    }

    @Override
    public String toString() {
        return "QvShareInviteInfo{" +
                "invitePage='" + invitePage + '\'' +
                ", inviteCode='" + inviteCode + '\'' +
                ", ownerId='" + ownerId + '\'' +
                ", expireMinutes='" + expireMinutes + '\'' +
                ", duid='" + duid + '\'' +
                '}';
    }

    /**
     * Overwrites all five fields of an existing object in the order writeToParcel uses. It repeats
     * the Parcel constructor's reads, so the two must change together.
     */
    public void readFromParcel(Parcel source) {
        invitePage = source.readString();
        inviteCode = source.readString();
        ownerId = source.readString();
        expireMinutes = source.readString();
        duid = source.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(invitePage);
        dest.writeString(inviteCode);
        dest.writeString(ownerId);
        dest.writeString(expireMinutes);
        dest.writeString(duid);
    }

    /**
     * Rebuilds invitations through the Parcel constructor; newArray only allocates null slots.
     */
    public static final Creator<QvShareInviteInfo> CREATOR = new Creator<QvShareInviteInfo>() {
        @Override
        public QvShareInviteInfo createFromParcel(Parcel in) {
            return new QvShareInviteInfo(in);
        }

        @Override
        public QvShareInviteInfo[] newArray(int size) {
            return new QvShareInviteInfo[size];
        }
    };
}

/*
 * User record holding login credentials, profile details, a token, access settings (powers,
 * weekdays, periods) and sharing state. Four constructors fill progressively more fields, and the
 * rest stay null or 0. Field initializers run before every constructor body, so the three shorter
 * constructors leave shareState at SHARE_STATE_UNKNOWN, shareMode at "whole" and shareSubDevList
 * null. The getters for shareMode and shareSubDevList replace a null with an empty value and store
 * that value back.
 */
package com.taltalia.qvweb.publico.entity;

import com.taltalia.qvweb.device.entity.QvDeviceAttachmentInfo;

import java.util.ArrayList;
import java.util.List;

public class QvUser {
    private String account;
    private String pwd;
    private int type;
    private String authCode;
    private String nick;
    private String realName;
    private String email;
    private String mobile;
    private String token;
    private String id;
    private String expire;
    private String memoName;
    private int status;
    private String avatar;
    private String msg;
    private String powers;
    private String weekdays;
    private String periods;
    private int isRead;
    private int ipRegionId;
    private String authType;

    /**
     * Share-state values run from -1 to 2. setShareState accepts any int without checking it
     * against these constants.
     */
    public static final int SHARE_STATE_UNKNOWN = -1;
    public static final int SHARE_STATE_WAIT_ACCEPT = 0;
    public static final int SHARE_STATE_ACCEPT = 1;
    public static final int SHARE_STATE_IGNORE = 2;

    public QvUser() {
    }

    /**
     * The String order here is account, authCode, pwd, while the next constructor takes account,
     * pwd, type, authCode. Both compile with swapped Strings, so check the order at each call
     * site.
     */
    public QvUser(String account, String authCode, String pwd, int type) {
        this.account = account;
        this.authCode = authCode;
        this.pwd = pwd;
        this.type = type;
    }

    public QvUser(String account, String pwd, int type, String authCode, String nick, String realName, String email, String mobile) {
        this.account = account;
        this.pwd = pwd;
        this.type = type;
        this.authCode = authCode;
        this.nick = nick;
        this.realName = realName;
        this.email = email;
        this.mobile = mobile;
    }

    /**
     * Like the previous constructor, but with id and token inserted right after account.
     */
    public QvUser(String account, String id, String token, String pwd, int type, String authCode, String nick, String realName, String email, String mobile) {
        this.account = account;
        this.id = id;
        this.token = token;
        this.pwd = pwd;
        this.type = type;
        this.authCode = authCode;
        this.nick = nick;
        this.realName = realName;
        this.email = email;
        this.mobile = mobile;
    }

    /**
     * The only constructor that sets the share fields. The list reference is stored as passed, so
     * the caller and this object share the same list.
     */
    public QvUser(String account, String pwd, int type, String authCode, String nick, String token, String expire, String realName, String email, String mobile, String memoName, String id, int status, String avatar, String msg, String powers, String weekdays, String periods, int isRead, int ipRegionId, String authType, int shareState, String shareMode, List<? extends QvDeviceAttachmentInfo.SubDevice> shareSubDevList) {
        this.account = account;
        this.pwd = pwd;
        this.type = type;
        this.authCode = authCode;
        this.nick = nick;
        this.token = token;
        this.expire = expire;
        this.realName = realName;
        this.email = email;
        this.mobile = mobile;
        this.memoName = memoName;
        this.id = id;
        this.status = status;
        this.avatar = avatar;
        this.msg = msg;
        this.powers = powers;
        this.weekdays = weekdays;
        this.periods = periods;
        this.isRead = isRead;
        this.ipRegionId = ipRegionId;
        this.authType = authType;
        this.shareState = shareState;
        this.shareMode = shareMode;
        this.shareSubDevList = shareSubDevList;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getAuthCode() {
        return authCode;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    public String getAuthType() {
        return authType;
    }

    public void setAuthType(String authType) {
        this.authType = authType;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getExpire() {
        return expire;
    }

    public void setExpire(String expire) {
        this.expire = expire;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getIpRegionId() {
        return ipRegionId;
    }

    public void setIpRegionId(int ipRegionId) {
        this.ipRegionId = ipRegionId;
    }

    public int getIsRead() {
        return isRead;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    public String getMemoName() {
        return memoName;
    }

    public void setMemoName(String memoName) {
        this.memoName = memoName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getPeriods() {
        return periods;
    }

    public void setPeriods(String periods) {
        this.periods = periods;
    }

    public String getPowers() {
        return powers;
    }

    public void setPowers(String powers) {
        this.powers = powers;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    /**
     * Declared among the accessors, yet the initializer still runs at construction before any
     * constructor body. That is why the three shorter constructors yield -1 here.
     */
    private int shareState = SHARE_STATE_UNKNOWN;

    public int getShareState() {
        return shareState;
    }

    public void setShareState(int shareState) {
        this.shareState = shareState;
    }

    /**
     * Default for every constructor except the full one. After setShareMode(null), the getter
     * returns an empty string, not "whole".
     */
    private String shareMode = "whole";

    public String getShareMode() {
        // The empty string is written back into the field, so later reads skip this branch.
        if (shareMode == null) {
            shareMode = "";
        }
        return shareMode;
    }

    public void setShareMode(String shareMode) {
        this.shareMode = shareMode;
    }

    /**
     * Stays null until the first getter call or until a non-null value is set.
     */
    private List<? extends QvDeviceAttachmentInfo.SubDevice> shareSubDevList = null;

    public List<? extends QvDeviceAttachmentInfo.SubDevice> getShareSubDevList() {
        // The new empty ArrayList is kept in the field, so repeated calls return the same list.
        // Because of the wildcard type, callers cannot add elements other than null through this
        // reference.
        if (shareSubDevList == null) {
            shareSubDevList = new ArrayList<>();
        }
        return shareSubDevList;
    }

    /**
     * Accepts null, in which case the next getter call replaces it with a fresh empty list.
     */
    public void setShareSubDevList(List<? extends QvDeviceAttachmentInfo.SubDevice> shareSubDevList) {
        this.shareSubDevList = shareSubDevList;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getWeekdays() {
        return weekdays;
    }

    public void setWeekdays(String weekdays) {
        this.weekdays = weekdays;
    }
}

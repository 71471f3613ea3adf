/*
 * Holds one device's stored uid, password, data encode key, password expiry string, protocol type,
 * ability string and auth code. It is Serializable with a fixed serialVersionUID, so serialized
 * instances stay readable as long as the field set stays compatible. equals compares all seven
 * fields, and toString prints them all.
 */
package com.taltalia.publico.entity;

import java.io.Serializable;

public class QvDeviceCache implements Serializable {

    private static final long serialVersionUID = 7925613850309593782L;

    private String uid;
    private String password;
    private String dataEncodeKey;
    private String passwordExpired;
    private int protocolType;
    private String abilityInfo;
    private String authCode;

    public QvDeviceCache(String uid, String password, String dataEncodeKey,
                         String passwordExpired, int protocolType, String abilityInfo, String authCode) {
        this.uid = uid;
        this.password = password;
        this.dataEncodeKey = dataEncodeKey;
        this.passwordExpired = passwordExpired;
        this.protocolType = protocolType;
        this.abilityInfo = abilityInfo;
        this.authCode = authCode;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }

        // An exact class match instead of instanceof, so an instance of a subclass never equals a
        // QvDeviceCache.
        if (QvDeviceCache.class != obj.getClass()) {
            return false;
        }

        final QvDeviceCache deviceCache = (QvDeviceCache) obj;
        // Each later check runs only while every earlier one matched, so comparison stops at the
        // first differing field.
        boolean result = equals(uid, deviceCache.uid);
        if (result) {
            result = equals(password, deviceCache.password);
        }
        if (result) {
            result = equals(dataEncodeKey, deviceCache.dataEncodeKey);
        }
        if (result) {
            // protocolType is boxed to Integer for the helper; Integer.equals compares values, so
            // equal ints match.
            result = equals(protocolType, deviceCache.protocolType);
        }
        if (result) {
            result = equals(passwordExpired, deviceCache.passwordExpired);
        }
        if (result) {
            result = equals(abilityInfo, deviceCache.abilityInfo);
        }
        if (result) {
            result = equals(authCode, deviceCache.authCode);
        }
        return result;
    }

    /**
     * Null-safe: two nulls match through ==, a null first value never matches a non-null second,
     * and otherwise equals of the first value decides.
     */
    private static boolean equals(final Object value1, final Object value2) {
        return (value1 == value2 || (value1 != null ? value1.equals(value2) : false));
    }

    public String getAbilityInfo() {
        return abilityInfo;
    }

    public String getAuthCode() {
        return authCode;
    }

    public String getDataEncodeKey() {
        return dataEncodeKey;
    }

    public String getPassword() {
        return password;
    }

    public String getPasswordExpired() {
        return passwordExpired;
    }

    public int getProtocolType() {
        return protocolType;
    }

    public String getUid() {
        return uid;
    }

    public void setAbilityInfo(String abilityInfo) {
        this.abilityInfo = abilityInfo;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    public void setDataEncodeKey(String dataEncodeKey) {
        this.dataEncodeKey = dataEncodeKey;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPasswordExpired(String passwordExpired) {
        this.passwordExpired = passwordExpired;
    }

    public void setProtocolType(int protocolType) {
        this.protocolType = protocolType;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    @Override
    public String toString() {
        return "QvDeviceCache{" +
                "uid='" + uid + '\'' +
                ", password='" + password + '\'' +
                ", dataEncodeKey='" + dataEncodeKey + '\'' +
                ", passwordExpired='" + passwordExpired + '\'' +
                ", protocolType=" + protocolType +
                ", abilityInfo=" + abilityInfo +
                ", authCode=" + authCode +
                '}';
    }
}

/*
 * Carries ten values that its only constructor sets together: password data, an encode key, base
 * data, authorization-code fields, a model, a type and a channel count. Setters allow later
 * changes. With no no-argument constructor, every instance starts from explicitly supplied values.
 */
package com.taltalia.qvweb.publico.entity;

public class QvDevBindResp {

    private String dynamicPassword;
    private String passwordExpired;
    private String dataEncodeKey;
    private String transparentBasedata;
    /**
     * Kept as a raw int beside the defaultOutAuthCode string; this class never converts or checks
     * it.
     */
    private int isDefaultOutAuthcode;
    private String defaultOutAuthCode;
    private String authCode;
    private String model;
    private String type;
    private int channelNum;

    /**
     * Arguments are positional and follow the field order. Eight of them are Strings, so swapping
     * two compiles without error and silently stores values in the wrong fields.
     */
    public QvDevBindResp(String dynamicPassword, String passwordExpired, String dataEncodeKey, String transparentBasedata, int isDefaultOutAuthcode, String defaultOutAuthCode, String authCode, String model, String type, int channelNum) {
        this.dynamicPassword = dynamicPassword;
        this.passwordExpired = passwordExpired;
        this.dataEncodeKey = dataEncodeKey;
        this.transparentBasedata = transparentBasedata;
        this.isDefaultOutAuthcode = isDefaultOutAuthcode;
        this.defaultOutAuthCode = defaultOutAuthCode;
        this.authCode = authCode;
        this.model = model;
        this.type = type;
        this.channelNum = channelNum;
    }

    public String getAuthCode() {
        return authCode;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    public int getChannelNum() {
        return channelNum;
    }

    public void setChannelNum(int channelNum) {
        this.channelNum = channelNum;
    }

    public String getDataEncodeKey() {
        return dataEncodeKey;
    }

    public void setDataEncodeKey(String dataEncodeKey) {
        this.dataEncodeKey = dataEncodeKey;
    }

    public String getDefaultOutAuthCode() {
        return defaultOutAuthCode;
    }

    public void setDefaultOutAuthCode(String defaultOutAuthCode) {
        this.defaultOutAuthCode = defaultOutAuthCode;
    }

    public String getDynamicPassword() {
        return dynamicPassword;
    }

    public void setDynamicPassword(String dynamicPassword) {
        this.dynamicPassword = dynamicPassword;
    }

    /**
     * Returns the stored int unchanged; a caller who wants a boolean must do the comparison
     * itself.
     */
    public int getIsDefaultOutAuthcode() {
        return isDefaultOutAuthcode;
    }

    public void setIsDefaultOutAuthcode(int isDefaultOutAuthcode) {
        this.isDefaultOutAuthcode = isDefaultOutAuthcode;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getPasswordExpired() {
        return passwordExpired;
    }

    public void setPasswordExpired(String passwordExpired) {
        this.passwordExpired = passwordExpired;
    }

    public String getTransparentBasedata() {
        return transparentBasedata;
    }

    public void setTransparentBasedata(String transparentBasedata) {
        this.transparentBasedata = transparentBasedata;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}

/*
 * Fields are filled one at a time through setters and then written by Gson under the names duid,
 * device-name, auth-code, enc-way, bind-type and reset-code.
 */
package com.taltalia.qvweb.userauth.bean.json.request;

import com.google.gson.annotations.SerializedName;

/**
 * @Describe 绑定设备（device-bind-v2）
 */
public class BindDeviceV2Content {

    private String duid;
    @SerializedName("device-name")
    private String devicename;
    @SerializedName("auth-code")
    private String authcode;
    @SerializedName("enc-way")
    private String encway;
    /**
     * bindtype is an Integer, so a request built without setBindtype leaves bind-type out, like
     * any other unset field, unless nulls are serialized.
     */
    @SerializedName("bind-type")
    private Integer bindtype;
    @SerializedName("reset-code")
    private String resetcode;

    public void setAuthcode(String authcode) {
        this.authcode = authcode;
    }

    public void setBindtype(Integer bindtype) {
        this.bindtype = bindtype;
    }

    public void setDevicename(String devicename) {
        this.devicename = devicename;
    }

    public void setDuid(String duid) {
        this.duid = duid;
    }

    public void setEncway(String encway) {
        this.encway = encway;
    }

    public void setResetcode(String resetcode) {
        this.resetcode = resetcode;
    }
}

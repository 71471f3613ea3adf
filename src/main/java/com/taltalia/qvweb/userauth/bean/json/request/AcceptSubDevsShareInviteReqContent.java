/*
 * Request content that Gson writes with the keys invite-code and sub-code; duid is a primitive int
 * and so is always written, while a null channel or subcode is left out unless the Gson in use
 * serializes nulls.
 */
package com.taltalia.qvweb.userauth.bean.json.request;

import com.google.gson.annotations.SerializedName;

/**
 * @Describe 接受子设备分享邀请
 */
public class AcceptSubDevsShareInviteReqContent {

    @SerializedName("invite-code")
    private String invitecode;
    private int duid;
    private String channel;
    @SerializedName("sub-code")
    private String subcode;

    public AcceptSubDevsShareInviteReqContent(String invitecode, int duid, String channel, String subcode) {
        this.invitecode = invitecode;
        this.duid = duid;
        this.channel = channel;
        this.subcode = subcode;
    }
}

/*
 * Asks for the sub devices of the listed device ids, written under device-id; accept-sub-share is
 * an Integer, so leaving it unset drops the key unless nulls are serialized.
 */
package com.taltalia.qvweb.userauth.bean.json.request;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * @Describe 获取子设备列表
 */
public class GetSubDeviceListReqContent {

    @SerializedName("device-id")
    private List<String> deviceid;
    @SerializedName("accept-sub-share")
    private Integer acceptSubShare;

    public void setAcceptSubShare(Integer acceptSubShare) {
        this.acceptSubShare = acceptSubShare;
    }

    public void setDeviceid(List<String> deviceid) {
        this.deviceid = deviceid;
    }
}

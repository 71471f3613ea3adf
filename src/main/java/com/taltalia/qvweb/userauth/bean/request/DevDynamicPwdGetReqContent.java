/*
 * Holds a required device id and an optional is-hs-device flag for the dynamic password request.
 * With the one-argument constructor the flag stays null and is not written.
 */
package com.taltalia.qvweb.userauth.bean.request;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * 获取设备动态密码
 */
@Root(name = "content", strict = false)
public class DevDynamicPwdGetReqContent {

    /**
     * The field devId is written as the element "device-id". Renaming the field leaves the XML
     * unchanged.
     */
    @Element(name = "device-id")
    private String devId;

    @Element(name = "is-hs-device", required = false)
    private Integer isHsDevice;


    public DevDynamicPwdGetReqContent() {
    }

    public String getDevId() {
        return devId;
    }

    public Integer getIsHsDevice() {
        return isHsDevice;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public void setIsHsDevice(Integer isHsDevice) {
        this.isHsDevice = isHsDevice;
    }

    public DevDynamicPwdGetReqContent(String devId) {
        this.devId = devId;
    }

    public DevDynamicPwdGetReqContent(String devId, Integer isHsDevice) {
        this.devId = devId;
        this.isHsDevice = isHsDevice;
    }
}

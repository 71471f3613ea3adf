/*
 * Request body for binding a device: its id, name, dynamic password, channel count, model, base64
 * transparent data and mixed-drive flag, plus a flag string. Simple XML writes it as a content
 * element in which only device-id is required. The full constructor sets every field except flag,
 * which only the setter assigns.
 */
package com.taltalia.qvweb.userauth.bean.request;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "content", strict = false)
public class HsDevBindReqContent {

    @Element(name = "flag", required = false)
    private String flag;

    /**
     * Defaults to 1, so a parsed request that lacks channel-num, or an object built with the empty
     * constructor, reports one channel. As an int, it is always written.
     */
    @Element(name = "channel-num", required = false)
    private int channelNum = 1;

    /**
     * The only required element; a null device id makes Simple refuse to write the object.
     */
    @Element(name = "device-id")
    private String deviceId;

    @Element(name = "device-name", required = false)
    private String deviceName;

    @Element(name = "dynamic-password", required = false)
    private String dynamicPassword;

    @Element(name = "model", required = false)
    private String model;

    // base64
    @Element(name = "transparent-basedata", required = false)
    private String transparentBaseData;

    /**
     * A null value leaves is-hs-device out of the XML.
     */
    @Element(name = "is-hs-device", required = false)
    private Integer isHsDevice;

    public int getChannelNum() {
        return channelNum;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getDynamicPassword() {
        return dynamicPassword;
    }

    public String getFlag() {
        return flag;
    }

    public Integer getIsHsDevice() {
        return isHsDevice;
    }

    public String getModel() {
        return model;
    }

    public String getTransparentBaseData() {
        return transparentBaseData;
    }

    public void setChannelNum(int channelNum) {
        this.channelNum = channelNum;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setDynamicPassword(String dynamicPassword) {
        this.dynamicPassword = dynamicPassword;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public void setIsHsDevice(Integer isHsDevice) {
        this.isHsDevice = isHsDevice;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setTransparentBaseData(String transparentBaseData) {
        this.transparentBaseData = transparentBaseData;
    }

    /**
     * Overwrites the channel default with the given count, so passing 0 really sends 0.
     */
    public HsDevBindReqContent(String deviceId, String deviceName, String dynamicPassword, int channelNum, String model, String transparentBaseData, Integer isHsDevice) {
        this.deviceId = deviceId;
        this.deviceName = deviceName;
        this.dynamicPassword = dynamicPassword;
        this.channelNum = channelNum;
        this.model = model;
        this.transparentBaseData = transparentBaseData;
        this.isHsDevice = isHsDevice;
    }

    /**
     * Leaves channelNum at 1 and every other field null until it is set or parsed.
     */
    public HsDevBindReqContent() {
    }
}

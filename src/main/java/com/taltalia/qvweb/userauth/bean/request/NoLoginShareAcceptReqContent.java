/*
 * Request body for accepting a device share by code without being logged in. It carries the device
 * id, share code, memo name for the device, account source, whether to create the receiving
 * account, and a password. Simple XML writes it as a content element in which device-id,
 * share-code, share-device-memo and need-create are required. way-from and password are left out
 * when null.
 */
package com.taltalia.qvweb.userauth.bean.request;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "content", strict = false)
public class NoLoginShareAcceptReqContent {

    // 设备 ID
    @Element(name = "device-id")
    private String deviceId;

    // 共享验证码
    @Element(name = "share-code")
    private String code;

    // 共享备注名
    @Element(name = "share-device-memo")
    private String name;

    // 账号来源
    @Element(name = "way-from", required = false)
    private String way;

    // 当设备接受方不存在时，在接受时是否自动帮接受方创建账号
    @Element(name = "need-create")
    private int needCreate;

    // 账号密码
    @Element(name = "password", required = false)
    private String password;

    /**
     * Used by Simple when parsing; the required elements must be present in the input.
     */
    public NoLoginShareAcceptReqContent() {
    }

    /**
     * needCreate is an int, so it is always written. The three required strings must be non-null,
     * or writing fails.
     */
    public NoLoginShareAcceptReqContent(String deviceId, String code, String name, String way, int needCreate, String password) {
        this.deviceId = deviceId;
        this.code = code;
        this.name = name;
        this.way = way;
        this.needCreate = needCreate;
        this.password = password;
    }

    public String getCode() {
        return code;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getName() {
        return name;
    }

    public int getNeedCreate() {
        return needCreate;
    }

    public String getPassword() {
        return password;
    }

    public String getWay() {
        return way;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNeedCreate(int needCreate) {
        this.needCreate = needCreate;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setWay(String way) {
        this.way = way;
    }
}

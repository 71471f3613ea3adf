/*
 * Request body that sets which operations a friend's account may perform on a device. It carries
 * the friend's id and account, the device id, the powers string and an optional mixed-drive flag.
 * Simple XML writes it as a content element with every child optional, so null fields are left
 * out. Two constructors cover callers that do and don't supply the mixed-drive flag.
 */
package com.taltalia.qvweb.userauth.bean.request;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "content", strict = false)
public class FriendsSharePermissionContent {

    // 账号id
    @Element(name = "account-id", required = false)
    private String accountId;

    //账号
    @Element(name = "account", required = false)
    private String account;

    //设备ID
    @Element(name = "device-id", required = false)
    private String deviceId;

    //设备操作权限组合
    @Element(name = "powers", required = false)
    private String powers;

    /**
     * Boxed so that null can mean absent; the four-argument constructor leaves it null.
     */
    @Element(name = "is-hs-device", required = false)
    private Integer isHsDevice;//设备是否是混合盘设备

    /**
     * Used by Simple to instantiate the class before filling the fields while parsing.
     */
    public FriendsSharePermissionContent() {
    }

    public String getAccount() {
        return account;
    }

    public String getAccountId() {
        return accountId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public Integer getIsHsDevice() {
        return isHsDevice;
    }

    public String getPowers() {
        return powers;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setIsHsDevice(Integer isHsDevice) {
        this.isHsDevice = isHsDevice;
    }

    public void setPowers(String powers) {
        this.powers = powers;
    }

    /**
     * Leaves isHsDevice null, so the written XML has no is-hs-device element at all.
     */
    public FriendsSharePermissionContent(String accountId, String account, String deviceId, String powers) {
        this.accountId = accountId;
        this.account = account;
        this.deviceId = deviceId;
        this.powers = powers;

    }

    /**
     * Same as the four-argument form but adds the mixed-drive flag, which is written only when it
     * is non-null.
     */
    public FriendsSharePermissionContent(String accountId, String account, String deviceId, String powers, Integer isHsDevice) {
        this.accountId = accountId;
        this.account = account;
        this.deviceId = deviceId;
        this.powers = powers;
        this.isHsDevice = isHsDevice;
    }
}

/*
 * Request body that sets when a friend may use a shared device. It carries the account id and
 * account, the device id, the weekdays and periods strings, and an optional mixed-drive flag.
 * Simple XML writes it as a content element; each child is optional and omitted when null.
 * strict=false lets reading skip unknown elements.
 */
package com.taltalia.qvweb.userauth.bean.request;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "content", strict = false)
public class FriendsShareTimeContent {

    // 账号id
    @Element(name = "account-id", required = false)
    private String accountId;

    //账号
    @Element(name = "account", required = false)
    private String account;

    //设备ID
    @Element(name = "device-id", required = false)
    private String deviceId;

    //星期
    @Element(name = "weekdays", required = false)
    private String weekdays;

    //时段
    @Element(name = "periods", required = false)
    private String periods;

    /**
     * A boxed Integer, so that null omits the element rather than sending a default value.
     */
    @Element(name = "is-hs-device", required = false)
    private Integer isHsDevice;//设备是否是混合盘设备

    /**
     * Takes every field. weekdays and periods pass through as opaque strings, with no parsing or
     * checking here.
     */
    public FriendsShareTimeContent(String accountId, String account, String deviceId, String weekdays, String periods, Integer isHsDevice) {
        this.accountId = accountId;
        this.account = account;
        this.deviceId = deviceId;
        this.weekdays = weekdays;
        this.periods = periods;
        this.isHsDevice = isHsDevice;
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

    public String getPeriods() {
        return periods;
    }

    public String getWeekdays() {
        return weekdays;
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

    public void setPeriods(String periods) {
        this.periods = periods;
    }

    public void setWeekdays(String weekdays) {
        this.weekdays = weekdays;
    }

    /**
     * Lets Simple instantiate the class when parsing, before it fills the fields.
     */
    public FriendsShareTimeContent() {
    }
}

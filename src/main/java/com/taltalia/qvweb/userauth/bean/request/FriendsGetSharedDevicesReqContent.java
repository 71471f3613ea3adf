/*
 * Request body asking for the devices shared to an account, identified by account id and account
 * name. An optional flag selects whether mixed-drive shares are included.
 */
package com.taltalia.qvweb.userauth.bean.request;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "content", strict = false)
public class FriendsGetSharedDevicesReqContent {

    // 账号id
    @Element(name = "account-id")
    private String account_id;

    //账号
    @Element(name = "account")
    private String account;

    /**
     * This field has no getter or setter, so outside code can set it only through the
     * three-argument constructor. Simple still reads and writes the field directly.
     */
    @Element(name = "is-hs-device-accept", required = false)
    private Integer isHsDeviceAccept;//是否要获取混合盘分享的设备

    /**
     * account-id and account are required elements, so a null in either one makes Simple reject
     * the object when writing it.
     */
    public FriendsGetSharedDevicesReqContent(String account_id, String account, Integer isHsDeviceAccept) {
        this.account_id = account_id;
        this.account = account;
        this.isHsDeviceAccept = isHsDeviceAccept;
    }

    public String getAccount() {
        return account;
    }

    public String getAccount_id() {
        return account_id;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setAccount_id(String account_id) {
        this.account_id = account_id;
    }

    public FriendsGetSharedDevicesReqContent() {
    }

}

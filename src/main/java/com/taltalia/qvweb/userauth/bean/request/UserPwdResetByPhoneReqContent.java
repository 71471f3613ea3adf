/*
 * Request content for resetting a password by phone: an auth code, the account it belongs to and a
 * password. Each is a required element, so all three must be non-null before the object is
 * written.
 */
package com.taltalia.qvweb.userauth.bean.request;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "content", strict = false)
public class UserPwdResetByPhoneReqContent {
    @Element(name = "auth-code")
    private String authCode;

    @Element(name = "account")
    private String account;

    @Element(name = "password")
    private String password;
    public UserPwdResetByPhoneReqContent() {
    }

    public String getAccount() {
        return account;
    }

    public String getAuthCode() {
        return authCode;
    }

    public String getPassword() {
        return password;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * Argument order is authCode, account, password, the same as the field order.
     */
    public UserPwdResetByPhoneReqContent(String authCode, String account, String password) {
        this.authCode = authCode;
        this.account = account;
        this.password = password;
    }


}

/*
 * Names the account whose password is reset; reset-way is optional, so a null resetWay leaves that
 * element out and only account is sent.
 */
package com.taltalia.qvweb.userauth.bean.request;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "content", strict = false)
public class UserPwdResetReqContent {

    @Element(name = "account")
    private String account;

    @Element(name = "reset-way", required = false)
    private String resetWay;

    public UserPwdResetReqContent(String account, String resetWay) {
        this.account = account;
        this.resetWay = resetWay;
    }
}

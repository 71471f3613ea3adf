/*
 * Request content for authenticating by phone, holding the account and the send-way value; both
 * elements are required, so neither may be null when the object is written.
 */
package com.taltalia.qvweb.userauth.bean.request;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "content", strict = false)
public class UserAuthByPhoneReqContent {
    @Element(name = "send-way")
    private String sendWay;

    @Element(name = "account")
    private String account;
    public UserAuthByPhoneReqContent() {
    }

    public String getAccount() {
        return account;
    }

    public String getSendWay() {
        return sendWay;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setSendWay(String sendWay) {
        this.sendWay = sendWay;
    }


    /**
     * Parameters come account first, the reverse of the field order, so swapping the arguments
     * sends each value under the other element.
     */
    public UserAuthByPhoneReqContent(String account, String sendWay) {
        this.sendWay = sendWay;
        this.account = account;
    }
}

/*
 * Carries the body that removes a friend, named by account id and account. Both tags are optional.
 */
package com.taltalia.qvweb.userauth.bean.request;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "content", strict = false)
public class FriendsDeleteReqContent {

    @Element(name = "account-id",required = false)
    private String accountId;
    @Element(name = "account",required = false)
    private String account;

    public FriendsDeleteReqContent(String friendId, String account) {
        this.accountId = friendId;
        this.account = account;
    }

    public String getAccount() {
        return account;
    }

    /**
     * Reads and writes the same field that goes out as account-id; friendId is only this
     * accessor's name.
     */
    public String getFriendId() {
        return accountId;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setFriendId(String friendId) {
        this.accountId = friendId;
    }
}

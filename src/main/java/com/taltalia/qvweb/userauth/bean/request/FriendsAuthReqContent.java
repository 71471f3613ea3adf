/*
 * Carries the answer to a friend request: the requester's account id and an approve flag. Both
 * tags are required. Approve is a primitive int, so it is always written, as 0 if never set.
 */
package com.taltalia.qvweb.userauth.bean.request;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "content", strict = false)
public class FriendsAuthReqContent {

    @Element(name = "account-id")
    private String accountId;
    @Element(name = "approve")
    private int approve;

    public FriendsAuthReqContent(String accountId, int approve) {
        this.accountId = accountId;
        this.approve = approve;
    }

    public String getAccountId() {
        return accountId;
    }

    public int getApprove() {
        return approve;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setApprove(int approve) {
        this.approve = approve;
    }
}

/*
 * Request body for changing the memo name attached to a friend, who is identified by account id
 * and account. All three elements are optional in the Simple XML mapping.
 */
package com.taltalia.qvweb.userauth.bean.request;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "content", strict = false)
public class FriendsMemoEditReqContent {

    // 账号id
    @Element(name = "account-id", required = false)
    private String accountId;

    //账号
    @Element(name = "account", required = false)
    private String account;

    //备注名
    @Element(name = "memo-name", required = false)
    private String memoName;

    /**
     * Lets Simple build the object on read; any element missing from the input leaves its field
     * null.
     */
    public FriendsMemoEditReqContent() {
    }

    public String getAccount() {
        return account;
    }

    public String getAccountId() {
        return accountId;
    }

    public String getMemoName() {
        return memoName;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setMemoName(String memoName) {
        this.memoName = memoName;
    }

    /**
     * Any null argument drops that element when the object is serialized, so only non-null values
     * reach the XML.
     */
    public FriendsMemoEditReqContent(String accountId, String account, String memoName) {
        this.accountId = accountId;
        this.account = account;
        this.memoName = memoName;
    }
}

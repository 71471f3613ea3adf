/*
 * Carries a friend request as an XML content body: the other account by id and by name, an
 * optional memo name and an apply message. Every element is optional, so a null field is left out
 * on write. Because the root is not strict, unknown elements are ignored on read.
 */
package com.taltalia.qvweb.userauth.bean.request;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * <content>
 *     <account-id>string</account-id>
 *     <account>string</account>
 *     <memo-name>string</memo-name>
 *     <apply-message>string</apply-message>
 * </content>
 */


@Root(name = "content", strict = false)
public class FriendsAddReqContent {

    @Element(name = "account-id",required = false)
    private String accountId;
    @Element(name = "account",required = false)
    private String account;
    @Element(name = "memo-name",required = false)
    private String memoName;
    @Element(name = "apply-message",required = false)
    private String applyMessage;

    /**
     * Any argument may be null. For example, passing null for memoName sends only account-id,
     * account and apply-message.
     */
    public FriendsAddReqContent(String accountId, String account, String memoName, String applyMessage) {
        this.accountId = accountId;
        this.account = account;
        this.memoName = memoName;
        this.applyMessage = applyMessage;
    }

    public String getAccount() {
        return account;
    }

    public String getAccountId() {
        return accountId;
    }

    public String getApplyMessage() {
        return applyMessage;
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

    public void setApplyMessage(String applyMessage) {
        this.applyMessage = applyMessage;
    }

    public void setMemoName(String memoName) {
        this.memoName = memoName;
    }
}

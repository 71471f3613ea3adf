/*
 * Carries an account id and a token as the <content> body of a token login request. Both elements
 * are optional, so a null value is omitted rather than sent empty.
 */
package com.taltalia.qvweb.userauth.bean.request;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "content", strict = false)
public class AuthorizeTokenLoginReqContent {

    /**
     * The field accountId is written as the element "account-id". Renaming the Java field does not
     * change the XML.
     */
    @Element(name = "account-id", required = false)
    private String accountId; // 登录账号

    @Element(name = "token", required = false)
    private String token;

    public AuthorizeTokenLoginReqContent() {
    }

    public String getAccountId() {
        return accountId;
    }

    public String getToken() {
        return token;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public AuthorizeTokenLoginReqContent(String accountId, String token) {
        this.accountId = accountId;
        this.token = token;
    }
}

/*
 * Simple XML body with one account element, the account to search for, inside a content root.
 */
package com.taltalia.qvweb.userauth.bean.request;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "content", strict = false)
public class FriendsSearchReqContent {

    @Element(name = "account")
    private String account;

    public FriendsSearchReqContent(String account) {
        this.account = account;
    }
}

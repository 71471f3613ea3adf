/*
 * Simple XML writes this as a content element holding one nick element with the given value.
 */
package com.taltalia.qvweb.userauth.bean.request;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "content", strict = false)
public class AccountInfoModifyReqContent {

    @Element(name = "nick")
    private String nick;

    public AccountInfoModifyReqContent(String nick) {
        this.nick = nick;
    }
}

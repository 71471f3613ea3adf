/*
 * Holds just the header of an envelope reply; Simple XML fills it and, with strict off, ignores
 * any content element.
 */
package com.taltalia.qvweb.userauth.bean.response;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "envelope",strict = false)
public class FriendsShareTimeResp {

    /**
     * Required: an envelope lacking header fails to parse.
     */
    @Element(name = "header")
    private RespHeader header;

    public RespHeader getHeader() {
        return header;
    }

    public void setHeader(RespHeader header) {
        this.header = header;
    }

    public FriendsShareTimeResp(RespHeader header) {
        this.header = header;
    }

/*<envelope>
	<header>
		<status-code>200</status-code>
		<status-text>ok</status-text>
		<session>xxx</session>
	</header>
</envelope>*/
public FriendsShareTimeResp() {}
}

/*
 * Carries the header of an envelope reply, as in the sample below; Simple XML reads it and skips
 * elements it has no field for.
 */
package com.taltalia.qvweb.userauth.bean.response;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "envelope",strict = false)
public class FriendsDeviceAddShareResp {
    /**
     * Required element, so reading an envelope without a header fails.
     */
    @Element(name = "header")
    private RespHeader header;

    public RespHeader getHeader() {
        return header;
    }

    public void setHeader(RespHeader header) {
        this.header = header;
    }

    public FriendsDeviceAddShareResp(RespHeader header) {
        this.header = header;
    }

    /*

<envelope>
	<header>
		<status-code></status-code>
		<status-text></status-text>
		<session>xxx</session>
	</header>
</envelope>
     */
    public FriendsDeviceAddShareResp() {}
}

/*
 * Reads a reply envelope that carries only a header. It declares its own required header field
 * instead of extending UserAuthComResp, and the non-strict root makes the reader skip any other
 * element.
 */
package com.taltalia.qvweb.userauth.bean.response;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "envelope",strict = false)
public class ShareDeviceAcceptInvitationResp {

    @Element(name = "header")
    private RespHeader header;

    public RespHeader getHeader() {
        return header;
    }

    public void setHeader(RespHeader header) {
        this.header = header;
    }

    public ShareDeviceAcceptInvitationResp() { }

    public ShareDeviceAcceptInvitationResp(RespHeader header) {
        this.header = header;
    }

}

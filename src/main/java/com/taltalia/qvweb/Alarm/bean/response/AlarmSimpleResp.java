/*
 * Binds an <envelope> reply in which only the header matters, using the userauth RespHeader.
 * Because strict = false, a <content> or other child is skipped rather than rejected.
 */
package com.taltalia.qvweb.Alarm.bean.response;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "envelope",strict = false)
public class AlarmSimpleResp {

    @Element(name = "header")
    private com.taltalia.qvweb.userauth.bean.response.RespHeader header;

    public AlarmSimpleResp() {
    }

    public com.taltalia.qvweb.userauth.bean.response.RespHeader getHeader() {
        return header;
    }

    public void setHeader(com.taltalia.qvweb.userauth.bean.response.RespHeader header) {
        this.header = header;
    }

    public AlarmSimpleResp(com.taltalia.qvweb.userauth.bean.response.RespHeader header) {
        this.header = header;
    }
}

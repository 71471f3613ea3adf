/*
 * Root element of a device request in Simple XML: an envelope with a header child and a body
 * child, where T is the type of content the body carries. strict = false lets reading skip unknown
 * elements instead of failing.
 */
package com.taltalia.qvweb.device.bean.requset;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * 设备CGI（/tdkcgi）的XML请求：header 带鉴权信息，body 带命令与内容
 */
@Root(name = "envelope", strict = false)
public class Envelope<T> {
    /**
     * Both elements are required by default, so header and body must be set before writing.
     */
    @Element(name = "header")
    private Header header;
    @Element(name = "body")
    private Body<T> body;

    public Envelope() {
    }

    public Envelope(Header header, Body<T> body) {
        this.header = header;
        this.body = body;
    }

    public Body<T> getBody() {
        return body;
    }

    public Header getHeader() {
        return header;
    }

    public void setBody(Body<T> body) {
        this.body = body;
    }

    public void setHeader(Header header) {
        this.header = header;
    }

    @Override
    public String toString() {
        return "Envelope{" +
                "header=" + header +
                ", body=" + body +
                '}';
    }
}

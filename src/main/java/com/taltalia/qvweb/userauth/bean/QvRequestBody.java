/*
 * Pairs an envelope with the protocol it is to be sent in; isJsonProtocol is true only for 1, so
 * any other value, not just 0, counts as XML.
 */
package com.taltalia.qvweb.userauth.bean;

import com.taltalia.qvweb.userauth.bean.request.Envelope;

/**
 * 上行通道请求体：信封及其发送协议（0：xml，1：json）
 */
public class QvRequestBody {
    public static final int PROTOCOL_XML = 0;
    public static final int PROTOCOL_JSON = 1;

    private Envelope<?> requestBody;
    private int protocol;

    public QvRequestBody(Envelope<?> requestBody, int protocol) {
        this.requestBody = requestBody;
        this.protocol = protocol;
    }

    public Envelope<?> getRequestBody() {
        return requestBody;
    }

    public boolean isJsonProtocol() {
        return protocol == PROTOCOL_JSON;
    }
}

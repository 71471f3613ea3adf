/*
 * Holds the device id whose no-login share is to be removed, sent as the device-id element under
 * content.
 */
package com.taltalia.qvweb.userauth.bean.request;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "content", strict = false)
public class NoLoginShareUnbindReqContent {

    @Element(name = "device-id")
    private String deviceId;

    public NoLoginShareUnbindReqContent(String deviceId) {
        this.deviceId = deviceId;
    }
}

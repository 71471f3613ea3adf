/*
 * Wraps one device id, written as a device-id element inside content, to ask for that device's
 * no-login shares.
 */
package com.taltalia.qvweb.userauth.bean.request;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "content", strict = false)
public class NoLoginShareListReqContent {

    @Element(name = "device-id")
    private String deviceId;

    public NoLoginShareListReqContent(String deviceId) {
        this.deviceId = deviceId;
    }
}

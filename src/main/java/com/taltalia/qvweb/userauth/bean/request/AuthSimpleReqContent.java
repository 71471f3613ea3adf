/*
 * Wraps a single optional is-hs-device-accept flag as the <content> body. Passing null to the only
 * constructor leaves the element out of the XML.
 */
package com.taltalia.qvweb.userauth.bean.request;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "content",strict = false)
public class AuthSimpleReqContent {
    public AuthSimpleReqContent(Integer isHsDeviceAccept) {
        this.isHsDeviceAccept = isHsDeviceAccept;
    }

    public Integer getIsHsDeviceAccept() {
        return isHsDeviceAccept;
    }

    public void setIsHsDeviceAccept(Integer isHsDeviceAccept) {
        this.isHsDeviceAccept = isHsDeviceAccept;
    }

    @Element(name = "is-hs-device-accept", required = false)
    private Integer isHsDeviceAccept;
}

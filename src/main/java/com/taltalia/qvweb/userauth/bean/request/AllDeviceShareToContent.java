/*
 * Builds the <content> body of a device share-to request. All five elements are optional, so a
 * field left null is omitted from the XML. The duid and toUuid getters turn null into "" and store
 * it. After such a read the element is written as empty instead of being omitted.
 */
package com.taltalia.qvweb.userauth.bean.request;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "content", strict = false)
public class AllDeviceShareToContent {

    /**
     * Boxed Integer fields rather than int, so a null value drops the element entirely instead of
     * sending 0.
     */
    @Element(name = "is-hs-device-accept",required = false)
    private Integer isHsDeviceAccept;

    @Element(name = "accept-sub-share",required = false)
    private Integer acceptSubShare;

    @Element(name = "duid" ,required = false)
    private String duid;

    @Element(name = "to-uuid",required = false)
    private String toUuid;

    @Element(name = "is-hs-device",required = false)
    private Integer isHsDevice;

    public AllDeviceShareToContent() {
    }

    public Integer getAcceptSubShare() {
        return acceptSubShare;
    }

    public String getDuid() {
        if (duid == null){
            duid = "";
        }
        return duid;
    }

    public Integer getIsHsDevice() {
        return isHsDevice;
    }

    public Integer getIsHsDeviceAccept() {
        return isHsDeviceAccept;
    }

    public String getToUuid() {
        if (toUuid == null){
            toUuid = "";
        }
        return toUuid;
    }

    public void setAcceptSubShare(Integer acceptSubShare) {
        this.acceptSubShare = acceptSubShare;
    }

    public void setDuid(String duid) {
        this.duid = duid;
    }

    public void setIsHsDevice(Integer isHsDevice) {
        this.isHsDevice = isHsDevice;
    }

    public void setIsHsDeviceAccept(Integer isHsDeviceAccept) {
        this.isHsDeviceAccept = isHsDeviceAccept;
    }

    public void setToUuid(String toUuid) {
        this.toUuid = toUuid;
    }

    /**
     * The arguments are isHsDeviceAccept, acceptSubShare, duid, toUuid and isHsDevice, in that
     * order. Passing null for any of them leaves that element out.
     */
    public AllDeviceShareToContent(Integer isHsDeviceAccept, Integer acceptSubShare, String duid, String toUuid, Integer isHsDevice) {
        this.isHsDeviceAccept = isHsDeviceAccept;
        this.acceptSubShare = acceptSubShare;
        this.duid = duid;
        this.toUuid = toUuid;
        this.isHsDevice = isHsDevice;
    }
}

/*
 * Carries the fields of a request to accept a device-sharing invitation, written by Simple XML as
 * a content element. Every element is optional, so a null field is left out of the output instead
 * of being written empty. Callers either pass all five values to the full constructor or build an
 * empty instance and fill it through the setters.
 */
package com.taltalia.qvweb.userauth.bean.request;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "content", strict = false)
public class ShareDeviceAcceptInvitationReqContent {
    @Element(name = "device-id", required = false)
    private String deviceId;
    @Element(name = "owner-id", required = false)
    private String ownerId;
    @Element(name = "invite-code", required = false)
    private String inviteCode;
    @Element(name = "way-from", required = false)
    private String wayFrom;

    /**
     * Boxed Integer rather than int, so the flag can stay null and be omitted; an int would always
     * be written, as 0 when unset.
     */
    @Element(name = "is-hs-device", required = false)
    private Integer isHsDevice;

    public ShareDeviceAcceptInvitationReqContent(String deviceId, String ownerId, String inviteCode, String wayFrom, Integer isHsDevice) {
        this.deviceId = deviceId;
        this.ownerId = ownerId;
        this.inviteCode = inviteCode;
        this.wayFrom = wayFrom;
        this.isHsDevice = isHsDevice;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public Integer getIsHsDevice() {
        return isHsDevice;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public String getWayFrom() {
        return wayFrom;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public void setIsHsDevice(Integer isHsDevice) {
        this.isHsDevice = isHsDevice;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public void setWayFrom(String wayFrom) {
        this.wayFrom = wayFrom;
    }

    /**
     * Leaves every field null, so an unfilled instance writes a content element with no children.
     */
    public ShareDeviceAcceptInvitationReqContent() {
    }

}

/*
 * Reads the reply to an invitation-code request: the inherited header plus an optional content
 * holding device, owner, code, expiry and invite-page values, all kept as strings. Missing
 * children leave their fields null. The roots are non-strict, so unknown elements are skipped.
 */
package com.taltalia.qvweb.userauth.bean.response;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "envelope",strict = false)
public class ShareDeviceGetInvitationCodeResp extends UserAuthComResp{
    /**
     * This field is null when the reply has no content element, so check it before reading the
     * code.
     */
    @Element(name = "content",required = false)
    private Content content;

    /**
     * Assigns the inherited protected header field directly, the same way UserAuthComResp's own
     * constructor does.
     */
    public ShareDeviceGetInvitationCodeResp(RespHeader header, Content content) {
        this.header = header;
        this.content = content;
    }

    public Content getContent() {
        return content;
    }

    public void setContent(Content content) {
        this.content = content;
    }

    public ShareDeviceGetInvitationCodeResp() { }

    @Root(name = "content",strict = false)
    public static class Content{
        @Element(name = "device-id",required = false)
        private String deviceId;
        @Element(name = "owner-id",required = false)
        private String ownerId;
        @Element(name = "invite-code",required = false)
        private String inviteCode;
        /**
         * expire-minutes arrives as text and is not converted to a number here. A caller that
         * needs arithmetic must parse it and handle null or non-numeric text itself.
         */
        @Element(name = "expire-minutes",required = false)
        private String expireMinutes;
        @Element(name = "invite-page",required = false)
        private String invitePage;

        public Content() { }


        /**
         * Arguments follow the field order: deviceId, ownerId, inviteCode, expireMinutes,
         * invitePage.
         */
        public Content(String deviceId, String ownerId, String inviteCode, String expireMinutes, String invitePage) {
            this.deviceId = deviceId;
            this.ownerId = ownerId;
            this.inviteCode = inviteCode;
            this.expireMinutes = expireMinutes;
            this.invitePage = invitePage;
        }

        public String getDeviceId() {
            return deviceId;
        }
        public String getExpireMinutes() {
            return expireMinutes;
        }
        public String getInviteCode() {
            return inviteCode;
        }
        public String getInvitePage() {
            return invitePage;
        }
        public String getOwnerId() {
            return ownerId;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        public void setExpireMinutes(String expireMinutes) {
            this.expireMinutes = expireMinutes;
        }

        public void setInviteCode(String inviteCode) {
            this.inviteCode = inviteCode;
        }

        public void setInvitePage(String invitePage) {
            this.invitePage = invitePage;
        }
        public void setOwnerId(String ownerId) {
            this.ownerId = ownerId;
        }

    }
}

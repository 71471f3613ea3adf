/*
 * Maps an XML reply whose root is envelope onto Java objects through the Simple XML annotations.
 * The header element is handled by the field inherited from UserAuthComResp, and the optional
 * content element is handled by the nested Content class. Both roots are non-strict, so the reader
 * skips elements not declared here instead of rejecting them. Any declared content child that is
 * absent leaves its field null.
 */
package com.taltalia.qvweb.userauth.bean.response;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "envelope",strict = false)
public class NoLoginShareCreateResp extends UserAuthComResp{
    /**
     * content is optional: when the reply has no content element this field stays null, so callers
     * must check it before calling getContent().getCode() and similar.
     */
    @Element(name = "content",required = false)
    private Content content;

    public Content getContent() {
        return content;
    }

    public void setContent(Content content) {
        this.content = content;
    }

    public NoLoginShareCreateResp() { }

    /**
     * Assigns header directly through the protected field inherited from UserAuthComResp.
     */
    public NoLoginShareCreateResp(RespHeader header, Content content) {
        this.header = header;
        this.content = content;
    }

    @Root(name = "content",strict = false)
    public static class Content{
        /**
         * The XML element is device-id, even though the Java field and its accessors are named
         * uid.
         */
        @Element(name = "device-id",required = false)
        private String uid;
        @Element(name = "share-group-id",required = false)
        private String groupId;
        @Element(name = "share-code",required = false)
        private String code;
        //时间
        @Element(name = "expire-time",required = false)
        private String expireTime;
        @Element(name = "invite-page",required = false)
        private String invitePage;
        /**
         * expire-minutes is kept as raw text next to the expire-time text; neither is parsed here,
         * and nothing checks one against the other.
         */
        @Element(name = "expire-minutes",required = false)
        private String expireMinutes;

        public Content() { }

        public Content(String uid, String groupId, String code, String expireTime, String invitePage, String expireMinutes) {
            this.uid = uid;
            this.groupId = groupId;
            this.code = code;
            this.expireTime = expireTime;
            this.invitePage = invitePage;
            this.expireMinutes = expireMinutes;
        }

        public String getCode() {
            return code;
        }
        public String getExpireMinutes() {
            return expireMinutes;
        }
        public String getExpireTime() {
            return expireTime;
        }
        public String getGroupId() {
            return groupId;
        }
        public String getInvitePage() {
            return invitePage;
        }
        public String getUid() {
            return uid;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setExpireMinutes(String expireMinutes) {
            this.expireMinutes = expireMinutes;
        }

        public void setExpireTime(String expireTime) {
            this.expireTime = expireTime;
        }

        public void setGroupId(String groupId) {
            this.groupId = groupId;
        }

        public void setInvitePage(String invitePage) {
            this.invitePage = invitePage;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

    }


}

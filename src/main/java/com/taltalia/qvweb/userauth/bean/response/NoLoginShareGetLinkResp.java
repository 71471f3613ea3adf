/*
 * Simple XML reads the envelope reply; strict=false skips elements not mapped here, and content
 * and invite-page are optional, so getContent or getInvitePage return null when the server leaves
 * them out.
 */
package com.taltalia.qvweb.userauth.bean.response;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * 获取免登录分享链接（get-share-link）应答
 */
@Root(name = "envelope", strict = false)
public class NoLoginShareGetLinkResp extends UserAuthComResp {
    @Element(name = "content", required = false)
    private Content content;

    public Content getContent() {
        return content;
    }

    @Root(name = "content", strict = false)
    public static class Content {
        @Element(name = "invite-page", required = false)
        private String invitePage;

        public String getInvitePage() {
            return invitePage;
        }
    }
}

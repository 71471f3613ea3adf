/*
 * Reads a registration reply made of the inherited header and an optional content whose only
 * mapped child is account-id.
 */
package com.taltalia.qvweb.userauth.bean.response;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "envelope",strict = false)
public class ThirdJoinRegisterResp extends UserAuthComResp{
    /**
     * This field stays null if the envelope has no content element, and accountId stays null if
     * content lacks account-id, so both levels need a null check.
     */
    @Element(name = "content",required = false)
    private Content content;

    public Content getContent() {
        return content;
    }

    public void setContent(Content content) {
        this.content = content;
    }

    public ThirdJoinRegisterResp() { }

    public ThirdJoinRegisterResp(RespHeader header, Content content) {
        this.header = header;
        this.content = content;
    }

    @Root(name = "content",strict = false)
    public static class Content{
        @Element(name = "account-id",required = false)
        private String accountId;

        public Content() { }

        public Content(String accountId) {
            this.accountId = accountId;
        }

        public String getAccountId() {
            return accountId;
        }

        public void setAccountId(String accountId) {
            this.accountId = accountId;
        }
    }
}

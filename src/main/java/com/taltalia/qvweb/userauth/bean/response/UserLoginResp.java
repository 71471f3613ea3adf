/*
 * Reads a login reply: the inherited header plus an optional content with an account id, nickname,
 * token, expiry text and a region id. toString renders the header through RespHeader.toString. The
 * nested Content has no toString of its own, so it appears only as its class name and hash code.
 */
package com.taltalia.qvweb.userauth.bean.response;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "envelope",strict = false)
public class UserLoginResp extends UserAuthComResp{
    @Element(name = "content",required = false)
    private Content content;

    public Content getContent() {
        return content;
    }

    public void setContent(Content content) {
        this.content = content;
    }

    public UserLoginResp() {
    }

    public UserLoginResp(RespHeader header, Content content) {
        this.header = header;
        this.content = content;
    }

    @Root(name = "content",strict = false)
    public static class Content{
        @Element(name = "account-id",required = false)
        private String accountId;
        @Element(name = "nick",required = false)
        private String nick;
        @Element(name = "token",required = false)
        private String token;
        /**
         * expire is kept as raw text; no date or duration parsing happens here.
         */
        @Element(name = "expire",required = false)
        private String expire;
        /**
         * The redirect-region-id element is stored in a field named ipRegionId, and as an int it
         * reads as 0 when absent.
         */
        @Element(name = "redirect-region-id",required = false)
        private int ipRegionId;

        public Content() { }

        /**
         * Argument order follows the fields and ends with the int region id.
         */
        public Content(String accountId, String nick, String token, String expire, int ipRegionId) {
            this.accountId = accountId;
            this.nick = nick;
            this.token = token;
            this.expire = expire;
            this.ipRegionId = ipRegionId;
        }

        public String getAccountId() {
            return accountId;
        }

        public String getExpire() {
            return expire;
        }

        public int getIpRegionId() {
            return ipRegionId;
        }

        public String getNick() {
            return nick;
        }

        public String getToken() {
            return token;
        }

        public void setAccountId(String accountId) {
            this.accountId = accountId;
        }

        public void setExpire(String expire) {
            this.expire = expire;
        }

        public void setIpRegionId(int ipRegionId) {
            this.ipRegionId = ipRegionId;
        }

        public void setNick(String nick) {
            this.nick = nick;
        }

        public void setToken(String token) {
            this.token = token;
        }

    }

    @Override
    public String toString() {
        // A null header or null content prints as null, for example UserLoginResp{header=null,
        // content=null} for an object built with the no-argument constructor.
        return "UserLoginResp{" +
                "header=" + header +
                ", content=" + content +
                '}';
    }
}

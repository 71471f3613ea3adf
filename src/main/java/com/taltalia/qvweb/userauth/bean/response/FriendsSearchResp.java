/*
 * Reads an envelope reply describing a single account, its nick, avatar, memo name and status,
 * held as a flat content block with no list. The header is the inherited UserAuthComResp field,
 * exposed through overrides, and content is optional, so a header-only reply leaves it null. Every
 * content element is optional as well.
 */
package com.taltalia.qvweb.userauth.bean.response;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "envelope",strict = false)
public class FriendsSearchResp extends UserAuthComResp {

    /**
     * Null for a header-only envelope, so check it before reading any account field.
     */
    @Element(name = "content",required = false)
    private Content content;

    /**
     * Simple XML uses this constructor when reading; the fields are then filled from the elements
     * present.
     */
    public FriendsSearchResp() {
    }

    public Content getContent() {
        return content;
    }

    /**
     * Returns the header field declared in UserAuthComResp; this class adds no handling of its
     * own.
     */
    @Override
    public RespHeader getHeader() {
        return header;
    }

    public void setContent(Content content) {
        this.content = content;
    }

    @Override
    public void setHeader(RespHeader header) {
        this.header = header;
    }

    public FriendsSearchResp(RespHeader header, Content content) {
        this.header = header;
        this.content = content;
    }
/*<envelope>
	<header>
		<status-code>200</status-code>
		<status-text>ok</status-text>
		<session>xxx</session>
	</header>
	<content>
		<account-id></account-id>
		<account></account>
		<nick></nick>
		<avatar></avatar>
		<memo-name></memo-name>
		<status></status>
	</content>
</envelope>*/
    @Root(name = "content", strict = false)
    public static class Content {
        /**
         * String fields stay null when their element is missing; nothing here requires an account
         * to be present.
         */
        @Element(name = "account-id", required = false)
        private String accountId;

        @Element(name = "account" , required = false)
        private String account;

        @Element(name = "nick" , required = false)
        private String nick;

        @Element(name = "avatar", required = false)
        private String avatar;

        @Element(name = "memo-name" , required = false)
        private String memoName;

        /**
         * Primitive int, so a missing status reads as 0 and cannot be told apart from an explicit
         * 0.
         */
        @Element(name = "status" , required = false)
        private int status;

        public Content() { }

        public String getAccount() {
            return account;
        }

        public String getAccountId() {
            return accountId;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getMemoName() {
            return memoName;
        }

        public String getNick() {
            return nick;
        }

        public int getStatus() {
            return status;
        }

        public void setAccount(String account) {
            this.account = account;
        }

        public void setAccountId(String accountId) {
            this.accountId = accountId;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setMemoName(String memoName) {
            this.memoName = memoName;
        }

        public void setNick(String nick) {
            this.nick = nick;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        /**
         * Sets all six fields for building content in code; reading uses the empty constructor
         * above.
         */
        public Content(String accountId, String account, String nick, String avatar, String memoName, int status) {
            this.accountId = accountId;
            this.account = account;
            this.nick = nick;
            this.avatar = avatar;
            this.memoName = memoName;
            this.status = status;
        }
    }
}

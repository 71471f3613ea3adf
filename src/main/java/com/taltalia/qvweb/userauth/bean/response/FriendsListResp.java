/*
 * Reads an envelope reply listing a user's friends together with a count of unread applications,
 * mirroring the XML nesting with content, friends and item classes. The header is the inherited
 * UserAuthComResp field, read and written through overrides. Content is optional and null when
 * absent; inside it friends is required, while count, unread-apply and every item field are
 * optional.
 */
package com.taltalia.qvweb.userauth.bean.response;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "envelope", strict = false)
public class FriendsListResp extends UserAuthComResp{

    /**
     * Null for a header-only reply; callers reach the list through
     * getContent().getFriends().getFriendsList().
     */
    @Element(name = "content",required = false)
    private FriendsRespContent content;

    public FriendsRespContent getContent() {
        return content;
    }

    /**
     * Returns the inherited header field directly; the accessor pair overrides the base versions
     * without adding logic.
     */
    @Override
    public RespHeader getHeader() {
        return header;
    }

    public void setContent(FriendsRespContent content) {
        this.content = content;
    }

    @Override
    public void setHeader(RespHeader header) {
        this.header = header;
    }

    public FriendsListResp(RespHeader header, FriendsRespContent content) {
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
		<friends>
			<count>4</count>
			<unread-apply>2</unread-apply>
			<item>
				<account-id></account-id>
				<account></account>
				<memo-name></memo-name>
				<nick></nick>
				<status></status>  0:normal 1:apply 2:applying 3:rejected
			</item>
			<item>
				<account-id></account-id>
				<account></account>
				<memo-name></memo-name>
				<nick></nick>
				<status></status>
			</item>
		</friends>
	</content>
</envelope>*/
    public FriendsListResp() {}


    @Root(name = "content", strict = false)
    public static class FriendsRespContent{
        /**
         * Required: a content element without friends fails to parse.
         */
        @Element(name = "friends")
        private Friends friends;

        public Friends getFriends() {
            return friends;
        }

        public void setFriends(Friends friends) {
            this.friends = friends;
        }

        public FriendsRespContent(Friends friends) {
            this.friends = friends;
        }

        public FriendsRespContent() {}
    }

    @Root(name = "friends", strict = false)
    public static class Friends{
        /**
         * Inline list of item elements placed directly under friends; when none are present it
         * remains the empty list created here, but the setter and constructor accept null.
         */
        @ElementList(inline = true,name = "item", required = false)
        private List<Item> friendsList=new ArrayList<Item>();
        /**
         * Taken from the element, not from the list size; the sample's count of 4 beside two items
         * gives 4 and 2. Absent, it is 0.
         */
        @Element(name = "count", required = false)
        private int count;

        /**
         * Primitive, so a missing unread-apply element reads as 0, the same as an explicit zero.
         */
        @Element(name = "unread-apply", required = false)
        private int unreadApply;

        public int getCount() {
            return count;
        }

        public List<Item> getFriendsList() {
            return friendsList;
        }

        public int getUnreadApply() {
            return unreadApply;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setFriendsList(List<Item> friendsList) {
            this.friendsList = friendsList;
        }

        public void setUnreadApply(int unreadApply) {
            this.unreadApply = unreadApply;
        }

        /**
         * Note that unreadApply comes before the list here; Simple XML reading uses the
         * no-argument constructor instead.
         */
        public Friends(int count, int unreadApply, List<Item> friendsList) {
            this.count = count;
            this.unreadApply = unreadApply;
            this.friendsList = friendsList;
        }

        public Friends() {}
    }

    /**
     * One friend row; every element is optional, and unknown children are ignored because the root
     * is not strict.
     */
    @Root(strict = false)
    public static class    Item{
        @Element(name = "account-id", required = false)
        private String accountId;
        @Element(name = "account", required = false)
        private String account;
        @Element(name = "memo-name", required = false)
        private String memoName;
        @Element(name = "nick", required = false)
        private String nick;
        /**
         * Primitive int: a missing status element reads as 0, indistinguishable from an explicit
         * 0.
         */
        @Element(name = "status", required = false)
        private int status;

        public String getAccount() {
            return account;
        }

        public String getAccountId() {
            return accountId;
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
         * Builds an item in code with all five fields set at once.
         */
        public Item(String accountId, String account, String memoName, String nick, int status) {
            this.accountId = accountId;
            this.account = account;
            this.memoName = memoName;
            this.nick = nick;
            this.status = status;
        }

        public Item() {}
    }

}

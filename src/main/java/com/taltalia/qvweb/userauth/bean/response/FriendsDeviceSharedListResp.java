/*
 * Reads an envelope reply listing friends and the share settings attached to each, nesting
 * content, friends and item classes the way the XML nests its elements. The header lives in the
 * inherited UserAuthComResp field and is read and written here through overrides; the content is
 * optional, so a reply with only a header leaves it null. Inside, friends is required, items are
 * optional, and every item field may be absent.
 */
package com.taltalia.qvweb.userauth.bean.response;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "envelope", strict = false)
public class FriendsDeviceSharedListResp extends UserAuthComResp {

    /**
     * Null when the reply has no content element, so check it before reading friends.
     */
    @Element(name = "content",required = false)
    private FriendsRespContent content;

    public FriendsRespContent getContent() {
        return content;
    }

    /**
     * Returns the header field inherited from UserAuthComResp; this subclass reads it directly, so
     * that field is visible here.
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

    /**
     * Builds a reply in code; reading from XML goes through the no-argument constructor instead.
     */
    public FriendsDeviceSharedListResp(RespHeader header, FriendsRespContent content) {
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
			<item>
				<account-id></account-id>
				<account></account>
				<memo-name></memo-name>
				<powers></powers>
				<weekdays></weekdays>
				<periods></periods>
				<share-state></share-state>
			</item>
			<item>
				<account-id></account-id>
				<account></account>
				<memo-name></memo-name>
			</item>
		</friends>
	</content>
</envelope>*/
    public FriendsDeviceSharedListResp() {}


    /**
     * Wraps the friends element; because friends is required, a content element without it makes
     * parsing fail.
     */
    @Root(name = "content", strict = false)
    public static class FriendsRespContent {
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
    public static class Friends {
        /**
         * Inline list: each item element sits directly under friends with no wrapper, and the
         * field keeps its empty initial list when none appear, though setFriendsList or the
         * constructor can replace it with null.
         */
        @ElementList(inline = true, name = "item", required = false)
        private List<Item> friendsList = new ArrayList<Item>();
        /**
         * Taken as sent and not checked against the list, so a count of 4 with two item elements
         * gives getCount 4 and a list size of 2; absent, it reads as 0.
         */
        @Element(name = "count", required = false)
        private int count;

        public int getCount() {
            return count;
        }

        public List<Item> getFriendsList() {
            return friendsList;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setFriendsList(List<Item> friendsList) {
            this.friendsList = friendsList;
        }

        public Friends(int count, List<Item> friendsList) {
            this.count = count;
            this.friendsList = friendsList;
        }

        public Friends() {}
    }

    /**
     * One friend entry, matched through the item name on the inline list; unknown child elements
     * are ignored.
     */
    @Root(strict = false)
    public static class  Item {
        @Element(name = "account-id", required = false)
        private String accountId;

        @Element(name = "account", required = false)
        private String account;

        @Element(name = "memo-name", required = false)
        private String memoName;

        /**
         * Powers, weekdays and periods are kept as raw text; nothing here splits or checks them.
         */
        @Element(name = "powers", required = false)
        private String powers;

        @Element(name = "weekdays", required = false)
        private String weekdays;

        @Element(name = "periods", required = false)
        private String periods;

        /**
         * Boxed so an absent share-state stays null, which tells it apart from an explicit 0.
         */
        @Element(name = "share-state", required = false)
        private Integer shareState;

        public String getAccount() {
            return account;
        }

        public String getAccountId() {
            return accountId;
        }

        public String getMemoName() {
            return memoName;
        }

        public String getPeriods() {
            return periods;
        }

        public String getPowers() {
            return powers;
        }

        public Integer getShareState() {
            return shareState;
        }

        public String getWeekdays() {
            return weekdays;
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

        public void setPeriods(String periods) {
            this.periods = periods;
        }

        public void setPowers(String powers) {
            this.powers = powers;
        }

        public void setShareState(Integer shareState) {
            this.shareState = shareState;
        }

        public void setWeekdays(String weekdays) {
            this.weekdays = weekdays;
        }

        public Item(String accountId, String account, String memoName, String powers, String weekdays, String periods, Integer shareState) {
            this.accountId = accountId;
            this.account = account;
            this.memoName = memoName;
            this.powers = powers;
            this.weekdays = weekdays;
            this.periods = periods;
            this.shareState = shareState;
        }

        /**
         * No-argument constructor for Simple XML reading; fields stay null until their elements
         * are read.
         */
        public Item() {}
    }
}

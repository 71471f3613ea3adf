/*
 * Binds an XML envelope whose optional content wraps a required friends element. That element
 * holds a count, an unread count and a repeated list of Item entries, each describing one
 * applicant with account data, a message, a status and an apply ID. Reading runs from envelope to
 * content to friends to items, and every level is non-strict, so unknown elements are skipped.
 * getHeader and setHeader are overridden here but only read or assign the inherited header field.
 */
package com.taltalia.qvweb.userauth.bean.response;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "envelope", strict = false)
public class FriendsApplyListResp extends UserAuthComResp {

    /**
     * One application entry. All its elements are optional, so missing int fields read as 0 and
     * missing Strings as null.
     */
    @Root(strict = false)
    public static class Item {
        @Element(name = "is-read", required = false)
        private int    isRead;
        @Element(name = "account-id", required = false)
        private String accountId;
        @Element(name = "account", required = false)
        private String account;
        @Element(name = "memo-name", required = false)
        private String memoName;
        @Element(name = "nick", required = false)
        private String nick;
        @Element(name = "apply-message", required = false)
        private String applyMessage;//好友申请信息
        @Element(name = "status", required = false)
        private int    status;
        @Element(name = "apply-id", required = false)
        private String applyId;//好友申请的ID



        public Item() {
        }

        public String getAccount() {
            return account;
        }

        public String getAccountId() {
            return accountId;
        }

        public String getApplyId() {
            return applyId;
        }

        public String getApplyMessage() {
            return applyMessage;
        }

        public int getIsRead() {
            return isRead;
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

        public void setApplyId(String applyId) {
            this.applyId = applyId;
        }

        public void setApplyMessage(String applyMessage) {
            this.applyMessage = applyMessage;
        }

        public void setIsRead(int isRead) {
            this.isRead = isRead;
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
         * Sets every field except isRead, which stays 0 for objects built through this
         * constructor.
         */
        public Item(String accountId, String account, String memoName, String nick, String applyMessage, int status, String applyId) {
            this.accountId = accountId;
            this.account = account;
            this.memoName = memoName;
            this.nick = nick;
            this.applyMessage = applyMessage;
            this.status = status;
            this.applyId = applyId;
        }
    }

    /**
     * Holds the list totals and entries. count is stored as sent and nothing ties it to the size
     * of friendsList.
     */
    @Root(name = "friends", strict = false)
    public static class Friends {

        @Element(name = "count", required = false)
        private int        count;
        @Element(name = "unread-count", required = false)
        private int        unreadCount;//未读消息的数量
        /**
         * Inline list of entries placed directly under friends. It starts empty for the
         * no-argument constructor, while the two-argument constructor and setFriendsList store the
         * given reference, null included.
         */
        @ElementList(inline = true, name = "item", required = false)
        private List<Item> friendsList = new ArrayList<>();

        /**
         * Leaves unreadCount at 0, since only deserialization fills that field.
         */
        public Friends(int count, List<Item> friendsList) {
            this.count = count;
            this.friendsList = friendsList;
        }

        public int getCount() {return count;}
        public List<Item> getFriendsList() {return friendsList;}
        public void setCount(int count) {this.count = count;}
        public void setFriendsList(List<Item> friendsList) {this.friendsList = friendsList;}
        public Friends(){}
    }

    @Root(name = "content", strict = false)
    public static class FriendsRespContent {

        /**
         * Required, so a content element without friends aborts deserialization even though
         * content itself is optional.
         */
        @Element(name = "friends")
        private Friends friends;

        public FriendsRespContent() {
        }

        public Friends getFriends() {
            return friends;
        }

        public void setFriends(Friends friends) {
            this.friends = friends;
        }

        public FriendsRespContent(Friends friends) {
            this.friends = friends;
        }
    }

    /**
     * Optional, so a reply carrying only a header parses with content left null.
     */
    @Element(name = "content", required = false)
    private FriendsRespContent content;

    /**
     * Builds a reply in code, assigning the inherited header field alongside content.
     */
    public FriendsApplyListResp(RespHeader header, FriendsRespContent content) {
        this.header = header;
        this.content = content;
    }

    public FriendsRespContent getContent() {
        return content;
    }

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

    public FriendsApplyListResp() {
    }
}

/*
 * Reads a share-list reply: envelope holds the inherited header and an optional content, and
 * content carries a count, an invite-page value and any number of share-group entries. Each
 * share-group element becomes one ShareGroup object in Content's list. The int fields of
 * ShareGroup fall back to 0 when their element is missing. The non-strict roots let the reader
 * skip any element that is not mapped here.
 */
package com.taltalia.qvweb.userauth.bean.response;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "envelope",strict = false)
public class NoLoginShareListResp extends UserAuthComResp{
    @Element(name = "content",required = false)
    private Content content;

    public Content getContent() {
        return content;
    }

    public void setContent(Content content) {
        this.content = content;
    }

    public NoLoginShareListResp() { }

    public NoLoginShareListResp(RespHeader header, Content content) {
        this.header = header;
        this.content = content;
    }

    @Root(name = "content",strict = false)
    public static class Content{
        /**
         * Inline means the share-group elements sit directly inside content with no wrapping list
         * element, and each one is read as a ShareGroup. The field starts as an empty list, but
         * setShareGroupList or the three-argument constructor can replace it with any list,
         * including null.
         */
        @ElementList(inline = true,name = "share-group",required = false)
        private List<ShareGroup> shareGroupList = new ArrayList<>();
        /**
         * count is read from its own element; it is not derived from shareGroupList.size() or
         * checked against it, and a missing count element gives 0.
         */
        @Element(name = "count",required = false)
        private int count;
        @Element(name = "invite-page",required = false)
        private String invitePage;

        public Content() { }

        /**
         * Argument order is count, then invitePage, then the list, which differs from the field
         * order above.
         */
        public Content(int count,String invitePage, List<ShareGroup> groupList) {
            this.count = count;
            this.invitePage = invitePage;
            this.shareGroupList = groupList;
        }

        public int getCount() {
            return count;
        }
        public String getInvitePage() {
            return invitePage;
        }
        /**
         * Returns the stored list reference itself, so changes a caller makes to it show up in
         * this Content.
         */
        public List<ShareGroup> getShareGroupList() {
            return shareGroupList;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setInvitePage(String invitePage) {
            this.invitePage = invitePage;
        }

        public void setShareGroupList(List<ShareGroup> shareGroupList) {
            this.shareGroupList = shareGroupList;
        }

    }

    @Root(name = "share-group",strict = false)
    public static class ShareGroup{
        @Element(name = "share-group-id",required = false)
        private String id;
        @Element(name = "share-group-memo",required = false)
        private String groupName;
        /**
         * share-group-count and share-group-limits are read as ints. When either element is absent
         * the value is 0, which cannot be told apart from a real zero.
         */
        @Element(name = "share-group-count",required = false)
        private int count;
        @Element(name = "share-group-limits",required = false)
        private int limits;
        @Element(name = "powers",required = false)
        private String powers;
        @Element(name = "share-code",required = false)
        private String shareCode;
        @Element(name = "expire-time",required = false)
        private String expireTime;

        public ShareGroup() { }

        public ShareGroup(String id, String groupName, int count, int limits, String powers, String shareCode, String expireTime) {
            this.id = id;
            this.groupName = groupName;
            this.count = count;
            this.limits = limits;
            this.powers = powers;
            this.shareCode = shareCode;
            this.expireTime = expireTime;
        }

        public int getCount() {
            return count;
        }
        public String getExpireTime() {
            return expireTime;
        }
        public String getGroupName() {
            return groupName;
        }
        public String getId() {
            return id;
        }
        public int getLimits() {
            return limits;
        }
        public String getPowers() {
            return powers;
        }
        public String getShareCode() {
            return shareCode;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setExpireTime(String expireTime) {
            this.expireTime = expireTime;
        }

        public void setGroupName(String groupName) {
            this.groupName = groupName;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setLimits(int limits) {
            this.limits = limits;
        }

        public void setPowers(String powers) {
            this.powers = powers;
        }

        public void setShareCode(String shareCode) {
            this.shareCode = shareCode;
        }

    }

}

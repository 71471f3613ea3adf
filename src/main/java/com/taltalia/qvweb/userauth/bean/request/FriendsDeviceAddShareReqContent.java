/*
 * Builds the body that shares one device with several friends. Each friend entry carries its own
 * powers, weekdays and periods, and a be-friend flag can ask to add them as friends. The content
 * names the device and holds a friends block with a count and a run of item entries. Callers make
 * Item objects, wrap them in FriendsContent with a matching count, and pass that to a constructor.
 */
package com.taltalia.qvweb.userauth.bean.request;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "content", strict = false)
public class FriendsDeviceAddShareReqContent {

    @Element(name = "device-id",required = false)
    private String deviceId;
    @Element(name = "friends",required = false)
    private FriendsContent friends;

    /**
     * A primitive int, so it is always written, as 0 if not set, even though the tag is optional.
     */
    @Element(name = "be-friend",required = false)
    private int beFriend;

    /**
     * Boxed. The three-argument constructor leaves it null, which drops is-hs-device from the
     * request.
     */
    @Element(name = "is-hs-device",required = false)
    private Integer isHsDevice;

    /**
     * Sets no is-hs-device; use the four-argument form when that tag must be sent.
     */
    public FriendsDeviceAddShareReqContent(String deviceId, FriendsContent friends, int beFriend) {
        this.deviceId = deviceId;
        this.friends = friends;
        this.beFriend = beFriend;
    }

    public int getBeFriend() {
        return beFriend;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public FriendsContent getFriends() {
        return friends;
    }

    public Integer getIsHsDevice() {
        return isHsDevice;
    }

    public void setBeFriend(int beFriend) {
        this.beFriend = beFriend;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setFriends(FriendsContent friends) {
        this.friends = friends;
    }

    public void setIsHsDevice(Integer isHsDevice) {
        this.isHsDevice = isHsDevice;
    }

    public FriendsDeviceAddShareReqContent(String deviceId, FriendsContent friends, int beFriend, Integer isHsDevice) {
        this.deviceId = deviceId;
        this.friends = friends;
        this.beFriend = beFriend;
        this.isHsDevice = isHsDevice;
    }

    public FriendsDeviceAddShareReqContent() {
    }

    @Root(name = "friends", strict = false)
    public static class FriendsContent{
        /**
         * Required primitive, written as given. The caller matches it to the item count, e.g. 3
         * for three friends.
         */
        @Element(name = "count")
        private int count;
        /**
         * Inline, so entries sit directly under friends with no wrapper. The name attribute does
         * not set their tag.
         */
        @ElementList(inline = true,name = "item")
        private List<Item> items;

        public FriendsContent(int count, List<Item> items) {
            this.count = count;
            this.items = items;
        }

        public int getCount() {
            return count;
        }

        public List<Item> getItems() {
            return items;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setItems(List<Item> items) {
            this.items = items;
        }

        public FriendsContent() {

        }
    }

    /**
     * No root name is given, so the tag of each friend entry comes from this class rather than
     * from the list's name attribute.
     */
    @Root(strict = false)
    public static class Item{

        @Element(name = "account-id",required = false)
        private String accountId;
        @Element(name = "account",required = false)
        private String account;
        @Element(name = "powers",required = false)
        private String powers;

        @Element(name = "weekdays",required = false)
        private String weekdays;
        @Element(name = "periods",required = false)
        private String periods;

        public Item(String accountId, String account, String powers, String weekdays, String periods) {
            this.accountId = accountId;
            this.account = account;
            this.powers = powers;
            this.weekdays = weekdays;
            this.periods = periods;
        }

        public String getAccount() {
            return account;
        }

        public String getAccountId() {
            return accountId;
        }

        public String getPeriods() {
            return periods;
        }

        public String getPowers() {
            return powers;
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

        public void setPeriods(String periods) {
            this.periods = periods;
        }

        public void setPowers(String powers) {
            this.powers = powers;
        }

        public void setWeekdays(String weekdays) {
            this.weekdays = weekdays;
        }

        public Item() {
        }
    }
}

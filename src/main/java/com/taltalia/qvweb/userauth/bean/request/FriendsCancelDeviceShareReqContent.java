/*
 * Builds the body that stops sharing one device with a set of friends. It names the device and can
 * mark it with is-hs-device. It holds a friends block made of a count and a flat run of item
 * entries, each naming one friend by account id and account. Callers make the Item objects, wrap
 * them in FriendsContent with the count, and hand that to one of the two constructors.
 */
package com.taltalia.qvweb.userauth.bean.request;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * <content>
 *     <device-id>string</device-id>
 *     <friends>
 *         <count>1</count>
 *             <item>
 *                 <account-id>string</account-id>
 *                 <account>string</account>
 *             </item>
 *     </friends>
 * </content>
 */

@Root(name = "content", strict = false)
public class FriendsCancelDeviceShareReqContent {

    @Element(name = "device-id",required = false)
    private String deviceId;
    @Element(name = "friends",required = false)
    private FriendsContent friends;

    /**
     * Boxed and optional. The two-argument constructor leaves it null, which drops the tag from
     * the request.
     */
    @Element(name = "is-hs-device",required = false)
    private Integer isHsDevice;

    public FriendsCancelDeviceShareReqContent(String deviceId, FriendsContent friends) {
        this.deviceId = deviceId;
        this.friends = friends;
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

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setFriends(FriendsContent friends) {
        this.friends = friends;
    }

    public void setIsHsDevice(Integer isHsDevice) {
        this.isHsDevice = isHsDevice;
    }

    /**
     * Same as the two-argument form but also sets is-hs-device; the argument order differs, with
     * the flag before the friends block.
     */
    public FriendsCancelDeviceShareReqContent(String deviceId, Integer isHsDevice, FriendsContent friends) {
        this.deviceId = deviceId;
        this.isHsDevice = isHsDevice;
        this.friends = friends;
    }

    public FriendsCancelDeviceShareReqContent() {

    }

    @Root(name = "friends", strict = false)
    public static class FriendsContent{
        /**
         * Required primitive, so it is always written. The caller keeps it equal to the number of
         * items, e.g. count 1 for a single friend.
         */
        @Element(name = "count")
        private int count;
        /**
         * Inline, so entries sit directly under friends. Their tag comes from the Item class's
         * root name, item.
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
     * Both tags are optional, so a friend may be named by account id alone, by account alone, or
     * by both.
     */
    @Root(name = "item", strict = false)
    public static class Item{

        @Element(name = "account-id",required = false)
        private String accountId;
        @Element(name = "account",required = false)
        private String account;

        public Item(String accountId, String account) {
            this.accountId = accountId;
            this.account = account;
        }

        public String getAccount() {
            return account;
        }

        public String getAccountId() {
            return accountId;
        }

        public void setAccount(String account) {
            this.account = account;
        }

        public void setAccountId(String accountId) {
            this.accountId = accountId;
        }

        public Item() {
        }
    }

}

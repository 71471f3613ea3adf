/*
 * Builds the body that shares one or more devices with another account and can also ask to add
 * that account as a friend. The outer content holds the target account, an optional be-friend flag
 * and a devices block. The devices block holds a count and a flat run of item entries, each giving
 * one device's powers, weekdays and periods. Callers build the Item objects, wrap them in Devices
 * with a matching count, and pass that to the outer constructor.
 */
package com.taltalia.qvweb.userauth.bean.request;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * <?xml version="1.0" encoding="utf-8"?>
 * <content>
 * <account-id>string</account-id>
 * <account>string</account> //帐号名（对方）
 * <be-friend>0</be-friend> //是否需要加好友
 * <devices>
 * <count>1</count>
 * <item>
 * <device-id>string</device-id>
 * <powers>startPreview talk ptz</powers>
 * <weekdays>0,1,2,3,4,5,6 或 mon,tue,wed,thu,fri,sat,sun</weekdays>
 * <periods>00:00-12:00,13:00-24:00</periods>
 * <is-hs-device>0</is-hs-device>
 * </item>
 * </devices>
 * </content>
 */


@Root(name = "content", strict = false)
public class FriendsAddSharedDevicesReqContent {

    /**
     * Required, together with account: a null value fails serialization, and a missing tag fails
     * deserialization.
     */
    @Element(name = "account-id",required = true)
    private String account_id;
    @Element(name = "account",required = true)
    private String account;
    /**
     * May be null; the whole devices block is then left out of the request.
     */
    @Element(name = "devices",required = false)
    private Devices devices;

    /**
     * Boxed, so leaving it null omits be-friend entirely instead of sending 0.
     */
    @Element(name = "be-friend",required = false)
    private Integer beFriend;

    public FriendsAddSharedDevicesReqContent(String account_id, String account, Devices devices, Integer beFriend) {
        this.account_id = account_id;
        this.account = account;
        this.devices = devices;
        this.beFriend = beFriend;
    }

    public String getAccount() {
        return account;
    }

    public String getAccount_id() {
        return account_id;
    }

    public Integer getBeFriend() {
        return beFriend;
    }

    public Devices getDevices() {
        return devices;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setAccount_id(String account_id) {
        this.account_id = account_id;
    }

    public void setBeFriend(Integer beFriend) {
        this.beFriend = beFriend;
    }

    public void setDevices(Devices devices) {
        this.devices = devices;
    }

    public FriendsAddSharedDevicesReqContent() {
    }

    /**
     * Simple XML supplies no root name here, so each entry's tag comes from the inline list's
     * entry attribute, item.
     */
    @Root(strict = false)
    public static class Item{

        @Element(name = "device-id",required = false)
        private String deviceId;
        @Element(name = "powers",required = false)
        private String powers;

        @Element(name = "weekdays",required = false)
        private String weekdays;
        @Element(name = "periods",required = false)
        private String periods;
        /**
         * Only the five-argument constructor sets this field; the four-argument one leaves it
         * null, so is-hs-device is not written.
         */
        @Element(name = "is-hs-device",required = false)
        private Integer isHsDevice;

        /**
         * Every field here is optional, so any of these strings may be null and is then dropped
         * from that item.
         */
        public Item(String deviceId, String powers, String weekdays, String periods) {
            this.deviceId = deviceId;
            this.powers = powers;
            this.weekdays = weekdays;
            this.periods = periods;
        }

        public String getDeviceId() {
            return deviceId;
        }

        public Integer getIsHsDevice() {
            return isHsDevice;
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

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        public void setIsHsDevice(Integer isHsDevice) {
            this.isHsDevice = isHsDevice;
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

        public Item(String deviceId, String powers, String weekdays, String periods, Integer isHsDevice) {
            this.deviceId = deviceId;
            this.powers = powers;
            this.weekdays = weekdays;
            this.periods = periods;
            this.isHsDevice = isHsDevice;
        }

        public Item() {
        }
    }

    @Root(name = "devices", strict = false)
    public static class Devices{
        /**
         * Written exactly as given; nothing ties it to the list size, so the caller sets it. For
         * example, two Item objects go with count 2.
         */
        @Element(name = "count")
        private int count;
        /**
         * Inline with entry item, so items appear directly under devices with no wrapper tag, one
         * item tag per list element.
         */
        @ElementList(inline = true,entry = "item")
        private List<Item> item;

        public Devices(int count, List<Item> item) {
            this.count = count;
            this.item = item;
        }

        public int getCount() {
            return count;
        }

        public List<Item> getItem() {
            return item;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setItem(List<Item> item) {
            this.item = item;
        }

        public Devices() {
        }
    }
}

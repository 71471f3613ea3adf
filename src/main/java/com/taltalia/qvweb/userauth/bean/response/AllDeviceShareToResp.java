/*
 * Maps the reply that lists the user's shared devices and who each is shared with. Simple XML
 * reads a nested tree: the envelope holds an optional content element. Its devices list holds
 * device entries, each device has a friends list, and each friend has a share-subs list of item
 * entries. All elements are optional and unknown ones are skipped, so any level may be absent. The
 * header is inherited from UserAuthComResp; this class adds only the content branch, and the
 * nested classes hold the fields and defaults for each level.
 */
package com.taltalia.qvweb.userauth.bean.response;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "envelope", strict = false)
public class AllDeviceShareToResp extends UserAuthComResp {

    /**
     * Stays null when the reply has no content element, so callers must check it before walking
     * the devices.
     */
    @Element(name = "content", required = false)
    private Content content;

    public AllDeviceShareToResp() {
    }

    public Content getContent() {
        return content;
    }

    public void setContent(Content content) {
        this.content = content;
    }

    /**
     * Assigns the inherited header field directly, alongside the content, to build a reply in
     * code.
     */
    public AllDeviceShareToResp(RespHeader header, Content content) {
        this.header = header;
        this.content = content;
    }

    /**
     * One entry of a friend's share-subs list, read from an item element. Channel is a boxed
     * Integer and may be null. Every String getter replaces a null with an empty string and keeps
     * it.
     */
    @Root(name = "item", strict = false)
    public static class ShareSubDev {
        @Element(name = "channel", required = false)
        private Integer channel;

        @Element(name = "dynamic-password", required = false)
        private String dynamicPassword;

        @Element(name = "periods", required = false)
        private String periods;

        @Element(name = "powers", required = false)
        private String powers;

        @Element(name = "subcode", required = false)
        private String subcode;

        @Element(name = "submemo", required = false)
        private String submemo;

        @Element(name = "weekdays", required = false)
        private String weekdays;


        public Integer getChannel() {
            return channel;
        }

        /**
         * Lazy default: if dynamic-password was absent, the first call stores and returns an empty
         * string. The field is then no longer null, so a later write emits an empty element
         * instead of omitting it.
         */
        public String getDynamicPassword() {
            if (dynamicPassword == null) {
                dynamicPassword = "";
            }
            return dynamicPassword;
        }

        public String getPeriods() {
            if (periods == null) {
                periods = "";
            }
            return periods;
        }

        public String getPowers() {
            if (powers == null) {
                powers = "";
            }
            return powers;
        }

        public String getSubcode() {
            if (subcode == null) {
                subcode = "";
            }
            return subcode;
        }

        public String getSubmemo() {
            if (submemo == null) {
                submemo = "";
            }
            return submemo;
        }

        public String getWeekdays() {
            if (weekdays == null) {
                weekdays = "";
            }
            return weekdays;
        }

        /**
         * Unlike the string fields, channel gets no default; a missing channel element reads back
         * as null, and unboxing it to int would throw.
         */
        public void setChannel(Integer channel) {
            this.channel = channel;
        }

        public void setDynamicPassword(String dynamicPassword) {
            this.dynamicPassword = dynamicPassword;
        }

        public void setPeriods(String periods) {
            this.periods = periods;
        }

        public void setPowers(String powers) {
            this.powers = powers;
        }

        public void setSubcode(String subcode) {
            this.subcode = subcode;
        }

        public void setSubmemo(String submemo) {
            this.submemo = submemo;
        }

        public void setWeekdays(String weekdays) {
            this.weekdays = weekdays;
        }
    }

    /**
     * Someone a device is shared with, read from a friend element. Share-state is a primitive int,
     * so an absent element leaves it at 0.
     */
    @Root(name = "friend", strict = false)
    public static class Friend {

        @Element(name = "account", required = false)
        private String account;

        @Element(name = "account-id", required = false)
        private String accountId;

        @Element(name = "memo-name", required = false)
        private String memoName;

        @Element(name = "powers", required = false)
        private String powers;

        @Element(name = "weekdays", required = false)
        private String weekdays;

        @Element(name = "periods", required = false)
        private String periods;

        @Element(name = "share-state", required = false)
        private int shareState;

        @Element(name = "share-mode", required = false)
        private String shareMode;


        /**
         * Starts as an empty list, so a fresh Friend never returns null from its getter. The list
         * sits inside a share-subs wrapper element whose entries take ShareSubDev's item root
         * name.
         */
        @ElementList(name = "share-subs", required = false)
        private List<ShareSubDev> shareSubDevs = new ArrayList<>();

        public Friend() {
        }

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

        public String getShareMode() {
            return shareMode;
        }

        public int getShareState() {
            return shareState;
        }

        /**
         * Creates and stores an empty list when the field is null, for instance after
         * setShareSubDevs(null) or the nine-argument constructor was given null. Later calls then
         * return that same list.
         */
        public List<ShareSubDev> getShareSubDevs() {
            if (shareSubDevs == null) {
                shareSubDevs = new ArrayList<>();
            }
            return shareSubDevs;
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

        public void setShareMode(String shareMode) {
            this.shareMode = shareMode;
        }

        public void setShareState(int shareState) {
            this.shareState = shareState;
        }

        public void setShareSubDevs(List<ShareSubDev> shareSubDevs) {
            this.shareSubDevs = shareSubDevs;
        }

        public void setWeekdays(String weekdays) {
            this.weekdays = weekdays;
        }

        /**
         * Leaves shareMode null and keeps the empty list from the field initializer, which has
         * already run before this body.
         */
        public Friend(String account, String accountId, String memoName, String powers, String weekdays, String periods, int shareState) {
            this.account = account;
            this.accountId = accountId;
            this.memoName = memoName;
            this.powers = powers;
            this.weekdays = weekdays;
            this.periods = periods;
            this.shareState = shareState;
        }

        /**
         * Stores shareSubDevs as given, without copying; a null here is replaced by a new list on
         * the next getShareSubDevs call.
         */
        public Friend(String account, String accountId, String memoName, String powers, String weekdays, String periods, int shareState, String shareMode, List<ShareSubDev> shareSubDevs) {
            this.account = account;
            this.accountId = accountId;
            this.memoName = memoName;
            this.powers = powers;
            this.weekdays = weekdays;
            this.periods = periods;
            this.shareState = shareState;
            this.shareMode = shareMode;
            this.shareSubDevs = shareSubDevs;
        }

    }

    /**
     * A shared device with its id, a boxed flag that may be null, and the friends it is shared to.
     */
    @Root(name = "device", strict = false)
    public static class Device {
        @Element(name = "device-id", required = false)
        private String deviceId;

        @Element(name = "is-hs-device", required = false)
        private Integer isHsDevice;

        @ElementList(name = "friends", required = false)
        private List<Friend> friends = new ArrayList<>();

        public Device() {
        }

        public String getDeviceId() {
            return deviceId;
        }
        /**
         * Unlike Friend.getShareSubDevs, this returns the field as it is, so it is null if
         * setFriends(null) or the constructor received null.
         */
        public List<Friend> getFriends() {
            return friends;
        }

        public Integer getIsHsDevice() {
            return isHsDevice;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        public void setFriends(List<Friend> friends) {
            this.friends = friends;
        }

        public void setIsHsDevice(Integer isHsDevice) {
            this.isHsDevice = isHsDevice;
        }

        public Device(String deviceId, Integer isHsDevice, List<Friend> friends) {
            this.deviceId = deviceId;
            this.isHsDevice = isHsDevice;
            this.friends = friends;
        }
    }


    /**
     * Top of the shared-device tree inside the envelope; devices starts empty, and, as with
     * Device.getFriends, its getter has no null guard.
     */
    @Root(name = "content", strict = false)
    public static class Content {
        @ElementList(name = "devices", required = false)
        private List<Device> devices = new ArrayList<>();

        public Content() {
        }

        public List<Device> getDevices() {
            return devices;
        }

        public void setDevices(List<Device> devices) {
            this.devices = devices;
        }

        public Content(List<Device> devices) {
            this.devices = devices;
        }
    }

}

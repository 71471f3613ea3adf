/*
 * Binds the XML reply to a device-list request. The envelope root holds the inherited header and
 * an optional content element, which holds a required count and a repeated list of Device entries.
 * Each Device carries naming, password, sharing and permission data, and may nest an AuthChannel
 * that lists Item entries, each pairing a channel number with a name. All roots are non-strict, so
 * unknown elements are ignored. Optional primitives default to 0 and optional objects and Integers
 * to null. Both lists start empty when their holder is built with the no-argument constructor.
 */
package com.taltalia.qvweb.userauth.bean.response;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * Description: 获取设备列表返回的数据
 */

@Root(name = "envelope", strict = false)
public class DeviceListResp extends UserAuthComResp {

    /**
     * Builds a reply in code. The header it sets is the field inherited from UserAuthComResp.
     */
    public DeviceListResp(RespHeader header, DeviceListResp.DeviceListRespContent content) {
        this.header = header;
        this.content = content;
    }

    /**
     * Used by the XML reader, which then fills header and content from the document.
     */
    public DeviceListResp() {}

    /**
     * One entry of the device list, mapped field by field from the child elements of a repeated
     * device element under content.
     */
    @Root(strict = false)
    public static class Device {

        /**
         * A single authorised channel. channel is an int, so an item without a channel element
         * reads as channel 0, and an item without a name element has a null name.
         */
        @Root(name = "item", strict = false)
        public static class Item {
            @Element(name = "channel", required = false)
            private int    channel;
            @Element(name = "name", required = false)
            private String name;

            public Item() {}

            public int getChannel() {return channel;}
            public String getName() {return name;}

            public void setChannel(int channel) {this.channel = channel;}
            public void setName(String name) {this.name=  name;}

            /**
             * Convenience constructor for code. The reader uses the no-argument one above.
             */
            public Item(int channel, String name) {
                this.channel = channel;
                this.name = name;
            }
        }

        /**
         * Wraps the channels granted on one device. count is stored as sent and is never compared
         * with the size of itemList.
         */
        @Root(name = "auth-chans", strict = false)
        public static class AuthChannel {
            @Element(name = "count", required = false)
            private int        count;
            /**
             * Inline list, so the item elements sit directly inside auth-chans with no wrapping
             * element. On an AuthChannel made with the no-argument constructor the list starts
             * empty rather than null.
             */
            @ElementList(inline = true, name = "item", required = false)
            private List<Item> itemList = new ArrayList<>();

            public AuthChannel() { }

            public int getCount() {return count;}
            /**
             * Returns the list itself, not a copy, so changes made by the caller show up in this
             * object.
             */
            public List<Item> getItemList() {return itemList;}
            public void setCount(int count) {this.count = count;}
            public void setItemList(List<Item> itemList) {this.itemList = itemList;}

            /**
             * Stores the given list reference as it is, so passing null makes getItemList() return
             * null.
             */
            public AuthChannel(int count, List<Item> itemList) {
                this.count = count;
                this.itemList = itemList;
            }
        }

        /**
         * The only required element of a device entry, so one device without id makes the whole
         * reply fail to deserialize.
         */
        @Element(name = "id")
        private String                    id;
        @Element(name = "name", required = false)
        private String                    name;
        @Element(name = "dynamic-password", required = false)
        private String                    dynamicPassword;
        @Element(name = "password-expired", required = false)
        private String                    passwordExpired;
        @Element(name = "data-encode-key", required = false)
        private String                    dataEncodeKey;
        @Element(name = "transparent-basedata", required = false)
        private String                    transparentBasedata;
        /**
         * This flag and the other int fields (fromShare, isRead, shareNum, shareLimits and
         * channelNum) read as 0 when their element is absent, so a reported 0 and a missing value
         * look the same.
         */
        @Element(name = "is-default-out-authcode", required = false)
        private int                       isDefaultOutAuthcode;
        @Element(name = "default-out-auth-code", required = false)
        private String                    defaultOutAuthCode;
        @Element(name = "from-share", required = false)
        private int                       fromShare;
        @Element(name = "account-id", required = false)
        private String                    accountId;
        @Element(name = "memo-name", required = false)
        private String                    memoName;

        @Element(name = "powers", required = false)
        private String                    powers;
        @Element(name = "weekdays", required = false)
        private String                    weekdays;
        @Element(name = "periods", required = false)
        private String                    periods;
        @Element(name = "is-read", required = false)
        private int                       isRead;
        @Element(name = "share-num", required = false)
        private int                       shareNum;
        @Element(name = "share-limits", required = false)
        private int                       shareLimits;
        @Element(name = "model", required = false)
        private String                    model;
        @Element(name = "type", required = false)
        private String                    type;
        @Element(name = "channel-num", required = false)
        private int                       channelNum;
        /**
         * Null when the device entry has no auth-chans element, so check it before calling
         * getItemList().
         */
        @Element(name = "auth-chans", required = false)
        private AuthChannel               authChannel;
        @Element(name = "out-auth-code", required = false)
        private String                    authCode;
        /**
         * Integer rather than int, as is shareState, so both stay null when missing, and unboxing
         * them without a check throws NullPointerException.
         */
        @Element(name = "is-hs-device", required = false)
        private Integer                   isHsDevice;
        @Element(name = "share-state", required = false)
        private Integer                   shareState;
        @Element(name = "share-mode", required = false)
        private String                    shareMode;

        /**
         * Lets the XML reader instantiate a Device and fill its annotated fields.
         */
        public Device() {
        }

        /**
         * Positional constructor whose parameter order differs from the field order: authCode
         * comes before authChannel, and shareState before isHsDevice. Callers must follow this
         * signature rather than the field list.
         */
        public Device(String id, String name, String dynamicPassword, String passwordExpired, String dataEncodeKey, String transparentBasedata, int isDefaultOutAuthcode, String defaultOutAuthCode, int fromShare, String accountId, String memoName, String powers, String weekdays, String periods, int isRead, int shareNum, int shareLimits, String model, String type, int channelNum, String authCode, AuthChannel authChannel, Integer shareState, Integer isHsDevice, String shareMode) {
            this.id = id;
            this.name = name;
            this.dynamicPassword = dynamicPassword;
            this.passwordExpired = passwordExpired;
            this.dataEncodeKey = dataEncodeKey;
            this.transparentBasedata = transparentBasedata;
            this.isDefaultOutAuthcode = isDefaultOutAuthcode;
            this.defaultOutAuthCode = defaultOutAuthCode;
            this.fromShare = fromShare;
            this.accountId = accountId;
            this.memoName = memoName;
            this.powers = powers;
            this.weekdays = weekdays;
            this.periods = periods;
            this.isRead = isRead;
            this.shareNum = shareNum;
            this.shareLimits = shareLimits;
            this.model = model;
            this.type = type;
            this.channelNum = channelNum;
            this.authCode = authCode;
            this.authChannel = authChannel;
            this.shareState = shareState;
            this.isHsDevice = isHsDevice;
            this.shareMode = shareMode;
        }

        public String getAccountId() {
            return accountId;
        }

        public AuthChannel getAuthChannel() {
            return authChannel;
        }

        public String getAuthCode() {
            return authCode;
        }

        public int getChannelNum() {
            return channelNum;
        }

        public String getDataEncodeKey() {
            return dataEncodeKey;
        }

        public String getDefaultOutAuthCode() {
            return defaultOutAuthCode;
        }

        public String getDynamicPassword() {
            return dynamicPassword;
        }

        public int getFromShare() {
            return fromShare;
        }

        public String getId() {
            return id;
        }

        public int getIsDefaultOutAuthcode() {
            return isDefaultOutAuthcode;
        }

        public Integer getIsHsDevice() {
            return isHsDevice;
        }

        public int getIsRead() {
            return isRead;
        }

        public String getMemoName() {
            return memoName;
        }

        public String getModel() {
            return model;
        }

        public String getName() {
            return name;
        }

        public String getPasswordExpired() {
            return passwordExpired;
        }

        public String getPeriods() {
            return periods;
        }

        public String getPowers() {
            return powers;
        }

        public int getShareLimits() {
            return shareLimits;
        }

        public String getShareMode() {
            return shareMode;
        }

        public int getShareNum() {
            return shareNum;
        }

        public Integer getShareState() {
            return shareState;
        }

        public String getTransparentBasedata() {
            return transparentBasedata;
        }

        public String getType() {
            return type;
        }

        public String getWeekdays() {
            return weekdays;
        }

        public void setAccountId(String accountId) {
            this.accountId = accountId;
        }

        public void setAuthChannel(AuthChannel authChannel) {
            this.authChannel = authChannel;
        }

        public void setAuthCode(String authCode) {
            this.authCode = authCode;
        }

        public void setChannelNum(int channelNum) {
            this.channelNum = channelNum;
        }

        public void setDataEncodeKey(String dataEncodeKey) {
            this.dataEncodeKey = dataEncodeKey;
        }

        public void setDefaultOutAuthCode(String defaultOutAuthCode) {
            this.defaultOutAuthCode = defaultOutAuthCode;
        }

        public void setDynamicPassword(String dynamicPassword) {
            this.dynamicPassword = dynamicPassword;
        }

        public void setFromShare(int fromShare) {
            this.fromShare = fromShare;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIsDefaultOutAuthcode(int isDefaultOutAuthcode) {
            this.isDefaultOutAuthcode = isDefaultOutAuthcode;
        }

        public void setIsHsDevice(Integer isHsDevice) {
            this.isHsDevice = isHsDevice;
        }

        public void setIsRead(int isRead) {
            this.isRead = isRead;
        }

        public void setMemoName(String memoName) {
            this.memoName = memoName;
        }

        public void setModel(String model) {
            this.model = model;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPasswordExpired(String passwordExpired) {
            this.passwordExpired = passwordExpired;
        }

        public void setPeriods(String periods) {
            this.periods = periods;
        }

        public void setPowers(String powers) {
            this.powers = powers;
        }

        public void setShareLimits(int shareLimits) {
            this.shareLimits = shareLimits;
        }

        public void setShareMode(String shareMode) {
            this.shareMode = shareMode;
        }

        public void setShareNum(int shareNum) {
            this.shareNum = shareNum;
        }

        public void setShareState(Integer shareState) {
            this.shareState = shareState;
        }

        public void setTransparentBasedata(String transparentBasedata) {
            this.transparentBasedata = transparentBasedata;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setWeekdays(String weekdays) {
            this.weekdays = weekdays;
        }

        @Override
        public String toString() {
            // Lists 21 of the 25 fields, leaving out authCode, isHsDevice, shareState and
            // shareMode. authChannel prints through Object's default toString because AuthChannel
            // does not override it.
            return "Device{" +
                    "id='" + id + '\'' +
                    ", name='" + name + '\'' +
                    ", dynamicPassword='" + dynamicPassword + '\'' +
                    ", passwordExpired='" + passwordExpired + '\'' +
                    ", dataEncodeKey='" + dataEncodeKey + '\'' +
                    ", transparentBasedata='" + transparentBasedata + '\'' +
                    ", isDefaultOutAuthcode=" + isDefaultOutAuthcode +
                    ", defaultOutAuthCode='" + defaultOutAuthCode + '\'' +
                    ", fromShare=" + fromShare +
                    ", accountId='" + accountId + '\'' +
                    ", memoName='" + memoName + '\'' +
                    ", powers='" + powers + '\'' +
                    ", weekdays='" + weekdays + '\'' +
                    ", periods='" + periods + '\'' +
                    ", isRead=" + isRead +
                    ", shareNum=" + shareNum +
                    ", shareLimits=" + shareLimits +
                    ", model='" + model + '\'' +
                    ", type='" + type + '\'' +
                    ", channelNum=" + channelNum +
                    ", authChannel=" + authChannel +
                    '}';
        }
    }

    /**
     * Optional, so a reply carrying only a header parses and getContent() returns null. Check it
     * before reading the device list.
     */
    @Element(name = "content", required = false)
    private DeviceListResp.DeviceListRespContent content;

    public DeviceListResp.DeviceListRespContent getContent() {
        return content;
    }

    public void setContent(DeviceListResp.DeviceListRespContent content) {
        this.content = content;
    }

    @Override
    public String toString() {
        // Delegates to DeviceListRespContent.toString, which prints each Device, so one call
        // renders the whole tree. A missing content prints as content=null.
        return "DeviceListResp{" +
                "header=" + header +
                ", content=" + content +
                '}';
    }

    /**
     * Payload of the device-list reply, read from the content element.
     */
    @Root(name = "content", strict = false)
    public static class DeviceListRespContent {

        /**
         * Required by default, so a content element lacking count makes deserialization throw. The
         * value is stored as sent and is not compared with the size of deviceList.
         */
        @Element
        private int count;
        /**
         * Inline list, so the device entries appear directly under content with no wrapping
         * element. On an instance made with the no-argument constructor it starts as an empty
         * list.
         */
        @ElementList(inline = true, name = "device", required = false)
        private List<DeviceListResp.Device> deviceList = new ArrayList<>();

        public DeviceListRespContent() {
        }

        public int getCount() {
            return count;
        }

        /**
         * Returns the list itself, not a copy.
         */
        public List<DeviceListResp.Device> getDeviceList() {
            return deviceList;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setDeviceList(List<DeviceListResp.Device> deviceList) {
            this.deviceList = deviceList;
        }

        @Override
        public String toString() {
            return "DeviceListRespContent{" +
                    "count=" + count +
                    ", deviceList=" + deviceList +
                    '}';
        }

        /**
         * Stores the given list reference as it is and does not derive count from it. For example,
         * new DeviceListRespContent(5, new ArrayList<>()) reports 5 devices while listing none.
         */
        public DeviceListRespContent(int count, List<DeviceListResp.Device> deviceList) {
            this.count = count;
            this.deviceList = deviceList;
        }
    }
}

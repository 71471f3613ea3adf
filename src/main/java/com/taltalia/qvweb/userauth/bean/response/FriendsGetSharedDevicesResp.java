/*
 * Reads an envelope reply naming one friend account and the devices shared with it, each with its
 * powers, weekday and period settings and an is-hs-device flag. Content nests an account pair and
 * a devices block, which holds a count and an inline list of item entries, following the XML
 * sample. The header sits in the inherited UserAuthComResp field and is reached through overrides.
 * Content itself is optional, but once present its account-id, account and devices elements are
 * all required.
 */
package com.taltalia.qvweb.userauth.bean.response;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "envelope" ,strict = false )
public class FriendsGetSharedDevicesResp extends UserAuthComResp {

    /**
     * Null when the envelope has no content element; a present content missing any of its three
     * required children fails to parse.
     */
    @Element(name = "content",required = false)
    private FriendsRespContent content;

    public FriendsRespContent getContent() {
        return content;
    }

    /**
     * Returns the header field declared in UserAuthComResp, reachable directly from this subclass.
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

    public FriendsGetSharedDevicesResp(RespHeader header, FriendsRespContent content) {
        this.header = header;
        this.content = content;
    }

    public FriendsGetSharedDevicesResp() {}

/*
<envelope>
	<header>
		<status-code>200</status-code>
		<status-text>ok</status-text>
		<session>xxx</session>
	</header>
	<content>
		<account-id>xxx</account-id>
		<account>xxx</account>
		<devices>
			<count>3</count>
			<item>
				<device-id>111</device-id>
				<device-name>name</device-name>
				<powers>live play</powers>
				<weekdays>0,0,0,0,0,0,0,</weekdays>
				<periods>0,0,0,0,
						0,0,0,0,
						0,0,0,0,
						0,0,0,0,
						0,0,0,0,
						0,0,0,0,
						0,0,0,0
						</periods> or 0,0,-1,-1 -1 means not support
				<is-hs-device>0/1</is-hs-device>
			</item>
		</devices>
	</content>
</envelope>
 */
    @Root(strict = false)
    public static class  Item {
        /**
         * Every field of a device item is optional and stays null when its element is absent.
         */
        @Element(name = "device-id", required = false)
        private  String deviceId;

        @Element(name = "device-name", required = false)
        private  String deviceName;

        @Element(name = "powers", required = false)
        private  String powers;

        /**
         * Weekdays and periods hold the raw element text; nothing in this class splits the
         * comma-separated values or checks how many there are.
         */
        @Element(name = "weekdays", required = false)
        private  String weekdays;

        @Element(name = "periods", required = false)
        private  String periods;

        /**
         * Boxed, so a missing is-hs-device element stays null instead of reading as 0.
         */
        @Element(name = "is-hs-device", required = false)
        private  Integer isHsDevice;

        public String getDeviceId() {
            return deviceId;
        }

        public String getDeviceName() {
            return deviceName;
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

        public void setDeviceName(String deviceName) {
            this.deviceName = deviceName;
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

        /**
         * Builds an item in code; Simple XML uses the empty constructor below when reading.
         */
        public Item(String deviceId, String deviceName, String powers, String weekdays, String periods,Integer isHsDevice) {
            this.deviceId = deviceId;
            this.deviceName = deviceName;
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
         * Inline list: item elements sit directly inside devices; with none present the field
         * keeps its empty initial list, though the setter or constructor may store null.
         */
        @ElementList(inline = true,name = "item", required = false)
        private List<Item> deviceList=new ArrayList<>();
        /**
         * Read as sent and independent of deviceList; the sample's count of 3 with one item would
         * give getCount 3 and a list size of 1. Absent, it is 0.
         */
        @Element(name = "count", required = false)
        private int count;

        public int getCount() {
            return count;
        }

        public List<Item> getDeviceList() {
            return deviceList;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setDeviceList(List<Item> deviceList) {
            this.deviceList = deviceList;
        }

        public Devices(int count, List<Item> deviceList) {
            this.count = count;
            this.deviceList = deviceList;
        }

        public Devices() {}
    }

    @Root(name = "content", strict = false)
    public static class FriendsRespContent{
        /**
         * Required, as are account and devices; Simple XML rejects a content element lacking any
         * of them.
         */
        @Element(name = "account-id")
        private String account_id;

        @Element(name = "account")
        private String account;

        @Element(name = "devices")
        private Devices devices;

        public String getAccount() {
            return account;
        }

        /**
         * Getter and setter keep the underscore form of the field name, so bean tools see the
         * property as account_id.
         */
        public String getAccount_id() {
            return account_id;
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

        public void setDevices(Devices devices) {
            this.devices = devices;
        }

        /**
         * Builds content in code; deserialization goes through the no-argument constructor.
         */
        public FriendsRespContent(String account_id, String account, Devices devices) {
            this.account_id = account_id;
            this.account = account;
            this.devices = devices;
        }

        public FriendsRespContent() { }
    }
}

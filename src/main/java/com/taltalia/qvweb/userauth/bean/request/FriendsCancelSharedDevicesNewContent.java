/*
 * Builds the body that stops sharing devices with one account. Unlike the plain item list, each
 * device entry carries its id and an optional is-hs-device flag. The outer content names the
 * account, which is required. Its devices block holds a count and a run of device elements built
 * from the Device class. Callers create Device objects, add them to a Devices instance with a
 * matching count, and pass it to the outer constructor.
 */
package com.taltalia.qvweb.userauth.bean.request;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * <?xml version="1.0" encoding="utf-8"?>
 * <content>
 * <account-id>string</account-id>
 * <account>string</account>
 * <devices>
 * <count>1</count>
 * <device>
 * <device-id>string</device-id>
 * <is-hs-device>int</is-hs-device>
 * </device>
 * </devices>
 * </content>
 */


@Root(name = "content", strict = false)
public class FriendsCancelSharedDevicesNewContent {

    @Element(name = "account-id",required = true)
    private String account_id;
    @Element(name = "account",required = true)
    private String account;
    @Element(name = "devices",required = false)
    private Devices devices;

    public FriendsCancelSharedDevicesNewContent(String account_id, String account, Devices devices) {
        this.account_id = account_id;
        this.account = account;
        this.devices = devices;
    }

    public String getAccount() {
        return account;
    }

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

    public FriendsCancelSharedDevicesNewContent() {

    }

    @Root(name = "devices", strict = false)
    public static class Devices{
        /**
         * Starts as an empty list, so the no-argument Devices can be filled with add calls before
         * the count is set. The two-argument constructor replaces this list with the caller's one.
         */
        @ElementList(inline = true,name = "device")
        private List<Device> deviceList = new ArrayList<>();
        /**
         * Not derived from the list; the caller keeps it equal to deviceList size, e.g. 1 for one
         * device.
         */
        @Element(name = "count")
        private int count;

        public Devices() {

        }

        public int getCount() {
            return count;
        }

        public List<Device> getDeviceList() {
            return deviceList;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setDeviceList(List<Device> deviceList) {
            this.deviceList = deviceList;
        }

        /**
         * Takes the caller's list as is, so later changes to that list show up when the request is
         * written.
         */
        public Devices(int count, List<Device> deviceList) {
            this.count = count;
            this.deviceList = deviceList;
        }
    }

    /**
     * <device>
     *     <device-id>string</device-id>
     *     <is-hs-device>int</is-hs-device>
     *     </device>
     */
    @Root(name="device",strict = false)
    public static class Device{

        public Device() {

        }

        /**
         * Required: a Device with a null id fails serialization.
         */
        @Element(name = "device-id",required = true)
        private String deviceId;
        /**
         * Optional and boxed; null leaves the tag out of that device entry.
         */
        @Element(name = "is-hs-device",required = false)
        private Integer isHsDevice;

        public String getDeviceId() {
            return deviceId;
        }

        public Integer getIsHsDevice() {
            return isHsDevice;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        public void setIsHsDevice(Integer isHsDevice) {
            this.isHsDevice = isHsDevice;
        }

        public Device(String deviceId, Integer isHsDevice) {
            this.deviceId = deviceId;
            this.isHsDevice = isHsDevice;
        }
    }
}

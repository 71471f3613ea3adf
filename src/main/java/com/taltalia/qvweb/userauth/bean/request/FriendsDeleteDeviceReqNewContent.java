/*
 * Builds the body that deletes devices when each entry carries its id plus an optional
 * is-hs-device flag. The content holds a devices block with a count and a run of device elements
 * built from the Device class. Callers fill Devices, either by adding to its starting list or by
 * passing their own, and set count to match.
 */
package com.taltalia.qvweb.userauth.bean.request;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "content", strict = false)
public class FriendsDeleteDeviceReqNewContent {

    @Element(name = "devices",required = false)
    private Devices devices;

    public FriendsDeleteDeviceReqNewContent(Devices devices) {
        this.devices = devices;
    }

    public Devices getDevices() {
        return devices;
    }

    public void setDevices(Devices devices) {
        this.devices = devices;
    }

    public FriendsDeleteDeviceReqNewContent() {
    }

    @Root(name = "devices", strict = false)
    public static class Devices{
        /**
         * Starts empty so the no-argument Devices can be filled in place. The two-argument
         * constructor swaps in the caller's list.
         */
        @ElementList(inline = true,name = "device")
        private List<Device> deviceList = new ArrayList<>();
        /**
         * The caller keeps it equal to deviceList size, since it is written as given.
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

        public Devices(int count, List<Device> deviceList) {
            this.count = count;
            this.deviceList = deviceList;
        }
    }

    @Root(name="device",strict = false)
    public static class Device{

        public Device() {

        }

        /**
         * Required, so every Device must carry an id before it is written; is-hs-device may stay
         * null and is then omitted.
         */
        @Element(name = "device-id",required = true)
        private String deviceId;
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

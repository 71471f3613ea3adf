/*
 * Builds the body that deletes devices given only by id. They appear as plain item strings under a
 * devices block with a count. The devices block itself is optional and left out when null.
 */
package com.taltalia.qvweb.userauth.bean.request;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "content", strict = false)
public class FriendsDeleteDeviceReqContent {

    @Element(name = "devices",required = false)
    private Devices devices;

    public FriendsDeleteDeviceReqContent(Devices devices) {
        this.devices = devices;
    }

    public Devices getDevices() {
        return devices;
    }

    public void setDevices(Devices devices) {
        this.devices = devices;
    }

    public FriendsDeleteDeviceReqContent() {
    }

    @Root(name = "devices", strict = false)
    public static class Devices{
        /**
         * Required primitive, always written. The caller keeps it equal to the item list size.
         */
        @Element(name = "count")
        private int count;
        /**
         * Each id string becomes one item tag directly under devices.
         */
        @ElementList(inline = true,entry = "item")
        private List<String> item;

        public Devices(int count, List<String> item) {
            this.count = count;
            this.item = item;
        }

        public int getCount() {
            return count;
        }

        public List<String> getItem() {
            return item;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setItem(List<String> item) {
            this.item = item;
        }

        public Devices() {
        }
    }
}

/*
 * Builds the body that stops sharing several devices with one account. It names the account by id
 * and name and lists the device ids as plain item strings under devices, next to a count. The
 * account fields are required, while the devices block may be omitted.
 */
package com.taltalia.qvweb.userauth.bean.request;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * <content>
 * <account-id>string</account-id>
 * <account>string</account>
 * <devices>
 * <count>2</count>
 * <item>deviceid1</item>
 * <item>deviceid2</item>
 * </devices>
 * </content>
 */


@Root(name = "content", strict = false)
public class FriendsCancelSharedDevicesContent {

    /**
     * Required: a null account id or account fails serialization.
     */
    @Element(name = "account-id",required = true)
    private String account_id;
    @Element(name = "account",required = true)
    private String account;
    @Element(name = "devices",required = false)
    private Devices devices;

    public FriendsCancelSharedDevicesContent(String account_id, String account, Devices devices) {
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

    public FriendsCancelSharedDevicesContent() {

    }

    @Root(name = "devices", strict = false)
    public static class Devices{
        /**
         * The caller sets this to match the list size, e.g. 2 for two device ids, as in the sample
         * above.
         */
        @Element(name = "count")
        private int count;
        /**
         * Each string becomes one item tag holding just the device id, with no nested elements.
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

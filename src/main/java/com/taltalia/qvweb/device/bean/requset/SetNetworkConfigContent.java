/*
 * Models the XML body for setting a device's network configuration. Content holds an optional
 * network element with a DHCP flag and address, subnet mask and gateway strings. The non-strict
 * network root lets reading skip unknown child elements. Strings pass through as given, with no
 * address format check here.
 */
package com.taltalia.qvweb.device.bean.requset;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * @Description  设置设备的网络配置
 */
@Root(name = "content")
public class SetNetworkConfigContent {
    /**
     * Optional, so a null network writes an empty content element instead of failing.
     */
    @Element(name = "network", required = false)
    private Network network;

    public SetNetworkConfigContent() {
    }

    public Network getNetwork() {
        return network;
    }

    public void setNetwork(Network network) {
        this.network = network;
    }

    public SetNetworkConfigContent(Network network) {
        this.network = network;
    }

    @Root(name = "network", strict = false)
    public static class Network {
        /**
         * A primitive boolean, so idhcp is always written, as false when never set, despite
         * required=false.
         */
        @Element(name = "idhcp", required = false)
        private boolean idhcp;
        /**
         * A null address, submask or gateway is left out, so a request can carry the DHCP flag
         * alone.
         */
        @Element(name = "address", required = false)
        private String address;
        @Element(name = "submask", required = false)
        private String submask;
        @Element(name = "gateway", required = false)
        private String gateway;

        public Network() {
        }

        public String getAddress() {
            return address;
        }

        public String getGateway() {
            return gateway;
        }

        public String getSubmask() {
            return submask;
        }

        public boolean isIdhcp() {
            return idhcp;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setGateway(String gateway) {
            this.gateway = gateway;
        }

        public void setIdhcp(boolean idhcp) {
            this.idhcp = idhcp;
        }

        public void setSubmask(String submask) {
            this.submask = submask;
        }

        public Network(boolean idhcp, String address, String submask, String gateway) {
            this.idhcp = idhcp;
            this.address = address;
            this.submask = submask;
            this.gateway = gateway;
        }
    }
}

/*
 * Maps a network configuration reply: an envelope, a body with an error code and content, and a
 * network element carrying a DHCP flag plus address, subnet mask and gateway text. Callers go from
 * getBody through getContent and getNetwork to the four values. Every field below envelope is
 * optional, so a short reply still reads, and absent values come back as null or false.
 */
package com.taltalia.qvweb.device.bean.respond;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "envelope", strict = false)
public class GetNetworkConfigResp {

    @Element
    private Body body;

    public GetNetworkConfigResp() {
    }

    public Body getBody() {
        return this.body;
    }

    public void setBody(Body body) {
        this.body = body;
    }

    public GetNetworkConfigResp(Body body) {
        this.body = body;
    }

    @Root(name = "body", strict = false)
    public static class Body {
        /**
         * A missing error stays 0, the same value as an explicit zero, and a missing content
         * leaves getContent null.
         */
        @Element(name = "error", required = false)
        private int error;
        @Element(name = "content", required = false)
        private GetNetworkConfigResp.Content content;

        public Body(int error, GetNetworkConfigResp.Content content) {
            this.error = error;
            this.content = content;
        }

        public GetNetworkConfigResp.Content getContent() {
            return this.content;
        }

        public int getError() {
            return this.error;
        }

        public void setContent(GetNetworkConfigResp.Content content) {
            this.content = content;
        }

        public void setError(int error) {
            this.error = error;
        }

        public Body() {
        }
    }

    @Root(name = "content", strict = false)
    public static class Content {
        @Element(name = "network", required = false)
        private GetNetworkConfigResp.Network network;

        public Content() {
        }

        public GetNetworkConfigResp.Network getNetwork() {
            return this.network;
        }

        public void setNetwork(GetNetworkConfigResp.Network network) {
            this.network = network;
        }

        public Content(GetNetworkConfigResp.Network network) {
            this.network = network;
        }
    }

    @Root(name = "network", strict = false)
    public static class Network {
        /**
         * Bound to the element idhcp; when that element is absent, isIdhcp returns false.
         */
        @Element(name = "idhcp", required = false)
        private boolean idhcp;
        /**
         * address, submask and gateway are raw text with no format check, and each is null when
         * its element is absent.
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
            return this.address;
        }

        public String getGateway() {
            return this.gateway;
        }

        public String getSubmask() {
            return this.submask;
        }

        public boolean isIdhcp() {
            return this.idhcp;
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

        /**
         * The arguments run idhcp, address, submask, gateway, matching the field order above;
         * swapping the three strings still compiles, since they share a type.
         */
        public Network(boolean idhcp, String address, String submask, String gateway) {
            this.idhcp = idhcp;
            this.address = address;
            this.submask = submask;
            this.gateway = gateway;
        }
    }
}

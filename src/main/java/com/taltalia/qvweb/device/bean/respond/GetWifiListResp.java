/*
 * Maps a Wi-Fi list reply with Simple XML: an envelope holds a body with an optional error code
 * and optional content holding a list of Wifi entries. Parsing builds Body, Content and one Wifi
 * for each listed entry, and callers read the values back through the getters. Every root sets
 * strict to false, so undeclared elements are ignored.
 */
package com.taltalia.qvweb.device.bean.respond;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "envelope", strict = false)
public class GetWifiListResp {

    @Element
    private Body body;

    public GetWifiListResp() {
    }

    public Body getBody() {
        return body;
    }

    public void setBody(Body body) {
        this.body = body;
    }

    public GetWifiListResp(Body body) {
        this.body = body;
    }

    @Root(name = "body", strict = false)
    public static class Body {

        /**
         * Optional here, unlike the other replies, so a body without an error element parses with
         * error 0.
         */
        @Element(name = "error", required = false)
        private int error;
        @Element(name = "content", required = false)
        private Content content;

        public Body(int error, Content content) {
            this.error = error;
            this.content = content;
        }

        public Body() {

        }

        public Content getContent() {
            return content;
        }

        public int getError() {
            return error;
        }

        public void setContent(Content content) {
            this.content = content;
        }

        public void setError(int error) {
            this.error = error;
        }
    }

    @Root(name = "content", strict = false)
    public static class Content {

        /**
         * Not inline: the entries are expected inside a wifilist wrapper element, and each entry
         * is bound to Wifi. When the wrapper is absent, a parsed Content keeps its initial empty
         * list rather than null.
         */
        @ElementList(name = "wifilist", required = false)
        private List<Wifi> wifiList = new ArrayList<>();

        public Content() {
        }

        public Content(List<Wifi> wifiList) {
            this.wifiList = wifiList;
        }

        public List<Wifi> getWifiList() {
            return wifiList;
        }

        public void setWifiList(List<Wifi> wifiList) {
            this.wifiList = wifiList;
        }
    }

    @Root(name = "wifi", strict = false)
    public static class Wifi {

        @Element(name = "id", required = false)
        private String id;
        @Element(name = "ssid", required = false)
        private String ssid;
        /**
         * The rssi and encry values are kept as raw strings, with no numeric conversion or
         * validation here.
         */
        @Element(name = "rssi", required = false)
        private String rssi;
        @Element(name = "encry", required = false)
        private String encrypt;

        public Wifi() {
        }

        public Wifi(String id, String ssid, String rssi, String encrypt) {
            this.id = id;
            this.ssid = ssid;
            this.rssi = rssi;
            this.encrypt = encrypt;
        }

        public String getEncrypt() {
            return encrypt;
        }

        public String getId() {
            return id;
        }

        public String getRssi() {
            return rssi;
        }

        public String getSsid() {
            return ssid;
        }

        public void setEncrypt(String encrypt) {
            this.encrypt = encrypt;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setRssi(String rssi) {
            this.rssi = rssi;
        }

        public void setSsid(String ssid) {
            this.ssid = ssid;
        }
    }
}

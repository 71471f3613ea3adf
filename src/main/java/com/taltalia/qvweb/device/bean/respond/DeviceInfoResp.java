/*
 * Maps a device-information reply: an envelope whose body has a mandatory integer error code and
 * an optional content element. Content wraps an info block holding MAC address, version, release
 * date and model as strings. Reading goes from envelope to body to content to info. Every level
 * past body may be absent, so callers must null-check content and then info before reading fields.
 * Unmapped elements are ignored by the non-strict roots.
 */
package com.taltalia.qvweb.device.bean.respond;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * @Description: 获取设备信息
 */
@Root(name = "envelope", strict = false)
public class DeviceInfoResp {
    @Element
    private Body body;

    public DeviceInfoResp() {
    }

    public Body getBody() {
        return body;
    }

    public void setBody(Body body) {
        this.body = body;
    }

    public DeviceInfoResp(Body body) {
        this.body = body;
    }

    @Root(name = "body", strict = false)
    public static class Body {
        /**
         * This is required, so if error is missing the reader throws instead of returning a body
         * with 0.
         */
        @Element(name = "error", required = true)
        private int error;
        @Element(required = false)
        private Content content;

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

        public Body(int error, Content content) {
            this.error = error;
            this.content = content;
        }
    }

    @Root(name = "content", strict = false)
    public static class Content {
        /**
         * This is optional, so a content element without info leaves this null.
         */
        @Element(name = "info", required = false)
        private Info info;

        public Content() {
        }

        public Info getInfo() {
            return info;
        }

        public void setInfo(Info info) {
            this.info = info;
        }

        public Content(Info info) {
            this.info = info;
        }
    }

    @Root(name = "info", strict = false)
    public static class Info {
        /**
         * Each info field is optional and kept as the raw element text, so an absent element
         * yields null rather than an empty string. No format is checked for any field, release
         * date included.
         */
        @Element(name = "mac", required = false)
        private String mac;
        @Element(name = "version", required = false)
        private String version;
        /**
         * The Java name differs from the XML element releasedate, which the name attribute maps
         * explicitly.
         */
        @Element(name = "releasedate", required = false)
        private String releaseDate;
        @Element(name = "model", required = false)
        private String model;

        public Info() {
        }

        public String getMac() {
            return mac;
        }

        public String getModel() {
            return model;
        }

        public String getReleaseDate() {
            return releaseDate;
        }

        public String getVersion() {
            return version;
        }

        public void setMac(String mac) {
            this.mac = mac;
        }

        public void setModel(String model) {
            this.model = model;
        }

        public void setReleaseDate(String releaseDate) {
            this.releaseDate = releaseDate;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public Info(String mac, String version, String releaseDate, String model) {
            this.mac = mac;
            this.version = version;
            this.releaseDate = releaseDate;
            this.model = model;
        }
    }
}

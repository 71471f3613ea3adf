/*
 * Maps an upgrade status reply: a required error code plus optional content with a numeric upgrade
 * status, a version string and a time string. Content, version and time read as null when absent,
 * and the status reads as 0. Strings are kept as raw text; nothing here parses the time or
 * compares versions.
 */
package com.taltalia.qvweb.device.bean.respond;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "envelope", strict = false)
public class DeviceUpgradeStatusResp {
    @Element
    private Body body;

    public DeviceUpgradeStatusResp() {
    }

    public Body getBody() {
        return body;
    }

    public void setBody(Body body) {
        this.body = body;
    }

    public DeviceUpgradeStatusResp(Body body) {
        this.body = body;
    }

    @Root(name = "body", strict = false)
    public static class Body {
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
         * The Java field state is bound to the XML element upgradestatus. The class stores the
         * number as read and does not interpret any of its values.
         */
        @Element(name = "upgradestatus", required = false)
        private int state;
        @Element(name = "version", required = false)
        private String version;
        /**
         * This is kept as text in whatever format the device sends; no date parsing is done.
         */
        @Element(name = "time", required = false)
        private String time;

        public Content() {
        }

        public int getState() {
            return state;
        }

        public String getTime() {
            return time;
        }

        public String getVersion() {
            return version;
        }

        public void setState(int state) {
            this.state = state;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        /**
         * Arguments go in the order state, version, time, matching field order rather than the
         * order of XML elements in the reply.
         */
        public Content(int state, String version, String time) {
            this.state = state;
            this.version = version;
            this.time = time;
        }
    }
}

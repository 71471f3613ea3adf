/*
 * Maps an XML reply onto an envelope, body and content bean tree with Simple XML. The body and its
 * integer error are required, so a reply missing either fails to parse. Content and its three text
 * entries, tdc, key and synctime, are optional and null when absent; unknown elements are ignored
 * because strict is false.
 */
package com.taltalia.qvweb.device.bean.respond;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "envelope", strict = false)
public class ModifyDevOuterAuthCodeResp {
    @Element
    private Body body;

    public ModifyDevOuterAuthCodeResp() {
    }

    public Body getBody() {
        return body;
    }

    public void setBody(Body body) {
        this.body = body;
    }

    public ModifyDevOuterAuthCodeResp(Body body) {
        this.body = body;
    }

    @Root(name = "body", strict = false)
    public static class Body {
        /**
         * With no explicit name the tag is taken from the field name error; a missing or
         * non-numeric value fails the read.
         */
        @Element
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
        @Element(required = false)
        private String tdc;

        @Element(required = false)
        private String key;

        @Element(required = false)
        private String synctime;

        public Content() {
        }

        public String getKey() {
            return key;
        }

        public String getSynctime() {
            return synctime;
        }

        public String getTdc() {
            return tdc;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public void setSynctime(String synctime) {
            this.synctime = synctime;
        }

        public void setTdc(String tdc) {
            this.tdc = tdc;
        }

        /**
         * The two-argument form leaves tdc null. In both constructors key comes first and synctime
         * second, with tdc last in the three-argument form.
         */
        public Content(String key, String synctime) {
            this.key = key;
            this.synctime = synctime;
        }

        public Content(String key, String synctime, String tdc) {
            this.key = key;
            this.synctime = synctime;
            this.tdc = tdc;
        }
    }
}

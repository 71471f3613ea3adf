/*
 * Maps an XML reply with Simple XML: an envelope holds a body, and the body holds an error code
 * and a content element with three optional text fields, key, tdc and synctime. The library builds
 * the tree through the no-arg constructors and then fills the annotated fields; the argument
 * constructors build the same tree in code. A caller walks getBody and getContent to reach the
 * values; the nested types only hold data and share no state.
 */
package com.taltalia.qvweb.device.bean.respond;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * The root keeps the default strict setting, so any element under envelope other than body makes
 * reading fail; body itself is required.
 */
@Root(name = "envelope")
public class GetDeviceSecretResp {

    @Element
    private Body body;

    public GetDeviceSecretResp() {
    }

    public Body getBody() {
        return this.body;
    }

    public void setBody(Body body) {
        this.body = body;
    }

    public GetDeviceSecretResp(Body body) {
        this.body = body;
    }

    @Root(name = "body", strict = false)
    public static class Body {
        /**
         * Required and primitive: a body without an error element fails to read, and the text must
         * parse as an int.
         */
        @Element(name = "error")
        private int error;
        @Element
        private GetDeviceSecretResp.Content content;

        public Body() {
        }

        public GetDeviceSecretResp.Content getContent() {
            return this.content;
        }

        public int getError() {
            return this.error;
        }

        public void setContent(GetDeviceSecretResp.Content content) {
            this.content = content;
        }

        public void setError(int error) {
            this.error = error;
        }

        public Body(int error, GetDeviceSecretResp.Content content) {
            this.error = error;
            this.content = content;
        }
    }

    @Root(name = "content", strict = false)
    public static class Content {
        /**
         * All three content fields are optional, so a missing one stays null; content itself is
         * required inside body.
         */
        @Element(name = "key", required = false)
        private String key;
        @Element(name = "tdc", required = false)
        private String tdc;
        @Element(name = "synctime", required = false)
        private String synctime;

        public Content() {
        }

        public String getKey() {
            return this.key;
        }

        public String getSynctime() {
            return this.synctime;
        }

        public String getTdc() {
            return this.tdc;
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

        public Content(String key, String tdc, String synctime) {
            this.key = key;
            this.tdc = tdc;
            this.synctime = synctime;
        }
    }
}

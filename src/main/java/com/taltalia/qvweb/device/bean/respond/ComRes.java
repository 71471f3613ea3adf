/*
 * Maps a device reply envelope whose body carries an integer error code and optional content kept
 * as plain text. Because strict=false, the reader skips any other elements.
 */
package com.taltalia.qvweb.device.bean.respond;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "envelope", strict = false)
public class ComRes {
    /**
     * This has no explicit name, so Simple binds it to the element named after the field, body.
     */
    @Element
    private Body body;

    public ComRes() {

    }

    public Body getBody() {
        return body;
    }

    public void setBody(Body body) {
        this.body = body;
    }

    public ComRes(Body body) {
        this.body = body;
    }

    @Root(name = "body", strict = false)
    public static class Body {
        /**
         * This is required, so a body without an error element makes deserialization fail instead
         * of defaulting to 0.
         */
        @Element(name = "error", required = true)
        private int error;
        @Element(name = "content", required = false)
        private String content;

        public Body() {
        }

        public String getContent() {
            return content;
        }

        public int getError() {
            return error;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setError(int error) {
            this.error = error;
        }

        public Body(int error, String content) {
            this.error = error;
            this.content = content;
        }
    }
}

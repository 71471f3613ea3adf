/*
 * Maps a reply shaped envelope, then body with error, then an optional content with errorcode,
 * onto nested objects via Simple XML. strict = false lets the reader skip any element not mapped
 * here, and each no-arg constructor lets it instantiate the classes.
 */
package com.taltalia.ubell.publico.sdk.device.respond;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "envelope", strict = false)
public class CallGuardResp {

    /**
     * Required: a reply without a body element fails to read.
     */
    @Element(name = "body")
    private Body body;

    public CallGuardResp() {
        super();
    }

    public CallGuardResp(Body body) {
        super();
        this.body = body;
    }

    public Body getBody() {
        return body;
    }

    public void setBody(Body body) {
        this.body = body;
    }

    @Root(name = "body", strict = false)
    public static class Body {

        /**
         * error is required, unlike content; when content is absent, getContent returns null.
         */
        @Element
        private int error;

        @Element(required = false)
        private Content content;

        public Body() {
            super();
        }

        public Body(int error, Content content) {
            super();
            this.error = error;
            this.content = content;
        }

        public int getError() {
            return error;
        }

        public void setError(int error) {
            this.error = error;
        }

        public Content getContent() {
            return content;
        }

        public void setContent(Content content) {
            this.content = content;
        }
    }

    @Root(name = "content", strict = false)
    public static class Content {

        /**
         * Optional: an absent errorcode leaves errorCode at 0, which reads the same as an explicit
         * 0.
         */
        @Element(name = "errorcode", required = false)
        private int errorCode;

        public Content() {
            super();
        }

        public Content(int errorCode) {
            super();
            this.errorCode = errorCode;
        }

        public int getErrorCode() {
            return errorCode;
        }

        public void setErrorCode(int errorCode) {
            this.errorCode = errorCode;
        }
    }
}

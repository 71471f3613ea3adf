/*
 * Maps a reply shaped envelope, then body with error, then an optional content holding f1function
 * with enabletime, onto nested objects via Simple XML. The reader builds each class through its
 * no-arg constructor and skips unmapped elements, because every root uses strict = false. Callers
 * reach the value through getBody().getContent().getF1Function().getEnableTime(). content and
 * f1function may be null when the reply omits them.
 */
package com.taltalia.ubell.publico.sdk.device.respond;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "envelope", strict = false)
public class GetF1FunctionResp {

    /**
     * Required: a reply without a body element fails to read.
     */
    @Element
    private Body body;

    public GetF1FunctionResp() {
        super();
    }

    public GetF1FunctionResp(Body body) {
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
         * Required, so a body without error fails to read; content may still be missing and then
         * stays null.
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

        @Element(name = "f1function", required = false)
        private F1Function f1Function;

        public Content() {
            super();
        }

        public Content(F1Function f1Function) {
            super();
            this.f1Function = f1Function;
        }

        public F1Function getF1Function() {
            return f1Function;
        }

        public void setF1Function(F1Function f1Function) {
            this.f1Function = f1Function;
        }
    }

    @Root(name = "f1function", strict = false)
    public static class F1Function {
        /**
         * Optional, so a missing enabletime reads as 0; SetF1FunctionContent writes an element of
         * the same name directly under its content root.
         */
        @Element(name = "enabletime", required = false)
        private int enableTime;

        public F1Function() {
            super();
        }

        public F1Function(int enableTime) {
            super();
            this.enableTime = enableTime;
        }

        public int getEnableTime() {
            return enableTime;
        }

        public void setEnableTime(int enableTime) {
            this.enableTime = enableTime;
        }
    }
}

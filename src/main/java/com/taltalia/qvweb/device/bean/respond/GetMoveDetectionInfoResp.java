/*
 * Maps a reply of envelope, body and content in which content holds one boolean enabled flag, the
 * same shape as GetHumantraceInfoResp field for field. Fields below envelope are optional, so
 * reading tolerates an absent error, content or flag. Callers reach the value through getBody,
 * getContent and isEnabled.
 */
package com.taltalia.qvweb.device.bean.respond;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "envelope", strict = false)
public class GetMoveDetectionInfoResp {

    @Element
    private Body body;

    public GetMoveDetectionInfoResp(Body body) {
        this.body = body;
    }

    public GetMoveDetectionInfoResp.Body getBody() {
        return this.body;
    }

    public void setBody(GetMoveDetectionInfoResp.Body body) {
        this.body = body;
    }

    public GetMoveDetectionInfoResp() {
    }

    @Root(name = "body", strict = false)
    public static class Body {
        /**
         * A missing error leaves 0 and a missing content leaves null, so test getContent before
         * reading the flag.
         */
        @Element(name = "error", required = false)
        private int error;
        @Element(name = "content", required = false)
        private GetMoveDetectionInfoResp.Content content;

        public Body(int error, GetMoveDetectionInfoResp.Content content) {
            this.error = error;
            this.content = content;
        }

        public GetMoveDetectionInfoResp.Content getContent() {
            return this.content;
        }

        public int getError() {
            return this.error;
        }

        public void setContent(GetMoveDetectionInfoResp.Content content) {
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
        /**
         * An absent enabled element reads as false.
         */
        @Element(name = "enabled", required = false)
        private boolean enabled;

        public Content() {
        }

        public boolean isEnabled() {
            return this.enabled;
        }

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }

        public Content(boolean enabled) {
            this.enabled = enabled;
        }
    }
}

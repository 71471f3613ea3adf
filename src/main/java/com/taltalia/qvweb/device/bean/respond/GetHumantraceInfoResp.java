/*
 * Maps a reply of envelope, body and content, where content carries a single boolean enabled flag.
 * Every field below envelope is optional, so a partial body still reads. Callers walk getBody,
 * getContent and isEnabled, all plain accessors over the parsed values.
 */
package com.taltalia.qvweb.device.bean.respond;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "envelope", strict = false)
public class GetHumantraceInfoResp {

    @Element
    private Body body;

    public GetHumantraceInfoResp(Body body) {
        this.body = body;
    }

    public GetHumantraceInfoResp.Body getBody() {
        return this.body;
    }

    public void setBody(GetHumantraceInfoResp.Body body) {
        this.body = body;
    }

    public GetHumantraceInfoResp() {
    }

    @Root(name = "body", strict = false)
    public static class Body {
        /**
         * Optional primitive: with no error element the value stays 0, which cannot be told apart
         * from an explicit 0.
         */
        @Element(name = "error", required = false)
        private int error;
        @Element(name = "content", required = false)
        private GetHumantraceInfoResp.Content content;

        public Body(int error, GetHumantraceInfoResp.Content content) {
            this.error = error;
            this.content = content;
        }

        public GetHumantraceInfoResp.Content getContent() {
            return this.content;
        }

        public int getError() {
            return this.error;
        }

        public void setContent(GetHumantraceInfoResp.Content content) {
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
         * A missing enabled element leaves false, so absent and disabled read the same; content
         * itself may be null.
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

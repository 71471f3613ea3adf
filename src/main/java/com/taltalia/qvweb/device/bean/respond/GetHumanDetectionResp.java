/*
 * Maps a reply whose envelope holds a body with an error code and a content element, which may
 * hold a humandetection element with one boolean enabled flag. Reading goes from envelope to body
 * to content to humandetection. Each nested type is a plain holder, with a no-arg constructor for
 * the library and an argument constructor for building the tree in code.
 */
package com.taltalia.qvweb.device.bean.respond;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "envelope", strict = false)
public class GetHumanDetectionResp {

    @Element
    private Body body;

    public GetHumanDetectionResp(Body body) {
        this.body = body;
    }

    public Body getBody() {
        return this.body;
    }

    public void setBody(Body body) {
        this.body = body;
    }

    public GetHumanDetectionResp() {
    }

    @Root(name = "body", strict = false)
    public static class Body {
        /**
         * Both body fields use plain Element and so are required: a reply lacking error or content
         * fails to read instead of yielding zero or null.
         */
        @Element
        private int error;
        @Element
        private GetHumanDetectionResp.Content content;

        public Body() {
        }

        public GetHumanDetectionResp.Content getContent() {
            return this.content;
        }

        public int getError() {
            return this.error;
        }

        public void setContent(GetHumanDetectionResp.Content content) {
            this.content = content;
        }

        public void setError(int error) {
            this.error = error;
        }

        public Body(int error, GetHumanDetectionResp.Content content) {
            this.error = error;
            this.content = content;
        }
    }

    @Root(name = "content", strict = false)
    public static class Content {
        /**
         * Optional, so getHumandetection returns null when the device omits the element; check it
         * before calling isEnabled.
         */
        @Element(name = "humandetection", required = false)
        private GetHumanDetectionResp.Humandetection humandetection;

        public Content() {
        }

        public GetHumanDetectionResp.Humandetection getHumandetection() {
            return this.humandetection;
        }

        public void setHumandetection(GetHumanDetectionResp.Humandetection humandetection) {
            this.humandetection = humandetection;
        }

        public Content(GetHumanDetectionResp.Humandetection humandetection) {
            this.humandetection = humandetection;
        }
    }

    /**
     * Unlike the other nested types this root is strict, so any extra child inside humandetection
     * makes reading fail, and enabled is required.
     */
    @Root(name = "humandetection")
    public static class Humandetection {
        @Element(name = "enabled")
        private boolean enabled;

        public Humandetection() {
        }

        public boolean isEnabled() {
            return this.enabled;
        }

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }

        public Humandetection(boolean enabled) {
            this.enabled = enabled;
        }
    }
}

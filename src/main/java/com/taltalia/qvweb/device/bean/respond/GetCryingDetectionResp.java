/*
 * Maps a device's crying-detection settings reply from XML through Simple XML. The envelope holds
 * a body with an error code and optional content, and the content holds an optional crydetection
 * element with enabled and sensitivity. No conversion or checks live here, so callers read the
 * values through the getters.
 */
package com.taltalia.qvweb.device.bean.respond;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "envelope", strict = false)
public class GetCryingDetectionResp {

    /**
     * Required, so a reply with no body element fails the read.
     */
    @Element
    private Body body;

    public GetCryingDetectionResp(Body body) {
        this.body = body;
    }

    public Body getBody() {
        return body;
    }

    public void setBody(Body body) {
        this.body = body;
    }

    public GetCryingDetectionResp() {
    }

    /**
     * Both enabled and sensitivity are required, so a crydetection element missing either one
     * fails the whole read instead of defaulting to false or 0. Sensitivity is taken as an int
     * with no range check here.
     */
    @Root( name = "crydetection")
    public static class Crydetection {
        @Element(name = "enabled")
        private boolean enabled;

        @Element(name = "sensitivity")
        private int sensitivity;

        public Crydetection() {

        }

        public int getSensitivity() {
            return sensitivity;
        }

        public boolean isEnabled() {
            return enabled;
        }

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }

        public void setSensitivity(int sensitivity) {
            this.sensitivity = sensitivity;
        }

        public Crydetection(boolean enabled, int sensitivity) {
            this.enabled = enabled;
            this.sensitivity = sensitivity;
        }
    }
    
    @Root(name = "content", strict = false)
    public static class Content {
        @Element(name = "crydetection", required = false)
        private Crydetection crydetection;

        public Content(Crydetection crydetection) {
            this.crydetection = crydetection;
        }

        public Crydetection getCrydetection() {
            return crydetection;
        }

        public void setCrydetection(Crydetection crydetection) {
            this.crydetection = crydetection;
        }

        public Content() {

        }
    }

    @Root( name = "body", strict = false)
    public static class Body {
        /**
         * Required, unlike the optional content below, so an absent error element fails the read
         * instead of defaulting to 0.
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

}

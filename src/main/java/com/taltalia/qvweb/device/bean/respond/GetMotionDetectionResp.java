/*
 * Maps a reply that nests envelope, body, content, channel and motiondetection, with the last
 * holding enabled, sensitivity and range values. Data flows down that chain: a caller checks the
 * body's error, then takes the channel's id and its motion detection settings. Each nested type is
 * a value holder with a no-arg constructor for the library and an argument constructor for
 * building the tree in code; they share no state.
 */
package com.taltalia.qvweb.device.bean.respond;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "envelope", strict = false)
public class GetMotionDetectionResp {

    @Element
    private Body body;

    public GetMotionDetectionResp() {
    }

    public Body getBody() {
        return this.body;
    }

    public void setBody(Body body) {
        this.body = body;
    }

    public GetMotionDetectionResp(Body body) {
        this.body = body;
    }

    @Root(name = "body", strict = false)
    public static class Body {
        /**
         * Both error and content are required, so a body missing either one fails to read.
         */
        @Element
        private int error;
        @Element
        private GetMotionDetectionResp.Content content;

        public Body() {
        }

        public GetMotionDetectionResp.Content getContent() {
            return this.content;
        }

        public int getError() {
            return this.error;
        }

        public void setContent(GetMotionDetectionResp.Content content) {
            this.content = content;
        }

        public void setError(int error) {
            this.error = error;
        }

        public Body(int error, GetMotionDetectionResp.Content content) {
            this.error = error;
            this.content = content;
        }
    }

    @Root(name = "content", strict = false)
    public static class Content {
        /**
         * A single channel element maps here; it is optional, so getChannel may return null, and
         * unlisted siblings are ignored because the root is not strict.
         */
        @Element(required = false)
        private GetMotionDetectionResp.Channel channel;

        public Content() {
        }

        public GetMotionDetectionResp.Channel getChannel() {
            return this.channel;
        }

        public void setChannel(GetMotionDetectionResp.Channel channel) {
            this.channel = channel;
        }

        public Content(GetMotionDetectionResp.Channel channel) {
            this.channel = channel;
        }
    }

    @Root(name = "channel", strict = false)
    public static class Channel {
        /**
         * Inside a channel, id and motiondetection are both required; the Java field
         * motionDetection takes its XML name from the annotation.
         */
        @Element(name = "id")
        private int id;
        @Element(name = "motiondetection")
        private GetMotionDetectionResp.MotionDetection motionDetection;

        public Channel() {
        }

        public int getId() {
            return this.id;
        }

        public GetMotionDetectionResp.MotionDetection getMotionDetection() {
            return this.motionDetection;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setMotionDetection(GetMotionDetectionResp.MotionDetection motionDetection) {
            this.motionDetection = motionDetection;
        }

        public Channel(int id, GetMotionDetectionResp.MotionDetection motionDetection) {
            this.id = id;
            this.motionDetection = motionDetection;
        }
    }

    @Root(name = "motiondetection", strict = false)
    public static class MotionDetection {
        /**
         * enabled is kept as raw text rather than parsed to a boolean, so callers compare the
         * string themselves; it is null when absent.
         */
        @Element(name = "enabled", required = false)
        private String enabled;
        /**
         * Optional primitive: a missing sensitivity stays 0, while range, also text, stays null.
         */
        @Element(name = "sensitivity", required = false)
        private int sensitivity;
        @Element(name = "range", required = false)
        private String range;

        public MotionDetection() {
        }

        public String getEnabled() {
            return this.enabled;
        }

        public String getRange() {
            return this.range;
        }

        public int getSensitivity() {
            return this.sensitivity;
        }

        public void setEnabled(String enabled) {
            this.enabled = enabled;
        }

        public void setRange(String range) {
            this.range = range;
        }

        public void setSensitivity(int sensitivity) {
            this.sensitivity = sensitivity;
        }

        public MotionDetection(String enabled, int sensitivity, String range) {
            this.enabled = enabled;
            this.sensitivity = sensitivity;
            this.range = range;
        }
    }
}

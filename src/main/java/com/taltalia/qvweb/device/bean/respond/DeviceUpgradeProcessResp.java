/*
 * Maps an upgrade progress reply: the body holds a required error code and optional content whose
 * process element gives one integer. Absent content leaves the field null, and an absent process
 * leaves 0.
 */
package com.taltalia.qvweb.device.bean.respond;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "envelope", strict = false)
public class DeviceUpgradeProcessResp {

    /**
     * This is required by default, so an envelope with no body fails to read.
     */
    @Element
    private Body body;

    public DeviceUpgradeProcessResp() {
    }

    public Body getBody() {
        return body;
    }

    public void setBody(Body body) {
        this.body = body;
    }

    public DeviceUpgradeProcessResp(Body body) {
        this.body = body;
    }

    @Root(name = "body", strict = false)
    public static class Body {
        /**
         * This is required, so a body without error makes deserialization throw.
         */
        @Element(name = "error", required = true)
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
        /**
         * This is an optional int, so a reply with content but no process reads as 0. That is the
         * same value an explicit 0 gives, so the two cases cannot be told apart here.
         */
        @Element(name = "process", required = false)
        private int process;

        public Content() {
        }

        public int getProcess() {
            return process;
        }

        public void setProcess(int process) {
            this.process = process;
        }

        public Content(int process) {
            this.process = process;
        }
    }
}

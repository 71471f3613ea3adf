/*
 * Maps a frame-rate reply. The envelope's body holds an integer error code and, optionally, a
 * content element listing channels, each with its own array of fps values. Deserialization walks
 * envelope, body, content, the channel list and then each fps array. Any element not mapped here
 * is skipped because every root is non-strict.
 */
package com.taltalia.qvweb.device.bean.respond;

import java.util.ArrayList;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementArray;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

///////////////////////获取当前帧率//////////////////////////
@Root(name = "envelope", strict = false)
public class DeviceFpsResp {

    @Element
    private Body body;

    public DeviceFpsResp() {
    }

    public Body getBody() {
        return body;
    }

    public void setBody(Body body) {
        this.body = body;
    }

    public DeviceFpsResp(Body body) {
        this.body = body;
    }

    @Root(name = "body", strict = false)
    public static class Body {
        @Element(name = "error", required = true)
        private int error;
        /**
         * This is optional, so a reply with only an error code leaves content null; read getError
         * before touching it.
         */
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
         * This list is inline, so channel elements sit directly inside content with no wrapper.
         * The list follows document order, so index i is the i-th channel element.
         */
        @ElementList(name = "channel", inline = true, required = true)
        private ArrayList<Channel> channels;

        public Content() {
        }

        public ArrayList<Channel> getChannels() {
            return channels;
        }

        public void setChannels(ArrayList<Channel> channels) {
            this.channels = channels;
        }

        public Content(ArrayList<Channel> channels) {
            this.channels = channels;
        }
    }

    @Root(name = "channel", strict = false)
    public static class Channel {
        /**
         * The array is read from an fps element whose own fps children become the entries. A
         * channel without one keeps fps null.
         */
        @ElementArray(name = "fps", entry = "fps", required = false)
        private int[] fps;

        public int[] getFps() {
            return fps;
        }

        public void setFps(int[] fps) {
            this.fps = fps;
        }
    }
}

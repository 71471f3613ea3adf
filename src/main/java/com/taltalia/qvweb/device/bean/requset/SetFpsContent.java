/*
 * Models the XML body for setting per-channel stream frame rates. Content holds one channel
 * element per list item, each with id, stream and fps integers, plus one fpsmode integer that
 * applies to the whole request. Callers build the Channel objects and pass the list and the mode
 * to the two-argument constructor before serialization.
 */
package com.taltalia.qvweb.device.bean.requset;

import java.util.ArrayList;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * @Description 设置设备码流
 */
@Root(name = "content")
public class SetFpsContent {
    /**
     * Inline list, so each Channel is written directly under content with no element wrapping the
     * items; the list is required, so a null list fails on writing.
     */
    @ElementList(inline = true, name = "channel")
    private ArrayList<Channel> channels;
    @Element(name = "fpsmode")
    private int fpsMode;

    public SetFpsContent() {
    }

    public ArrayList<Channel> getChannels() {
        return channels;
    }

    public int getFpsMode() {
        return fpsMode;
    }

    public void setChannels(ArrayList<Channel> channels) {
        this.channels = channels;
    }

    public void setFpsMode(int fpsMode) {
        this.fpsMode = fpsMode;
    }

    public SetFpsContent(ArrayList<Channel> channels, int fpsMode) {
        this.channels = channels;
        this.fpsMode = fpsMode;
    }

    @Root(name = "channel")
    public static class Channel {
        /**
         * Unnamed elements take their field names, which gives the id, stream and fps tags.
         */
        @Element
        private int id;
        @Element
        private int stream;
        @Element
        private int fps;

        public Channel() {
        }

        public int getFps() {
            return fps;
        }

        public int getId() {
            return id;
        }

        public int getStream() {
            return stream;
        }

        public void setFps(int fps) {
            this.fps = fps;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setStream(int stream) {
            this.stream = stream;
        }

        public Channel(int id, int stream, int fps) {
            this.id = id;
            this.stream = stream;
            this.fps = fps;
        }
    }
}

/*
 * Holds frame rates per channel: a list of entries, each giving a channel id, a stream number and
 * its fps. The outer object only wraps the list and does not copy it or check it for null.
 */
package com.taltalia.qvweb.device.entity;

import java.util.List;

/**
 * 帧率对象
 */
@SuppressWarnings("WeakerAccess")
public class QvDeviceFpsInfo {
    private List<Channel> channelList;

    public QvDeviceFpsInfo() {
    }

    public QvDeviceFpsInfo(List<Channel> channelList) {
        this.channelList = channelList;
    }

    public List<Channel> getChannelList() {
        return channelList;
    }

    public void setChannelList(List<Channel> channelList) {
        this.channelList = channelList;
    }

    public static class Channel {
        private int fps;
        private int id;
        private int stream;

        public Channel() {
        }

        /**
         * Arguments are taken in the order id, stream, fps, which differs from the field
         * declaration order; keep call sites matched to this order.
         */
        public Channel(int id, int stream, int fps) {
            this.id = id;
            this.stream = stream;
            this.fps = fps;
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
    }
}

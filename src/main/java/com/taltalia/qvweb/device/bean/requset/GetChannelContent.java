/*
 * Builds the content of a per-channel query in Simple XML. The int constructor wraps the id in a
 * nested Channel, so new GetChannelContent(3) writes content, then channel, then id holding 3.
 */
package com.taltalia.qvweb.device.bean.requset;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * @Description  查询某个通道的配置（录像配置、视频丢失/移动侦测联动）
 */
@Root(name = "content")
public class GetChannelContent {
    @Element(name = "channel")
    private Channel channel;

    public GetChannelContent() {
    }

    public GetChannelContent(int id) {
        this.channel = new Channel(id);
    }

    public Channel getChannel() {
        return channel;
    }

    public void setChannel(Channel channel) {
        this.channel = channel;
    }

    @Root(name = "channel")
    public static class Channel {
        @Element(name = "id")
        private int id;

        /**
         * No-arg constructor for Simple XML to use when reading.
         */
        public Channel() {
        }

        public Channel(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }
    }
}

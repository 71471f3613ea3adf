/*
 * Request content naming a channel id and a stream number, written as content, then channel, then
 * id and stream.
 */
package com.taltalia.qvweb.device.bean.requset;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "content")
public class GetFpsContent {
    public GetFpsContent() {
    }
    /**
     * Required, so the channel must be set before writing or Simple XML fails. The no-arg
     * constructor leaves it null.
     */
    @Element
    private Channel channel;

    public Channel getChannel() {
        return channel;
    }

    public void setChannel(Channel channel) {
        this.channel = channel;
    }

    public GetFpsContent(Channel channel) {
        this.channel = channel;
    }

    /**
     * Strict root, so reading XML with extra children under channel fails instead of skipping
     * them.
     */
    @Root(name = "channel")
    public static class Channel {
        /**
         * Both id and stream are ints, so they are always written, as 0 when not set.
         */
        @Element
        private int id;
        @Element
        private int stream;
        public Channel() {
        }

        public int getId() {
            return id;
        }

        public int getStream() {
            return stream;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setStream(int stream) {
            this.stream = stream;
        }

        public Channel(int id, int stream) {
            this.id = id;
            this.stream = stream;
        }
    }
}

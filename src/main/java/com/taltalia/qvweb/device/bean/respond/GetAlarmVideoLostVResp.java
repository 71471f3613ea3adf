/*
 * Reads a device's video-loss alarm setting from an XML reply and turns it into a
 * QvAlarmVideoLostVInfo. Simple XML fills the nested envelope, body, content, channel and
 * videolost objects, and each element is named after its field. convertToQvAlarmVideoLostVInfo
 * then walks that chain and copies the channel id and the enabled flag into the entity.
 */
package com.taltalia.qvweb.device.bean.respond;

import com.taltalia.qvweb.device.entity.QvAlarmVideoLostVInfo;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "envelope", strict = false)
public class GetAlarmVideoLostVResp {

    /**
     * Optional here, so an envelope with no body still deserializes, and the converter returns
     * null for it.
     */
    @Element(required = false)
    private Body body;

    /**
     * Returns null at the first missing level or when error is non-zero, so callers get either a
     * full result or nothing. For example, error 0 with channel id 2 and videolost enabled true
     * gives new QvAlarmVideoLostVInfo(2, true), while error 3 gives null even when content is
     * present.
     */
    public QvAlarmVideoLostVInfo convertToQvAlarmVideoLostVInfo() {
        if (getBody() == null) return null;
        if (getBody().getError() != 0) return null;
        if (getBody().getContent() == null) return null;
        if (getBody().getContent().getChannel() == null) return null;
        if (getBody().getContent().getChannel().getVideolost() == null) return null;
        GetAlarmVideoLostVResp.Body.Content.Channel channel = getBody().getContent().getChannel();
        GetAlarmVideoLostVResp.Body.Content.Channel.Videolost videolost = channel.getVideolost();
        return new QvAlarmVideoLostVInfo(channel.getId(), videolost.isEnabled());
    }

    public Body getBody() {
        return body;
    }

    public void setBody(Body body) {
        this.body = body;
    }

    @Root(name = "body", strict = false)
    public static class Body {

        @Element(required = false)
        private Content content;
        /**
         * An absent error element leaves 0, which the converter treats as a good reply.
         */
        @Element(required = false)
        private int error;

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

        @Root(name = "content", strict = false)
        public static class Content {
            @Element(required = false)
            private Channel channel;

            public Channel getChannel() {
                return channel;
            }

            public void setChannel(Channel channel) {
                this.channel = channel;
            }

            @Root(name = "channel", strict = false)
            public static class Channel {
                /**
                 * Missing id or enabled elements fall back to 0 and false, and the converter
                 * passes those values on unchanged.
                 */
                @Element(required = false)
                private int id;
                @Element(required = false)
                private Videolost videolost;

                public int getId() {
                    return id;
                }

                public Videolost getVideolost() {
                    return videolost;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public void setVideolost(Videolost videolost) {
                    this.videolost = videolost;
                }

                @Root(name = "videolost", strict = false)
                public static class Videolost {
                    @Element(required = false)
                    private boolean enabled;

                    public boolean isEnabled() {
                        return enabled;
                    }

                    public void setEnabled(boolean enabled) {
                        this.enabled = enabled;
                    }
                }
            }
        }
    }

}

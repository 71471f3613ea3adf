/*
 * Turns a QvAlarmVideoLostVInfo into the content of a video-loss alarm settings request. It is
 * written as content, then channel with an id, then videolost with one enabled flag. The
 * constructor copies the channel number and the enabled flag from the info. With a null info it
 * leaves channel null, so only an empty content element is written.
 */
package com.taltalia.qvweb.device.bean.requset;

import com.taltalia.qvweb.device.entity.QvAlarmVideoLostVInfo;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "content",strict = false)
public class SetAlarmVideoLostVContent {

    @Element(required = false)
    private Channel channel;

    /**
     * Builds Videolost first because the Channel constructor takes it as an argument.
     */
    public SetAlarmVideoLostVContent(QvAlarmVideoLostVInfo info) {
        if (info == null) return;
        Channel.Videolost videolost = new Channel.Videolost(info.isEnabled());
        channel = new Channel(info.getChannelNo(), videolost);
    }

    public Channel getChannel() {
        return channel;
    }

    public void setChannel(Channel channel) {
        this.channel = channel;
    }

    @Root(name = "channel", strict = false)
    public static class Channel {

        /**
         * A primitive, so id is always written, as 0 if the channel was never set.
         */
        @Element(required = false)
        private int id;

        @Element(required = false)
        private Videolost videolost;

        public Channel(int id, Videolost videolost) {
            this.id = id;
            this.videolost = videolost;
        }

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

        public Channel() {
        }

        @Root(name = "videolost", strict = false)
        public static class Videolost {

            /**
             * Written as true or false. It is always present because a boolean cannot be null.
             */
            @Element(required = false)
            private boolean enabled;

            public Videolost(boolean enabled) {
                this.enabled = enabled;
            }

            public boolean isEnabled() {
                return enabled;
            }

            public void setEnabled(boolean enabled) {
                this.enabled = enabled;
            }

            public Videolost() {
            }
        }
    }
}

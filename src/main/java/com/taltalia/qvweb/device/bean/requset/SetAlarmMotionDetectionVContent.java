/*
 * Turns a QvAlarmMotionDetectionVInfo into the content of a motion-detection settings request,
 * nested as content, channel, motiondetection, region and datalist. The constructor reads the info
 * once and builds the tree from the bottom up. The region data strings become a Datalist, which
 * with the row and column counts becomes a Region. The Region with enabled, sensitivity and
 * pedsenable becomes Motiondetection, and that with the channel number becomes the Channel. All
 * elements are optional and all roots are non-strict, so null parts are not written.
 */
package com.taltalia.qvweb.device.bean.requset;

import com.taltalia.qvweb.device.entity.QvAlarmMotionDetectionVInfo;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "content",strict = false)
public class SetAlarmMotionDetectionVContent {

    /**
     * Stays null when the constructor gets a null info, which writes an empty content element.
     */
    @Element(required = false)
    private Channel channel;

    /**
     * Each level is built before the one that contains it, because every nested constructor takes
     * its child as an argument.
     */
    public SetAlarmMotionDetectionVContent(QvAlarmMotionDetectionVInfo info) {
        // Returning early leaves channel null and avoids calling the getters on a null info.
        if (info == null) return;
        Channel.Motiondetection.Region.Datalist dataList = new Channel.Motiondetection.Region.Datalist(info.getRegionDataList());
        Channel.Motiondetection.Region region = new Channel.Motiondetection.Region(
                info.getRegionRowNum(), info.getRegionColNum(), dataList
        );
        // A getPedsEnable value of -1 is sent as 0, and any other value is sent unchanged; for
        // example, -1 becomes 0 and 1 stays 1.
        int pedsenable = info.getPedsEnable() == -1 ? 0 : info.getPedsEnable();//-1按0下发
        Channel.Motiondetection motiondetection = new Channel.Motiondetection(
                info.isEnabled(), info.getSensitivity(), pedsenable, region
        );
        // The Channel id comes from the info's channel number.
        channel = new Channel(info.getChannelNo(), motiondetection);
    }

    public Channel getChannel() {
        return channel;
    }

    public void setChannel(Channel channel) {
        this.channel = channel;
    }

    @Root(name = "channel", strict = false)
    public static class Channel {

        @Element(required = false)
        private int id;

        @Element(required = false)
        private Motiondetection motiondetection;

        public Channel() {
        }

        public Channel(int id, Motiondetection motiondetection) {
            this.id = id;
            this.motiondetection = motiondetection;
        }

        public int getId() {
            return id;
        }

        public Motiondetection getMotiondetection() {
            return motiondetection;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setMotiondetection(Motiondetection motiondetection) {
            this.motiondetection = motiondetection;
        }

        @Root(name = "motiondetection", strict = false)
        public static class Motiondetection {

            /**
             * enabled, sensitivity and pedsenable are primitives, so they are always written.
             * region is left out when null.
             */
            @Element(required = false)
            private boolean enabled;

            @Element(required = false)
            private int sensitivity;

            /**
             * Receives the value after the outer constructor has mapped -1 to 0.
             */
            @Element(required = false)
            private int pedsenable;

            @Element(required = false)
            private Region region;

            public Motiondetection(boolean enabled, int sensitivity, int pedsenable, Region region) {
                this.enabled = enabled;
                this.sensitivity = sensitivity;
                this.pedsenable = pedsenable;
                this.region = region;
            }

            public int getPedsenable() {
                return pedsenable;
            }

            public Region getRegion() {
                return region;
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

            public void setPedsenable(int pedsenable) {
                this.pedsenable = pedsenable;
            }

            public void setRegion(Region region) {
                this.region = region;
            }

            public void setSensitivity(int sensitivity) {
                this.sensitivity = sensitivity;
            }

            public Motiondetection() {
            }

            /**
             * rownum and colnum give the grid size, and datalist holds its data strings. The
             * counts and the strings are written independently of each other.
             */
            @Root(name = "region", strict = false)
            public static class Region {

                @Element(required = false)
                private int rownum;

                @Element(required = false)
                private int colnum;

                @Element(required = false)
                private Datalist datalist;

                public Region(int rownum, int colnum, Datalist datalist) {
                    this.rownum = rownum;
                    this.colnum = colnum;
                    this.datalist = datalist;
                }

                public int getColnum() {
                    return colnum;
                }

                public Datalist getDatalist() {
                    return datalist;
                }

                public int getRownum() {
                    return rownum;
                }

                public void setColnum(int colnum) {
                    this.colnum = colnum;
                }

                public void setDatalist(Datalist datalist) {
                    this.datalist = datalist;
                }

                public void setRownum(int rownum) {
                    this.rownum = rownum;
                }

                public Region() {
                }

                @Root(name = "datalist", strict = false)
                public static class Datalist {

                    /**
                     * Inline with entry name data, so each string becomes its own data element
                     * directly under datalist. A null list omits them all.
                     */
                    @ElementList(entry = "data", inline = true, required = false)
                    private List<String> data;

                    /**
                     * Keeps the given list reference, so the strings written are those in the list
                     * at serialization time.
                     */
                    public Datalist(List<String> data) {
                        this.data = data;
                    }

                    public List<String> getData() {
                        return data;
                    }

                    public void setData(List<String> data) {
                        this.data = data;
                    }

                    public Datalist() {
                    }

                }
            }
        }
    }
}

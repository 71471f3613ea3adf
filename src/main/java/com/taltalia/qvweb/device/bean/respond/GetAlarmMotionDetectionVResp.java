/*
 * Maps the motion-detection settings reply for one channel and converts it to a
 * QvAlarmMotionDetectionVInfo. The nested types mirror the XML chain of envelope, body, content,
 * channel, motiondetection, region and datalist. Every element is optional and every root
 * non-strict, so any level may come back null or 0. convertToQvAlarmMotionDetectionVInfo walks
 * that chain once. It returns null when the reply lacks a needed level or reports an error.
 * Otherwise it copies channel id, enable flag, sensitivity, pedsenable and the region values into
 * the entity.
 */
package com.taltalia.qvweb.device.bean.respond;

import com.taltalia.qvweb.device.entity.QvAlarmMotionDetectionVInfo;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * 获取移动侦测参数 GetAlarmMotionDetectionV
 */
@Root(name = "envelope", strict = false)
public class GetAlarmMotionDetectionVResp {

    /**
     * Unlike the other reply classes, this is optional, so an envelope without body deserializes
     * with body null. The converter then returns null.
     */
    @Element(required = false)
    private Body body;

    /**
     * Returns null unless body exists, error equals 0, and content, channel and motiondetection
     * are all present. Each getter in the guard runs only after the previous check passed, so a
     * missing level never throws here.
     */
    public QvAlarmMotionDetectionVInfo convertToQvAlarmMotionDetectionVInfo() {
        if (getBody() != null && getBody().getError() == 0 && getBody().getContent() != null && getBody().getContent().getChannel() != null && getBody().getContent().getChannel().getMotiondetection() != null) {
            Body.Content.Channel channel = getBody().getContent().getChannel();
            Body.Content.Channel.Motiondetection motiondetection = channel.getMotiondetection();
            // Region may be null; it is not part of the guard, so a reply without a region still
            // converts.
            Body.Content.Channel.Motiondetection.Region region = motiondetection.getRegion();

            // These are the defaults used when region or its datalist is missing: rows and columns
            // 0 and a null list. For example, a region with rownum 18, colnum 22 and no datalist
            // converts with 18, 22 and null.
            List<String> datalist = null;
            int rownum = 0;
            int colnum = 0;

            if (region != null) {
                rownum = region.getRownum();
                colnum = region.getColnum();
                if (region.getDatalist() != null) {
                    datalist = region.getDatalist().getData();
                }
            }

            // Arguments follow the entity constructor's order: id, enabled, sensitivity,
            // pedsenable, rows, columns and the data strings. The list read from the reply is
            // passed directly.
            return new QvAlarmMotionDetectionVInfo(
                    channel.getId(), motiondetection.isEnabled(),
                    motiondetection.getSensitivity(), motiondetection.getPedsenable(),
                    rownum, colnum, datalist
            );
        }
        return null;
    }

    public Body getBody() {
        return body;
    }

    public void setBody(Body body) {
        this.body = body;
    }

    @Root(name = "body", strict = false)
    public static class Body {

        /**
         * This is an optional int, so a body without an error element reads as 0 and passes the
         * converter's success check.
         */
        @Element(required = false)
        private int error;

        @Element(required = false)
        private Content content;

        public int getError() {
            return error;
        }

        public void setError(int error) {
            this.error = error;
        }

        public Content getContent() {
            return content;
        }

        public void setContent(Content content) {
            this.content = content;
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
                 * A missing id reads as 0, which the converter passes on unchanged.
                 */
                @Element(required = false)
                private int id;

                @Element(required = false, name = "motiondetection")
                private Motiondetection motiondetection;

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public Motiondetection getMotiondetection() {
                    return motiondetection;
                }

                public void setMotiondetection(Motiondetection motiondetection) {
                    this.motiondetection = motiondetection;
                }

                @Root(name = "motiondetection", strict = false)
                public static class Motiondetection {

                    /**
                     * When this element is absent it reads as false, so the converted entity
                     * reports detection as off.
                     */
                    @Element(required = false)
                    private boolean enabled;

                    @Element(required = false)
                    private int sensitivity;

                    /**
                     * This is kept as an int, not a boolean like enabled, and passed to the entity
                     * unchanged.
                     */
                    @Element(required = false)
                    private int pedsenable;

                    @Element(required = false)
                    private Region region;

                    public boolean isEnabled() {
                        return enabled;
                    }

                    public void setEnabled(boolean enabled) {
                        this.enabled = enabled;
                    }

                    public int getSensitivity() {
                        return sensitivity;
                    }

                    public void setSensitivity(int sensitivity) {
                        this.sensitivity = sensitivity;
                    }

                    public int getPedsenable() {
                        return pedsenable;
                    }

                    public void setPedsenable(int pedsenable) {
                        this.pedsenable = pedsenable;
                    }

                    public Region getRegion() {
                        return region;
                    }

                    public void setRegion(Region region) {
                        this.region = region;
                    }

                    @Root(name = "region", strict = false)
                    public static class Region {

                        /**
                         * rownum and colnum both read as 0 when absent, and the converter forwards
                         * them as given without checking them against the datalist size.
                         */
                        @Element(required = false)
                        private int rownum;

                        @Element(required = false)
                        private int colnum;

                        @Element(required = false)
                        private Datalist datalist;

                        public int getRownum() {
                            return rownum;
                        }

                        public void setRownum(int rownum) {
                            this.rownum = rownum;
                        }

                        public int getColnum() {
                            return colnum;
                        }

                        public void setColnum(int colnum) {
                            this.colnum = colnum;
                        }

                        public Datalist getDatalist() {
                            return datalist;
                        }

                        public void setDatalist(Datalist datalist) {
                            this.datalist = datalist;
                        }

                        @Root(name = "datalist", strict = false)
                        public static class Datalist {

                            /**
                             * The inline entry is data: each data element directly under datalist
                             * becomes one string, in document order, with no wrapper besides
                             * datalist itself.
                             */
                            @ElementList(required = false, inline = true, entry = "data")
                            private List<String> data;

                            public List<String> getData() {
                                return data;
                            }

                            public void setData(List<String> data) {
                                this.data = data;
                            }
                        }

                    }

                }

            }

        }
    }
}

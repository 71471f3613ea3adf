/*
 * Models the unlock QR code reply as a three-level tree: a url plus a list of QrcodesBean, each
 * with its own details and a list of ChannelsBean, each of which lists LocksBean entries. Every
 * class only stores what is set and hands it back, and lists are returned by reference. Primitive
 * fields read 0 when never set, while the boxed remainperiod reads null, so callers must handle
 * the two cases differently.
 */
package com.taltalia.qvweb.device.bean.json.respond;

import java.util.List;

/**
 * 开锁二维码列表（get.qrcode.info）
 */
public class GetDeviceUnlockQrCodeInfoContent {

    /**
     * Stored once for the whole reply, beside the list rather than inside each QR code entry.
     */
    private String url;
    private List<QrcodesBean> qrcodes;

    public List<QrcodesBean> getQrcodes() {
        return qrcodes;
    }

    public String getUrl() {
        return url;
    }

    public void setQrcodes(List<QrcodesBean> qrcodes) {
        this.qrcodes = qrcodes;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public static class QrcodesBean {

        private String name;
        private String qrcodeinfo;
        /**
         * Kept as the raw string; no date parsing happens here.
         */
        private String starttime;
        /**
         * An int, so an absent value and a real 0 look the same.
         */
        private int times;
        /**
         * Boxed Long, so it can be null; unboxing it into a long without a null check throws
         * NullPointerException.
         */
        private Long remainperiod;
        /**
         * Null until set; each channel carries its own locks list, so reaching every lock of a
         * code takes two nested loops.
         */
        private List<ChannelsBean> channels;

        public List<ChannelsBean> getChannels() {
            return channels;
        }

        public String getName() {
            return name;
        }

        public String getQrcodeinfo() {
            return qrcodeinfo;
        }

        public Long getRemainperiod() {
            return remainperiod;
        }

        public String getStarttime() {
            return starttime;
        }

        public int getTimes() {
            return times;
        }

        public void setChannels(List<ChannelsBean> channels) {
            this.channels = channels;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setQrcodeinfo(String qrcodeinfo) {
            this.qrcodeinfo = qrcodeinfo;
        }

        public void setRemainperiod(Long remainperiod) {
            this.remainperiod = remainperiod;
        }

        public void setStarttime(String starttime) {
            this.starttime = starttime;
        }

        public void setTimes(int times) {
            this.times = times;
        }

        public static class ChannelsBean {

            private int number;
            private String name;
            private List<LocksBean> locks;

            public List<LocksBean> getLocks() {
                return locks;
            }

            public String getName() {
                return name;
            }

            public int getNumber() {
                return number;
            }

            public void setLocks(List<LocksBean> locks) {
                this.locks = locks;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setNumber(int number) {
                this.number = number;
            }

            public static class LocksBean {

                private int number;
                private String name;
                private int usenum;

                public String getName() {
                    return name;
                }

                public int getNumber() {
                    return number;
                }

                public int getUsenum() {
                    return usenum;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public void setNumber(int number) {
                    this.number = number;
                }

                public void setUsenum(int usenum) {
                    this.usenum = usenum;
                }
            }
        }
    }
}

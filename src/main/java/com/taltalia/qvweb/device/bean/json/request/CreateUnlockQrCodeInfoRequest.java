/*
 * Describes a request, with header and body, whose content gives a name, a start time string, two
 * counts and a tree of channels, each channel listing its locks. The data nests three levels below
 * the body: ContentBean holds a List of ChannelsBean, and each ChannelsBean holds a List of
 * LocksBean. Every list is passed in and handed back by reference, without copying. Body is
 * declared before header here, unlike the sibling requests, which matters only to serializers that
 * follow field order.
 */
package com.taltalia.qvweb.device.bean.json.request;

import java.util.List;

public class CreateUnlockQrCodeInfoRequest {

    private BodyBean body;
    private QvJsonHeader header;

    public BodyBean getBody() {
        return body;
    }

    public QvJsonHeader getHeader() {
        return header;
    }

    public void setBody(BodyBean body) {
        this.body = body;
    }

    public void setHeader(QvJsonHeader header) {
        this.header = header;
    }

    public static class BodyBean {

        private String command;
        private ContentBean content;

        public String getCommand() {
            return command;
        }

        public ContentBean getContent() {
            return content;
        }

        public void setCommand(String command) {
            this.command = command;
        }

        public void setContent(ContentBean content) {
            this.content = content;
        }

        public static class ContentBean {

            private String name;
            /**
             * Kept as a raw String; no format is parsed or checked in this class, so any text
             * passes through unchanged.
             */
            private String starttime;
            /**
             * times and numbers are separate ints, both 0 by default; nothing here relates one to
             * the other or to the size of the channel list.
             */
            private int times;
            private int numbers;
            /**
             * The list reference is stored and returned as is, so edits made through getChannels
             * change this request; it stays null when never set.
             */
            private List<ChannelsBean> channels;

            public String getName() {
                return name;
            }

            public String getStarttime() {
                return starttime;
            }

            public int getTimes() {
                return times;
            }

            public int getNumbers() {
                return numbers;
            }

            public List<ChannelsBean> getChannels() {
                return channels;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setStarttime(String starttime) {
                this.starttime = starttime;
            }

            public void setTimes(int times) {
                this.times = times;
            }

            public void setNumbers(int numbers) {
                this.numbers = numbers;
            }

            public void setChannels(List<ChannelsBean> channels) {
                this.channels = channels;
            }

            /**
             * One channel entry holds its number, its name and its own list of locks, so each lock
             * belongs to the channel that lists it.
             */
            public static class ChannelsBean {

                private int number;
                private String name;
                private List<LocksBean> locks;

                public int getNumber() {
                    return number;
                }

                public String getName() {
                    return name;
                }

                public List<LocksBean> getLocks() {
                    return locks;
                }

                public void setNumber(int number) {
                    this.number = number;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public void setLocks(List<LocksBean> locks) {
                    this.locks = locks;
                }

                /**
                 * Leaf of the tree; it holds only a number and a name for each lock.
                 */
                public static class LocksBean {

                    private int number;
                    private String name;

                    public int getNumber() {
                        return number;
                    }

                    public String getName() {
                        return name;
                    }

                    public void setNumber(int number) {
                        this.number = number;
                    }

                    public void setName(String name) {
                        this.name = name;
                    }
                }
            }
        }
    }
}

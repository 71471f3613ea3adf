/*
 * Holds a smart-switch reply as a tree: each RoomBean lists SwitchsBean devices, and each device
 * lists its SwitchchnBean channels, each with an int state. Every class only stores and returns
 * values, with no checks, and lists are handed out by reference. Each level carries its own
 * number, so a single channel is found by walking room, then switch, then channel.
 */
package com.taltalia.qvweb.device.bean.json.respond;

import java.util.List;

/**
 * 智能开关信息（get.smartswitch.info）
 */
public class GetSmartSwitchInfoContent {

    /**
     * Boxed Integer, so it reads null when absent, unlike the int fields below, which read 0.
     */
    private Integer addStatus;
    private List<RoomBean> room;

    public Integer getAddStatus() {
        return addStatus;
    }

    public List<RoomBean> getRoom() {
        return room;
    }

    public void setAddStatus(Integer addStatus) {
        this.addStatus = addStatus;
    }

    public void setRoom(List<RoomBean> room) {
        this.room = room;
    }

    public static class RoomBean {

        /**
         * Plain int kept as given; nothing here checks that numbers are unique within the list.
         */
        private int number;
        private String name;
        private List<SwitchsBean> switchs;

        public String getName() {
            return name;
        }

        public int getNumber() {
            return number;
        }

        public List<SwitchsBean> getSwitchs() {
            return switchs;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNumber(int number) {
            this.number = number;
        }

        public void setSwitchs(List<SwitchsBean> switchs) {
            this.switchs = switchs;
        }

        public static class SwitchsBean {

            private int number;
            private String name;
            /**
             * Int flag stored unchanged; 0 until set.
             */
            private int online;
            /**
             * Stored separately: nothing ties it to the size of switchchn, so the two can differ,
             * for example a total of 4 with a list of 2 entries.
             */
            private int switchchntotal;
            private List<SwitchchnBean> switchchn;

            public String getName() {
                return name;
            }

            public int getNumber() {
                return number;
            }

            public int getOnline() {
                return online;
            }

            public List<SwitchchnBean> getSwitchchn() {
                return switchchn;
            }

            public int getSwitchchntotal() {
                return switchchntotal;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setNumber(int number) {
                this.number = number;
            }

            public void setOnline(int online) {
                this.online = online;
            }

            public void setSwitchchn(List<SwitchchnBean> switchchn) {
                this.switchchn = switchchn;
            }

            public void setSwitchchntotal(int switchchntotal) {
                this.switchchntotal = switchchntotal;
            }

            public static class SwitchchnBean {

                private int number;
                private String name;
                /**
                 * Int state kept as the reply gives it; nothing here maps it to on or off.
                 */
                private int state;

                public String getName() {
                    return name;
                }

                public int getNumber() {
                    return number;
                }

                public int getState() {
                    return state;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public void setNumber(int number) {
                    this.number = number;
                }

                public void setState(int state) {
                    this.state = state;
                }
            }
        }
    }
}

/*
 * Holds a tree of rooms, each holding switches, each holding channels with an on/off state, plus
 * one add-status code for the whole set. Callers fill it through setters or by adding to the
 * pre-created lists. They then find nodes with getRoom and getSwitch, which walk the tree by
 * number, not by list position. The getters return the live lists, so changes made through them
 * show up in later lookups and in toString.
 */
package com.taltalia.qvweb.device.entity;

import java.util.ArrayList;
import java.util.List;

public class QvDeviceSmartSwitchInfo {
    /**
     * Codes meant for addStatus, which is a boxed Integer and stays null until setAddStatus runs,
     * so compare with equals or check for null before unboxing.
     */
    public static final int ADD_STATUS_NORMAL = 0;
    public static final int ADD_STATUS_ADDING = 1;
    public static final int ADD_STATUS_FAIL_ADDED = 2;
    private Integer addStatus;
    /**
     * Starts as an empty list, so lookups on a fresh object find nothing and return null instead
     * of throwing; setRoomList replaces it wholesale and the lookups then walk whatever list was
     * passed in.
     */
    private List<Room> roomList = new ArrayList<>();

    public static class Room {
        private int number;
        private String name;
        /**
         * Starts empty for the same reason as roomList; getSwitch iterates it directly.
         */
        private List<Switch> switchList = new ArrayList<>();

        public String getName() {
            return name;
        }

        public int getNumber() {
            return number;
        }

        public List<Switch> getSwitchList() {
            return switchList;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNumber(int number) {
            this.number = number;
        }

        public void setSwitchList(List<Switch> switchList) {
            this.switchList = switchList;
        }

        @Override
        public String toString() {
            return "Room{" +
                    "number=" + number +
                    ", name='" + name + '\'' +
                    ", switchList=" + switchList +
                    '}';
        }
    }

    public static class Switch {
        private String name;    // 开关名称
        private int number;
        private boolean online;
        /**
         * Stored on its own and never derived from switchChannelList, so the two can disagree,
         * e.g. a total of 3 with an empty channel list.
         */
        private int switchChannelTotal; // 通道总数量
        private List<SwitchChannel> switchChannelList = new ArrayList<>(); //开关通道列表

        public String getName() {
            return name;
        }

        public int getNumber() {
            return number;
        }

        public List<SwitchChannel> getSwitchChannelList() {
            return switchChannelList;
        }

        public int getSwitchChannelTotal() {
            return switchChannelTotal;
        }

        public boolean isOnline() {
            return online;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNumber(int number) {
            this.number = number;
        }

        public void setOnline(boolean online) {
            this.online = online;
        }

        public void setSwitchChannelList(List<SwitchChannel> switchChannelList) {
            this.switchChannelList = switchChannelList;
        }

        public void setSwitchChannelTotal(int switchChannelTotal) {
            this.switchChannelTotal = switchChannelTotal;
        }

        @Override
        public String toString() {
            return "Switch{" +
                    "number=" + number +
                    ", name='" + name + '\'' +
                    ", online=" + online +
                    ", switchChannelTotal=" + switchChannelTotal +
                    ", switchChannelList=" + switchChannelList +
                    '}';
        }
    }

    public static class SwitchChannel {
        private int number;
        private String name;
        private boolean state;

        public String getName() {
            return name;
        }

        public int getNumber() {
            return number;
        }

        public boolean isState() {
            return state;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNumber(int number) {
            this.number = number;
        }

        public void setState(boolean state) {
            this.state = state;
        }

        @Override
        public String toString() {
            return "SwitchChannel{" +
                    "number=" + number +
                    ", name='" + name + '\'' +
                    ", state=" + state +
                    '}';
        }
    }

    public Integer getAddStatus() {
        return addStatus;
    }

    /**
     * Linear scan returning the first room whose number matches, so with duplicate numbers only
     * the earliest room is reachable; an empty list or no match gives null.
     */
    public Room getRoom(int number) {
        for (Room room : roomList) {
            if (room.getNumber() == number) {
                return room;
            }
        }
        return null;
    }

    public List<Room> getRoomList() {
        return roomList;
    }

    /**
     * Two-step lookup: getRoom finds the room, then that room's switches are scanned for
     * switchNumber. Null means either the room or the switch is missing, and the result alone
     * can't tell which, e.g. room 2 holding switches 1 and 3 gives null for switch 2.
     */
    public Switch getSwitch(int roomNumber, int switchNumber) {
        Room room = getRoom(roomNumber);
        if (room == null) {
            return null;
        }
        for (Switch aSwitch : room.getSwitchList()) {
            if (aSwitch.getNumber() == switchNumber) {
                return aSwitch;
            }
        }
        return null;
    }


    public void setAddStatus(Integer addStatus) {
        this.addStatus = addStatus;
    }

    public void setRoomList(List<Room> roomList) {
        this.roomList = roomList;
    }

    /**
     * Prints only roomList; addStatus is left out of the text.
     */
    @Override
    public String toString() {
        return "QvDeviceSmartSwitchInfo{" +
                "roomList=" + roomList +
                '}';
    }
}

/*
 * Groups a batch of rename entries for smart switches into one list. Each entry renames a room, a
 * switch or a switch channel according to its type code, and carries the numbers that locate that
 * target. Unlike the room and light rename classes, it is a plain bean and is not Parcelable.
 */
package com.taltalia.qvweb.device.entity;

import java.util.ArrayList;
import java.util.List;

public class QvDeviceModifySmartSwitchName {
    /**
     * Starts empty, so entries can be added through getRenameList without calling the setter; the
     * getter returns this live list, so additions change this object.
     */
    private List<Rename> renameList = new ArrayList<>();

    public List<Rename> getRenameList() {
        return renameList;
    }

    public void setRenameList(List<Rename> renameList) {
        this.renameList = renameList;
    }

    @Override
    public String toString() {
        return "QvDeviceModifySmartSwitchName{" +
                "renameList=" + renameList +
                '}';
    }

    public static class Rename {
        public static final int ROOM_NAME = 1;
        public static final int SWITCH_NAME = 2;
        public static final int SWITCH_CHANNEL_NAME = 3;

        /**
         * Holds ROOM_NAME (1), SWITCH_NAME (2) or SWITCH_CHANNEL_NAME (3); a new entry starts at
         * 0, which matches none of them until setType is called.
         */
        private int type;
        private int roomNumber;
        private int switchNumber;
        private int switchChannelNumber;
        private String name;

        public String getName() {
            return name;
        }

        public int getRoomNumber() {
            return roomNumber;
        }

        public int getSwitchChannelNumber() {
            return switchChannelNumber;
        }

        public int getSwitchNumber() {
            return switchNumber;
        }

        public int getType() {
            return type;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setRoomNumber(int roomNumber) {
            this.roomNumber = roomNumber;
        }

        public void setSwitchChannelNumber(int switchChannelNumber) {
            this.switchChannelNumber = switchChannelNumber;
        }

        public void setSwitchNumber(int switchNumber) {
            this.switchNumber = switchNumber;
        }

        public void setType(int type) {
            this.type = type;
        }

        @Override
        public String toString() {
            return "Rename{" +
                    "type=" + type +
                    ", roomNumber=" + roomNumber +
                    ", switchNumber=" + switchNumber +
                    ", switchChannelNumber=" + switchChannelNumber +
                    ", name='" + name + '\'' +
                    '}';
        }
    }
}

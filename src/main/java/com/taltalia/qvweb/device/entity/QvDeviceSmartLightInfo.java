/*
 * Describes the lights of one room as a room number, a light count and a list of per-light
 * entries, each with a name, a long state value and a light number. Both classes are built through
 * their all-argument constructors and then adjusted with setters. Nothing here keeps lightNum
 * equal to the size of the list.
 */
package com.taltalia.qvweb.device.entity;

import java.util.List;

public class QvDeviceSmartLightInfo {
    public static final int STATE_SWITCH = 0;
    public static final int STATE_ONLINE_STATUS = 1;

    private int room;
    private int lightNum;
    /**
     * Stores the caller's list reference as given, so later changes the caller makes to that list
     * show up here.
     */
    private List<LightInfo> lightInfoList;

    public QvDeviceSmartLightInfo(int room, int lightNum, List<LightInfo> lightInfoList) {
        this.room = room;
        this.lightNum = lightNum;
        this.lightInfoList = lightInfoList;
    }

    public List<LightInfo> getLightInfoList() {
        return lightInfoList;
    }

    public int getLightNum() {
        return lightNum;
    }

    public int getRoom() {
        return room;
    }

    public void setLightInfoList(List<LightInfo> lightInfoList) {
        this.lightInfoList = lightInfoList;
    }

    public void setLightNum(int lightNum) {
        this.lightNum = lightNum;
    }

    public void setRoom(int room) {
        this.room = room;
    }

    public static class LightInfo {
        private String name;
        /**
         * A long, the same type as the status field of QvDeviceLightInfo.Light.
         */
        private long state;
        private int lightNo;

        public LightInfo(String name, long state, int lightNo) {
            this.name = name;
            this.state = state;
            this.lightNo = lightNo;
        }

        public int getLightNo() {
            return lightNo;
        }

        public String getName() {
            return name;
        }

        public long getState() {
            return state;
        }

        public void setLightNo(int lightNo) {
            this.lightNo = lightNo;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setState(long state) {
            this.state = state;
        }
    }
}

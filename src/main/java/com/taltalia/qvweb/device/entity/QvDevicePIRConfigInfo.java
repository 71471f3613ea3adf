/*
 * Holds PIR settings: an on/off flag, a sensitivity number, a linkRecord flag, and a list of
 * weekly schedule entries. Each schedule entry enables one weekday code between a start string and
 * an end string. The outer class can only be built through its three-argument constructor, which
 * leaves the schedule list null until setScheduleList is called.
 */
package com.taltalia.qvweb.device.entity;

import java.util.List;

public class QvDevicePIRConfigInfo {
    private boolean enable;
    private int sensitivity;
    private boolean linkRecord;
    private List<Schedule> scheduleList;

    /**
     * There is no no-argument constructor, so every instance starts with explicit enable,
     * sensitivity and linkRecord values.
     */
    public QvDevicePIRConfigInfo(boolean enable, int sensitivity, boolean linkRecord) {
        this.enable = enable;
        this.sensitivity = sensitivity;
        this.linkRecord = linkRecord;
    }

    /**
     * Returns null for a freshly constructed object until a list is set, so code iterating the
     * result must handle that case.
     */
    public List<Schedule> getScheduleList() {
        return scheduleList;
    }

    public int getSensitivity() {
        return sensitivity;
    }

    public boolean isEnable() {
        return enable;
    }

    public boolean isLinkRecord() {
        return linkRecord;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setLinkRecord(boolean linkRecord) {
        this.linkRecord = linkRecord;
    }

    public void setScheduleList(List<Schedule> scheduleList) {
        this.scheduleList = scheduleList;
    }

    public void setSensitivity(int sensitivity) {
        this.sensitivity = sensitivity;
    }

    @Override
    public String toString() {
        return "QvDevicePIRConfigInfo{" +
                "enable=" + enable +
                ", sensitivity=" + sensitivity +
                ", linkRecord=" + linkRecord +
                ", scheduleList=" + scheduleList +
                '}';
    }

    public static class Schedule {
        public static final int MONDAY = 0;
        public static final int TUESDAY = 1;
        public static final int WEDNESDAY = 2;
        public static final int THURSDAY = 3;
        public static final int FRIDAY = 4;
        public static final int SATURDAY = 5;
        public static final int SUNDAY = 6;

        private boolean enable;
        /**
         * Holds a day code from MONDAY (0) to SUNDAY (6); values outside that range are stored
         * unchanged.
         */
        private int week;
        /**
         * start and end are plain strings; this class neither parses them nor checks that start
         * comes before end.
         */
        private String start;
        private String end;

        public String getEnd() {
            return end;
        }

        public String getStart() {
            return start;
        }

        public int getWeek() {
            return week;
        }

        public boolean isEnable() {
            return enable;
        }

        public void setEnable(boolean enable) {
            this.enable = enable;
        }

        public void setEnd(String end) {
            this.end = end;
        }

        public void setStart(String start) {
            this.start = start;
        }

        public void setWeek(int week) {
            this.week = week;
        }

        @Override
        public String toString() {
            return "Schedule{" +
                    "enable=" + enable +
                    ", week=" + week +
                    ", start='" + start + '\'' +
                    ", end='" + end + '\'' +
                    '}';
        }

        public Schedule() {
        }

        public Schedule(boolean enable, int week, String start, String end) {
            this.enable = enable;
            this.week = week;
            this.start = start;
            this.end = end;
        }
    }
}

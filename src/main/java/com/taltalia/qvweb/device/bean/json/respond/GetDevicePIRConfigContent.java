/*
 * Holds a parsed PIR configuration as a tree: three int settings at the top, plus a schedule list
 * in which each ScheduleBean pairs a week string with a list of TimeBean slots. Every class is a
 * plain getter and setter holder with no checks or conversion, so values come back exactly as they
 * were set. Lists are stored and returned by reference, so a change made through getSchedule() or
 * getTime() alters this object.
 */
package com.taltalia.qvweb.device.bean.json.respond;

import java.util.List;

/**
 * PIR配置信息（getPIRCfg）；ScheduleBean 也用于报警配置的布防计划
 */
public class GetDevicePIRConfigContent {

    /**
     * Kept as an int rather than a boolean, so any number the reply carries is stored unchanged;
     * it reads 0 until set.
     */
    private int enabled;
    private int sensitivity;
    private int linkRecord;
    /**
     * Null until set; nothing here replaces a missing list with an empty one.
     */
    private List<ScheduleBean> schedule;

    public int getEnabled() {
        return enabled;
    }

    public int getLinkRecord() {
        return linkRecord;
    }

    public List<ScheduleBean> getSchedule() {
        return schedule;
    }

    public int getSensitivity() {
        return sensitivity;
    }

    public void setEnabled(int enabled) {
        this.enabled = enabled;
    }

    public void setLinkRecord(int linkRecord) {
        this.linkRecord = linkRecord;
    }

    public void setSchedule(List<ScheduleBean> schedule) {
        this.schedule = schedule;
    }

    public void setSensitivity(int sensitivity) {
        this.sensitivity = sensitivity;
    }

    public static class ScheduleBean {
        private String week;
        private List<TimeBean> time;

        public List<TimeBean> getTime() {
            return time;
        }

        public String getWeek() {
            return week;
        }

        public void setTime(List<TimeBean> time) {
            this.time = time;
        }

        public void setWeek(String week) {
            this.week = week;
        }

        public static class TimeBean {
            private String section;
            private int enabled;
            /**
             * Start and end are free-form strings; nothing here parses them or checks that start
             * comes before end.
             */
            private String start;
            private String end;

            public int getEnabled() {
                return enabled;
            }

            public String getEnd() {
                return end;
            }

            public String getSection() {
                return section;
            }

            public String getStart() {
                return start;
            }

            public void setEnabled(int enabled) {
                this.enabled = enabled;
            }

            public void setEnd(String end) {
                this.end = end;
            }

            public void setSection(String section) {
                this.section = section;
            }

            public void setStart(String start) {
                this.start = start;
            }
        }
    }
}

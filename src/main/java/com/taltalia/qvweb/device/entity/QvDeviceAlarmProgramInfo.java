/*
 * Mutable entry for one alarm schedule slot: an enabled flag, an int day and start and end times
 * kept as strings. Nothing parses or compares the times, so their format and whether start comes
 * before end are not checked here.
 */
package com.taltalia.qvweb.device.entity;

public class QvDeviceAlarmProgramInfo {

    private boolean enabled;
    private int day;
    private String startTime;
    private String endTime;

    /**
     * Leaves enabled false, day 0 and both times null until set.
     */
    public QvDeviceAlarmProgramInfo() {
    }

    public QvDeviceAlarmProgramInfo(boolean enabled, int day, String startTime, String endTime) {
        this.enabled = enabled;
        this.day = day;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public int getDay() {
        return day;
    }

    /**
     * This boolean accessor uses the get prefix, unlike the is prefix on the other enabled flags
     * in this package.
     */
    public boolean getEnabled() {
        return enabled;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    @Override
    public String toString() {
        // Both times are wrapped in single quotes, so an unset time prints as 'null'.
        return "QvDeviceAlarmProgramInfo{" +
                "enabled=" + enabled +
                ", day=" + day +
                ", startTime='" + startTime + '\'' +
                ", endTime='" + endTime + '\'' +
                '}';
    }
}

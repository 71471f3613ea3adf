/*
 * Plain entity for one schedule entry: an int day, an int type, and start and end times kept as
 * strings. Setters store values unchecked, so no range check on day or type and no parsing of the
 * times happens here.
 */
package com.taltalia.qvweb.device.entity;

/**
 * 录像计划：某一天的录像时段与录像类型（1 报警录像，2 定时录像）
 */
public class QvDeviceVideoProgramInfo {

    private int day;
    private int type;
    /**
     * Times stay as strings, so comparing two entries by time needs parsing outside this class.
     */
    private String startTime;
    private String endTime;

    public QvDeviceVideoProgramInfo() {
    }

    public int getDay() {
        return day;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public int getType() {
        return type;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "QvDeviceVideoProgramInfo{" +
                "day=" + day +
                ", type=" + type +
                ", startTime='" + startTime + '\'' +
                ", endTime='" + endTime + '\'' +
                '}';
    }
}

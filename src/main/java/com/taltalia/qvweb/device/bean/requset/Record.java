/*
 * Non-strict record element describing a stored record by id, file type, occur type, channel,
 * start time and end time, all kept as strings. Every element is optional, so only the fields that
 * were set appear, and unknown elements in read XML are ignored.
 */
package com.taltalia.qvweb.device.bean.requset;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "record", strict = false)
public class Record {
    public Record() {
    }

    /**
     * 记录信息
     */
    @Element(name = "id", required = false)
    private String id;

    @Element(name = "filetype", required = false)
    private String fileType;


    @Element(name = "occurtype", required = false)
    private String occurType;

    /**
     * The field is named channels but the element is channel. It is kept as a string, so whatever
     * channel text is passed is sent unchanged.
     */
    @Element(name = "channel", required = false)
    private String channels;

    /**
     * startTime and endTime are plain strings with no format check here.
     */
    @Element(name = "starttime", required = false)
    private String startTime;

    @Element(name = "endtime", required = false)
    private String endTime;

    public String getChannels() {
        return channels;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getFileType() {
        return fileType;
    }

    public String getId() {
        return id;
    }

    public String getOccurType() {
        return occurType;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setChannels(String channels) {
        this.channels = channels;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setOccurType(String occurType) {
        this.occurType = occurType;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    /**
     * Argument order is id, fileType, occurType, channels, startTime, endTime. All six are
     * strings, so a swapped pair still compiles.
     */
    public Record(String id, String fileType, String occurType, String channels, String startTime, String endTime) {
        this.id = id;
        this.fileType = fileType;
        this.occurType = occurType;
        this.channels = channels;
        this.startTime = startTime;
        this.endTime = endTime;
    }
}

/*
 * Holds the criteria for a recording search: media type, record type, stream type, channel number
 * and a start and end time. Callers may fill it through the constructors, the setters or the
 * public fields directly. toString prints both times in standard format or as "null" when they are
 * unset.
 */
package com.taltalia.qvplayer.publico.entity;

import java.io.Serializable;

public class QvSearchParam implements Serializable{
    /**
     * Values meant for recordType; a no-arg instance leaves recordType at 0, which equals
     * QV_REC_TIMER.
     */
    public final static int QV_REC_ALL = 255;       // 所有录像
    public final static int QV_REC_TIMER = 0;       // 定时录像
    public final static int QV_REC_MANUAL = 1;      // 手动录像
    public final static int QV_REC_EVENT = 2;       // 事件录像

    public int mediaType; // 媒体类型
    public int recordType; //录像类型
    public int streamType; //码流类型
    public int chNo; // 通道号
    public QvDateTime startTime; // 开始时间
    public QvDateTime endTime; // 结束时间


    /**
     * Delegates with streamType fixed at 1, so callers of this overload cannot pick the stream.
     */
    public QvSearchParam(int mediaType, int recordType, int chNo, QvDateTime startTime, QvDateTime endTime){
        this(mediaType, recordType, 1, chNo, startTime, endTime);
    }

    public QvSearchParam(int mediaType, int recordType, int streamType, int chNo, QvDateTime startTime, QvDateTime endTime){
        this.mediaType = mediaType;
        this.recordType = recordType;
        this.streamType = streamType;
        this.chNo = chNo;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    /**
     * Leaves endTime null; anything that reads it must handle the missing end.
     */
    public QvSearchParam(int mediaType, int recordType, int streamType, int chNo, QvDateTime startTime){
        this.mediaType = mediaType;
        this.recordType = recordType;
        this.streamType = streamType;
        this.chNo = chNo;
        this.startTime = startTime;
    }

    /**
     * Leaves every int at 0 and both times null until set.
     */
    public QvSearchParam() {
    }

    public int getChNo() {
        return chNo;
    }

    public QvDateTime getEndTime() {
        return endTime;
    }

    public int getMediaType() {
        return mediaType;
    }

    public int getRecordType() {
        return recordType;
    }

    public QvDateTime getStartTime() {
        return startTime;
    }

    public int getStreamType() {
        return streamType;
    }

    public void setChNo(int chNo) {
        this.chNo = chNo;
    }

    public void setEndTime(QvDateTime endTime) {
        this.endTime = endTime;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public void setRecordType(int recordType) {
        this.recordType = recordType;
    }

    public void setStartTime(QvDateTime startTime) {
        this.startTime = startTime;
    }

    public void setStreamType(int streamType) {
        this.streamType = streamType;
    }

    @Override
    public String toString() {
        // The null checks stop toStandardFormat from being called on a missing time, which would
        // throw a NullPointerException.
        return "QvSearchParam{" +
                "mediaType=" + mediaType +
                ", recordType=" + recordType +
                ", streamType=" + streamType +
                ", chNo=" + chNo +
                ", startTime=" + (startTime == null ? "null" : startTime.toStandardFormat()) +
                ", endTime=" + (endTime == null ? "null" : endTime.toStandardFormat()) +
                '}';
    }
}

/*
 * Holds the size and position of an on-screen time title for one stream, and converts it to and
 * from a fixed 13-byte record. Byte 0 carries the stream type. The six int fields follow as
 * two-byte slots at offsets 1, 3, 5, 7, 9 and 11, in the order video width, video height, title
 * width, title height, X and Y. intoBytes and the byte-array constructor use the same offsets, so
 * a layout change must be made in both.
 */
package com.taltalia.qvweb.device.entity;

import com.taltalia.publico.utils.LogUtil;
import com.taltalia.qvweb.publico.utils.DataUtil;

import java.util.Arrays;

public class QvDeviceTimeTitleInfo {


    private int streamType; // 码流类型
    private int videoWidth;
    private int videoHeight;
    private int titleWidth;
    private int titleHeight;
    private int locationX;
    private int locationY;

    public QvDeviceTimeTitleInfo() {
    }

    public int getLocationX() {
        return locationX;
    }

    public int getLocationY() {
        return locationY;
    }

    public int getStreamType() {
        return streamType;
    }

    public int getTitleHeight() {
        return titleHeight;
    }

    public int getTitleWidth() {
        return titleWidth;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    // 从对象转换为字节数组
    public byte[] intoBytes() {
        // Fixed at 13 bytes: one for the stream type plus six fields of two bytes each.
        byte[] bytes = new byte[13];
        // The cast keeps only the low 8 bits, so a stream type of 256 is written as 0.
        bytes[0] = (byte) streamType;
        // Copies the two bytes at indexes 2 and 3 of the array int2bytes returns into offset 1,
        // and each following line fills the next slot two bytes further on; arraycopy throws if
        // int2bytes returns fewer than four bytes.
        System.arraycopy(DataUtil.getInstanse().int2bytes(videoWidth), 2, bytes, 1, 2);
        System.arraycopy(DataUtil.getInstanse().int2bytes(videoHeight), 2, bytes, 3, 2);
        System.arraycopy(DataUtil.getInstanse().int2bytes(titleWidth), 2, bytes, 5, 2);
        System.arraycopy(DataUtil.getInstanse().int2bytes(titleHeight), 2, bytes, 7, 2);
        System.arraycopy(DataUtil.getInstanse().int2bytes(locationX), 2, bytes, 9, 2);
        System.arraycopy(DataUtil.getInstanse().int2bytes(locationY), 2, bytes, 11, 2);
        LogUtil.i("FOSD=" + Arrays.toString(bytes));
        return bytes;
    }

    public void setLocationX(int locationX) {
        this.locationX = locationX;
    }

    public void setLocationY(int locationY) {
        this.locationY = locationY;
    }

    public void setStreamType(int streamType) {
        this.streamType = streamType;
    }

    public void setTitleHeight(int titleHeight) {
        this.titleHeight = titleHeight;
    }

    public void setTitleWidth(int titleWidth) {
        this.titleWidth = titleWidth;
    }

    public void setVideoHeight(int videoHeight) {
        this.videoHeight = videoHeight;
    }

    public void setVideoWidth(int videoWidth) {
        this.videoWidth = videoWidth;
    }

    @Override
    public String toString() {
        return "QvDeviceTimeTitleInfo{" +
                "streamType=" + streamType +
                ", videoWidth=" + videoWidth +
                ", videoHeight=" + videoHeight +
                ", titleWidth=" + titleWidth +
                ", titleHeight=" + titleHeight +
                ", locationX=" + locationX +
                ", locationY=" + locationY +
                '}';
    }

    // 从字节数组解析, 每个字段占两个字节
    public QvDeviceTimeTitleInfo(byte[] bytes) {
        // A Java byte is signed, so a first byte above 127 gives a negative stream type, e.g. 0xFF
        // reads as -1.
        streamType = bytes[0];
        // Each slot is copied into its own two-byte array and decoded with bytes2int over that
        // length. copyOfRange zero-pads past the end of the input and throws when a start offset
        // exceeds the length. So an input shorter than 11 bytes fails, and one of 11 or 12 bytes
        // leaves the last field partly or wholly zero-filled.
        byte[] width = Arrays.copyOfRange(bytes, 1, 3);
        videoWidth = DataUtil.getInstanse().bytes2int(width, width.length);
        byte[] height = Arrays.copyOfRange(bytes, 3, 5);
        videoHeight = DataUtil.getInstanse().bytes2int(height, height.length);
        byte[] titleW = Arrays.copyOfRange(bytes, 5, 7);
        titleWidth = DataUtil.getInstanse().bytes2int(titleW, titleW.length);
        byte[] titleH = Arrays.copyOfRange(bytes, 7, 9);
        titleHeight = DataUtil.getInstanse().bytes2int(titleH, titleH.length);
        byte[] locationXX = Arrays.copyOfRange(bytes, 9, 11);
        locationX = DataUtil.getInstanse().bytes2int(locationXX, locationXX.length);
        byte[] locationYY = Arrays.copyOfRange(bytes, 11, 13);
        locationY = DataUtil.getInstanse().bytes2int(locationYY, locationYY.length);
        LogUtil.i("Local video fish osd:" + toString());
    }

    public QvDeviceTimeTitleInfo(int streamType, int videoWidth, int videoHeight,
                                 int titleWidth, int titleHeight, int locationX, int locationY) {
        this.streamType = streamType;
        this.videoWidth = videoWidth;
        this.videoHeight = videoHeight;
        this.titleWidth = titleWidth;
        this.titleHeight = titleHeight;
        this.locationX = locationX;
        this.locationY = locationY;
    }

}

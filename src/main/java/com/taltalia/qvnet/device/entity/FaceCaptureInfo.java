/*
 * Plain holder of a capture's channel, time, picture path and similarity; toString prints all
 * four, with the time and path in quotes.
 */
package com.taltalia.qvnet.device.entity;

/**
 * 一条人脸抓拍记录（以图搜图的结果，也是查询抓拍图片的依据）
 */
public class FaceCaptureInfo {

    private int channel;
    private String captureTime;
    private String picturePath;
    private int similarity;

    @Override
    public String toString() {
        return "FaceCaptureInfo{" +
                "channel=" + channel +
                ", captureTime='" + captureTime + '\'' +
                ", picturePath='" + picturePath + '\'' +
                ", similarity=" + similarity +
                '}';
    }
}

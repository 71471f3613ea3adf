/*
 * Holds a channel, a time range, a similarity and the sample image bytes for a face search.
 */
package com.taltalia.qvnet.device.entity;

/**
 * 按样本图片搜索人脸抓拍的参数
 */
public class FaceSampleSearchParam {

    private int channel;
    private String startTime;
    private String endTime;
    private int similarity;
    private byte[] sampleData;

    @Override
    public String toString() {
        // Prints the sample's byte count, 0 when it is null, instead of the bytes themselves.
        return "FaceSampleSearchParam{" +
                "channel=" + channel +
                ", startTime='" + startTime + '\'' +
                ", endTime='" + endTime + '\'' +
                ", similarity=" + similarity +
                ", sampleLength=" + (sampleData == null ? 0 : sampleData.length) +
                '}';
    }
}

/*
 * Holds the name, sex, certificate id and paging fields of a face list query; toString prints all
 * five.
 */
package com.taltalia.qvnet.device.entity;

/**
 * 人脸信息列表的查询条件；不填的条件不参与筛选（默认查询全部）
 */
public class FaceInfoQuery {

    private String name;
    /**
     * Starts at -1 rather than the int default 0, so a query that never sets sex carries -1.
     */
    private int sex = -1;
    private String certificateId;
    private int startIndex;
    private int count;

    @Override
    public String toString() {
        return "FaceInfoQuery{" +
                "name='" + name + '\'' +
                ", sex=" + sex +
                ", certificateId='" + certificateId + '\'' +
                ", startIndex=" + startIndex +
                ", count=" + count +
                '}';
    }
}

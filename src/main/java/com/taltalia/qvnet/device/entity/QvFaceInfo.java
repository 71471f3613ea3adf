/*
 * Plain holder of one face entry's record number, library index, name, sex, birthday and
 * certificate type and id; toString prints all seven, with the text fields in quotes.
 */
package com.taltalia.qvnet.device.entity;

/**
 * 人脸库中的一条人脸信息（由设备CGI经 native 层填写/读取）
 */
public class QvFaceInfo {

    private int recNo;
    private int libIndex;
    private String name;
    private int sex;
    private String birthday;
    private int certificateType;
    private String certificateId;

    @Override
    public String toString() {
        return "QvFaceInfo{" +
                "recNo=" + recNo +
                ", libIndex=" + libIndex +
                ", name='" + name + '\'' +
                ", sex=" + sex +
                ", birthday='" + birthday + '\'' +
                ", certificateType=" + certificateType +
                ", certificateId='" + certificateId + '\'' +
                '}';
    }
}

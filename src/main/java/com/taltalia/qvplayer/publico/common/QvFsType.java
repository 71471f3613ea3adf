/*
 * Int codes for file kinds, storage locations and recording types. The groups share values: for
 * example, 1 is FILE_MEDIA, STORAGE_CLOUD and REC_ALERT. A value only has meaning next to the
 * field that held it.
 */
package com.taltalia.qvplayer.publico.common;

public class QvFsType {
    public static final int FILE_UNKNOWN = 0x00;
    public static final int FILE_MEDIA = 0x01;
    public static final int FILE_PIC = 0x02; // 图片文件
    public static final int FILE_LOG = 0x03; // 日志文件
    public static final int FILE_SMART = 0x04; // 智能文件
    public static final int FILE_CC = 0x05;
    public static final int FILE_ALARM = 0x06;

    public static final int STORAGE_CLOUD = 1;
    public static final int STORAGE_LOCAL = 2;
    //REC_ALL  录像类型参数，REC_ALL录像的全集, 不能被使用
    @Deprecated
    public static final int REC_ALL = 0x000000DF;
    @Deprecated
    public static final int REC_COMMON = 0;
    @Deprecated
    public static final int REC_ALERT = 1;
    public static final int REC_DYNAMIC = 2;
    public static final int REC_CARD = 3;
    @Deprecated
    public static final int REC_HAND = 4;
    public static final int REC_2SND = 5;
    public static final int REC_FACE = 6;
    /**
     * REC_PRE jumps to 9, and no constant here uses 7 or 8.
     */
    public static final int REC_PRE = 9;


}

/*
 * Holds a channel's recording state and recording type read from a device record, together with a
 * camera handle. Setters change fields without touching data.
 */
package com.taltalia.publico.entity;

public class QvDeviceRecordInfo {

    // 录像类型: 0:定时 1:手动 2:事件
    public static final int RECORD_TYPE_NO_RECORD = -1;// 无录像
    public static final int RECORD_TYPE_TIMER = 0;// 定时
    public static final int RECORD_TYPE_MANUAL = 1;// 手动
    public static final int RECORD_TYPE_EVENT = 2;// 事件

    public static final int RECORD_STATE_OPEN = 1;// 打开录像
    public static final int RECORD_STATE_CLOSE = 0;// 关闭录像

    private byte[] data;// 存储对象的二进制数据
    private int recordState;// 打开录像=1;关闭录像=0
    private int recordType;// 定时=0;手动=1;事件=2
    private int channelNo;// 通道号
    private long pCamera;// 相机pcamera

    /**
     * Requires at least 8 bytes and a nonzero pCamera; otherwise every field stays zero and
     * isValid is false. Only bytes 0–2 are read, as state, type and channel number, each
     * sign-extended from a Java byte.
     */
    public QvDeviceRecordInfo(byte[] data,long pCamera) {
        if (data == null || data.length < 8 || pCamera == 0) return;
        this.data = data;
        int index = 0;
        recordState = data[index++];
        recordType = data[index++];
        channelNo = data[index];
        this.pCamera = pCamera;
    }

    public int getRecordState() {
        return recordState;
    }

    public int getChannelNo() {
        return channelNo;
    }

    public long getpCamera() {
        return pCamera;
    }

    public int getRecordType() {
        return recordType;
    }

    public boolean isValid() {
        return data != null;
    }

    public void setChannelNo(int channelNo) {
        this.channelNo = channelNo;
    }

    public void setpCamera(long pCamera) {
        this.pCamera = pCamera;
    }

    public void setRecordState(int recordState) {
        this.recordState = recordState;
    }

    public void setRecordType(int recordType) {
        this.recordType = recordType;
    }

}

/*
 * Holds the int error of a file-transfer reply; it reads 0 when the value was never set.
 */
package com.taltalia.qvweb.device.bean.trans;

/**
 * 设备文件传输（/tdkfile）的通用应答
 */
public class QvTransCommonResp {

    private int error;

    public int getError() {
        return error;
    }

    public void setError(int error) {
        this.error = error;
    }
}

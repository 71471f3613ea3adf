/*
 * Holds a report service reply whose data field is typed per call through T.
 */
package com.taltalia.qvweb.report.bean;

/**
 * 日志服务通用应答，code 为 0 表示成功
 */
public class QvReportCommonResp<T> {
    private int code;
    private T data;

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }
}

/*
 * Writes two strings, type and time, as children of a content element in Simple XML. Both are
 * required elements and are passed through unformatted, so the caller builds the time string.
 */
package com.taltalia.qvweb.device.bean.requset;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * @Description  调试用的时间同步：type 为 send（请求发出时刻）或 recv（应答收到时刻）
 */
@Root(name = "content")
public class SetDebugSyncTimeContent {
    @Element(name = "type")
    private String type;
    @Element(name = "time")
    private String time;

    public SetDebugSyncTimeContent() {
    }

    public SetDebugSyncTimeContent(String type, String time) {
        this.type = type;
        this.time = time;
    }

    public String getTime() {
        return time;
    }

    public String getType() {
        return type;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setType(String type) {
        this.type = type;
    }
}

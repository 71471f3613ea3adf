/*
 * Writes one int mode as the mode child of a content element in Simple XML; the value is passed
 * through unchecked.
 */
package com.taltalia.qvweb.device.bean.requset;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * @Description  设置设备的连接方式
 */
@Root(name = "content")
public class SetConnectModeContent {
    @Element(name = "mode")
    private int mode;

    public SetConnectModeContent() {
    }

    public SetConnectModeContent(int mode) {
        this.mode = mode;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }
}

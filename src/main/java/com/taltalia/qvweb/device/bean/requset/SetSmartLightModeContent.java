/*
 * Models the XML body for setting a smart light's mode for a room and light number, all held as
 * integers.
 */
package com.taltalia.qvweb.device.bean.requset;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * @Description  设置智能灯的模式
 */
@Root(name = "content")
public class SetSmartLightModeContent {
    @Element
    private int mode;
    @Element
    private int room;
    /**
     * Marked optional, but as a primitive int it is still written every time, as 0 if never set,
     * and reading a body without lightno leaves 0.
     */
    @Element(name = "lightno", required = false)
    private int lightNo;

    public SetSmartLightModeContent() {
    }

    public int getLightNo() {
        return lightNo;
    }

    public int getMode() {
        return mode;
    }

    public int getRoom() {
        return room;
    }

    public void setLightNo(int lightNo) {
        this.lightNo = lightNo;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setRoom(int room) {
        this.room = room;
    }

    public SetSmartLightModeContent(int mode, int room, int lightNo) {
        this.mode = mode;
        this.room = room;
        this.lightNo = lightNo;
    }
}

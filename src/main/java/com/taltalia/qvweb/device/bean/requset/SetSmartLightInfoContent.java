/*
 * Models the XML body for setting a smart light's name, room and on/off state, together with a
 * light number. Every field except the name is a primitive, so those fields are always written.
 */
package com.taltalia.qvweb.device.bean.requset;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * @Description 设置智能灯名称、房间号、开关状态
 */
@Root(name = "content")
public class SetSmartLightInfoContent {
    /**
     * Required, so a null name makes writing fail.
     */
    @Element
    private String name;
    @Element
    private int room;
    /**
     * Primitive despite required=false, so lightno is always written, as 0 when not set.
     */
    @Element(name = "lightno", required = false)
    private int lightNo;
    @Element
    private long state;

    public SetSmartLightInfoContent() {
    }

    public int getLightNo() {
        return lightNo;
    }

    public String getName() {
        return name;
    }

    public int getRoom() {
        return room;
    }

    public long getState() {
        return state;
    }

    public void setLightNo(int lightNo) {
        this.lightNo = lightNo;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRoom(int room) {
        this.room = room;
    }

    public void setState(long state) {
        this.state = state;
    }

    public SetSmartLightInfoContent(String name, int room, int lightNo, long state) {
        this.name = name;
        this.room = room;
        this.lightNo = lightNo;
        this.state = state;
    }
}

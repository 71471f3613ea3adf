/*
 * Writes one int room as the room child of a content element in Simple XML; the room is 0 when the
 * object is built with the no-arg constructor.
 */
package com.taltalia.qvweb.device.bean.requset;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * @Description  查询某个房间的智能灯信息
 */
@Root(name = "content")
public class GetSmartLightInfoReqContent {
    @Element(name = "room")
    private int room;

    public GetSmartLightInfoReqContent() {
    }

    public GetSmartLightInfoReqContent(int room) {
        this.room = room;
    }

    public int getRoom() {
        return room;
    }

    public void setRoom(int room) {
        this.room = room;
    }
}

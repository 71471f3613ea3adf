/*
 * Writes the direction string as the direction child of a content element in Simple XML; nothing
 * here checks it against a fixed set of values.
 */
package com.taltalia.qvweb.device.bean.requset;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * @Description  云台转动方向（up/down/left/right/stop）
 */
@Root(name = "content")
public class SetPTZContent {
    @Element(name = "direction")
    private String direction;

    public SetPTZContent() {
    }

    public SetPTZContent(String direction) {
        this.direction = direction;
    }

    public String getDirection() {
        return direction;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }
}

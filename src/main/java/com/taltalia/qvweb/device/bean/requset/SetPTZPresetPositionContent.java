/*
 * Models the XML body that moves the device's PTZ to a stored preset: content holds an optional
 * ptz element that carries the preset id as text.
 */
package com.taltalia.qvweb.device.bean.requset;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * @Description  根据预置位id，设置设备当前云台位置
 */
@Root(name = "content")
public class SetPTZPresetPositionContent {
    /**
     * Optional at both levels, so a null ptz or a null presetId is left out rather than making the
     * write fail.
     */
    @Element(name = "ptz", required = false)
    private Ptz ptz;

    public SetPTZPresetPositionContent(Ptz ptz) {
        this.ptz = ptz;
    }

    public Ptz getPtz() {
        return ptz;
    }

    public void setPtz(Ptz ptz) {
        this.ptz = ptz;
    }

    public SetPTZPresetPositionContent() {
    }

    @Root(name = "ptz", strict = false)
    public static class Ptz {
        @Element(name = "presetId", required = false)
        private String presetId;

        public Ptz() {
        }

        public String getPresetId() {
            return presetId;
        }

        public void setPresetId(String presetId) {
            this.presetId = presetId;
        }

        public Ptz(String presetId) {
            this.presetId = presetId;
        }
    }
}

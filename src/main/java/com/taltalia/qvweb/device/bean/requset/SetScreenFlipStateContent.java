/*
 * Models the XML body for setting image flip or mirror. Content holds an optional rotate element
 * and a required mirror element, and each wraps one value string. The one-argument constructor
 * sets only the mirror, so rotate stays null and is left out unless setRotate is called.
 */
package com.taltalia.qvweb.device.bean.requset;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * @Description  设置设备ipc翻转,or镜像
 */
@Root(name = "content")
public class SetScreenFlipStateContent {
    /**
     * Optional, so a null rotate is simply not written.
     */
    @Element(required = false)
    private Rotate rotate;
    /**
     * Required, so writing without a mirror fails even when only rotate is being changed.
     */
    @Element
    private Mirror mirror;

    public SetScreenFlipStateContent() {
    }

    public Mirror getMirror() {
        return mirror;
    }

    public Rotate getRotate() {
        return rotate;
    }

    public void setMirror(Mirror mirror) {
        this.mirror = mirror;
    }

    public void setRotate(Rotate rotate) {
        this.rotate = rotate;
    }

    public SetScreenFlipStateContent(Mirror mirror) {
        this.mirror = mirror;
    }

    @Root(name = "rotate", strict = false)
    public static class Rotate {
        /**
         * Rotate and mirror both write their value as text exactly as given, and a null value
         * leaves an empty wrapper element.
         */
        @Element(name = "value", required = false)
        private String value;

        public Rotate(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public Rotate() {
        }
    }

    @Root(name = "mirror")
    public static class Mirror {
        @Element(name = "value", required = false)
        private String value;

        public Mirror() {
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public Mirror(String value) {
            this.value = value;
        }
    }
}

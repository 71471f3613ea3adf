/*
 * Models the XML body of a crying-detection setting. The content root wraps one crydetection
 * element that carries an enabled flag and a sensitivity integer, and Simple XML maps each field
 * to the element named in its annotation.
 */
package com.taltalia.qvweb.device.bean.requset;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * @Description  设置哭声检测
 */
@Root(name = "content")
public class SetCryingDetectionContent {
    /**
     * Required element, so writing with this field left null fails in Simple XML rather than
     * leaving the element out.
     */
    @Element(name = "crydetection")
    private Crydetection crydetection;

    public SetCryingDetectionContent(Crydetection crydetection) {
        this.crydetection = crydetection;
    }

    public Crydetection getCrydetection() {
        return crydetection;
    }

    public void setCrydetection(Crydetection crydetection) {
        this.crydetection = crydetection;
    }

    public SetCryingDetectionContent() {
    }

    @Root(name = "crydetection")
    public static class Crydetection {
        @Element(name = "enabled")
        private boolean enabled;
        /**
         * Primitive int, so it is always written, as 0 when never set, and no range is checked
         * here.
         */
        @Element(name = "sensitivity")
        private int sensitivity;

        public Crydetection() {
        }

        public int getSensitivity() {
            return sensitivity;
        }

        public boolean isEnabled() {
            return enabled;
        }

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }

        public void setSensitivity(int sensitivity) {
            this.sensitivity = sensitivity;
        }

        public Crydetection(boolean enabled, int sensitivity) {
            this.enabled = enabled;
            this.sensitivity = sensitivity;
        }
    }
}

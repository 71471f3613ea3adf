/*
 * Models the XML body for setting human detection. Content wraps one humandetection element with
 * three optional switches: detection itself, the whistle and the alarm light. Because the switches
 * are Boolean objects marked not required, a caller can change one setting by leaving the others
 * null, and only the non-null ones are written.
 */
package com.taltalia.qvweb.device.bean.requset;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * @Description  设置人形检测
 */
@Root(name = "content")
public class SetHumanDetectionContent {
    /**
     * Required, so this wrapper must be set before writing, even when every switch inside it is
     * null.
     */
    @Element(name = "humandetection")
    private Humandetection humandetection;

    public SetHumanDetectionContent() {
    }

    public Humandetection getHumandetection() {
        return humandetection;
    }

    public void setHumandetection(Humandetection humandetection) {
        this.humandetection = humandetection;
    }

    public SetHumanDetectionContent(Humandetection humandetection) {
        this.humandetection = humandetection;
    }

    @Root(name = "humandetection")
    public static class Humandetection {
        /**
         * Boxed Boolean rather than boolean, so null leaves the element out, which a primitive
         * field could not do.
         */
        @Element(name = "enabled",required = false)
        private Boolean enabled;
        @Element(name = "whistle_enabled",required = false)
        private Boolean whistleEnable;
        @Element(name = "alarmlight_enabled",required = false)
        private Boolean alarmLightEnable;

        public Humandetection() {
        }

        public Boolean getAlarmLightEnable() {
            return alarmLightEnable;
        }

        public Boolean getEnabled() {
            return enabled;
        }

        public Boolean getWhistleEnable() {
            return whistleEnable;
        }

        public void setAlarmLightEnable(Boolean alarmLightEnable) {
            this.alarmLightEnable = alarmLightEnable;
        }

        public void setEnabled(Boolean enabled) {
            this.enabled = enabled;
        }

        public void setWhistleEnable(Boolean whistleEnable) {
            this.whistleEnable = whistleEnable;
        }

        public Humandetection(Boolean enabled, Boolean whistleEnable, Boolean alarmLightEnable) {
            this.enabled = enabled;
            this.whistleEnable = whistleEnable;
            this.alarmLightEnable = alarmLightEnable;
        }
    }
}

/*
 * Models the XML body for setting motion detection on one channel. Content holds a channel element
 * with an optional id and a required motiondetection element that holds the settings. Both nested
 * roots are non-strict, so reading skips unknown child elements instead of failing. The settings
 * mix text and Boolean fields, all optional, so only the values a caller sets are written.
 */
package com.taltalia.qvweb.device.bean.requset;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * @Description  设置移动侦测
 */
@Root(name = "content")
public class SetMotionDetectionContent {
    /**
     * Unnamed, so the tag is the field name channel; it is required, so it must be non-null when
     * writing.
     */
    @Element
    private Channel channel;

    public SetMotionDetectionContent() {
    }

    public Channel getChannel() {
        return channel;
    }

    public void setChannel(Channel channel) {
        this.channel = channel;
    }

    public SetMotionDetectionContent(Channel channel) {
        this.channel = channel;
    }

    @Root(name = "channel", strict = false)
    public static class Channel {
        /**
         * Primitive with required=false, so it is still written on every serialization, as 0 if
         * never set, and a missing id when reading leaves 0.
         */
        @Element(name = "id", required = false)
        private int id;

        /**
         * Required even though the channel root is lenient, so reading a channel without
         * motiondetection fails, and so does writing with this field null.
         */
        @Element(name = "motiondetection")
        private MotionDetection motionDetection;

        public Channel() {

        }

        public int getId() {
            return id;
        }

        public MotionDetection getMotionDetection() {
            return motionDetection;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setMotionDetection(MotionDetection motionDetection) {
            this.motionDetection = motionDetection;
        }

        public Channel(int id, MotionDetection motionDetection) {
            this.id = id;
            this.motionDetection = motionDetection;
        }
    }

    @Root(name = "motiondetection", strict = false)
    public static class MotionDetection {
        /**
         * Enabled, supported and sensitivity are carried as raw strings and are not parsed here,
         * so any text the caller puts in them is written as is.
         */
        @Element(name = "enabled", required = false)
        private String enabled;
        @Element(name = "supported", required = false)
        private String supported;
        @Element(name = "sensitivity", required = false)
        private String sensitivity;
        /**
         * Boxed like the alarm-light flag, so a null value leaves whistle_enabled out of the
         * output.
         */
        @Element(name = "whistle_enabled",required = false)
        private Boolean whistleEnable;
        @Element(name = "alarmlight_enabled",required = false)
        private Boolean alarmLightEnable;

        public MotionDetection() {
        }

        public Boolean getAlarmLightEnable() {
            return alarmLightEnable;
        }

        public String getEnabled() {
            return enabled;
        }

        public String getSensitivity() {
            return sensitivity;
        }

        public String getSupported() {
            return supported;
        }

        public Boolean getWhistleEnable() {
            return whistleEnable;
        }

        public void setAlarmLightEnable(Boolean alarmLightEnable) {
            this.alarmLightEnable = alarmLightEnable;
        }

        public void setEnabled(String enabled) {
            this.enabled = enabled;
        }

        public void setSensitivity(String sensitivity) {
            this.sensitivity = sensitivity;
        }

        public void setSupported(String supported) {
            this.supported = supported;
        }

        public void setWhistleEnable(Boolean whistleEnable) {
            this.whistleEnable = whistleEnable;
        }

        public MotionDetection(String enabled, String supported, String sensitivity, Boolean whistleEnable, Boolean alarmLightEnable) {
            this.enabled = enabled;
            this.supported = supported;
            this.sensitivity = sensitivity;
            this.whistleEnable = whistleEnable;
            this.alarmLightEnable = alarmLightEnable;
        }
    }
}

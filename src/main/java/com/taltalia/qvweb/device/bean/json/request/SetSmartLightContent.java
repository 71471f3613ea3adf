/*
 * Builds a list of light settings, one entry per light, each naming the light by code with a
 * status string, a brightness and a duration.
 */
package com.taltalia.qvweb.device.bean.json.request;

import java.util.List;

/**
 * 设置照明灯（set.floodlight.switch）
 */
public class SetSmartLightContent {

    private List<LightBean> light;

    public List<LightBean> getLight() {
        return light;
    }

    public void setLight(List<LightBean> light) {
        this.light = light;
    }

    public static class LightBean {

        private String code;
        private String status;
        /**
         * Brightness and duration are boxed Integers, so either may be left null rather than
         * holding 0.
         */
        private Integer brightness;
        private Integer duration;

        public LightBean() {
        }

        /**
         * Fills all four fields at once; the empty constructor beside it leaves every field null
         * so the setters can fill them one by one.
         */
        public LightBean(String code, String status, Integer brightness, Integer duration) {
            this.code = code;
            this.status = status;
            this.brightness = brightness;
            this.duration = duration;
        }

        public Integer getBrightness() {
            return brightness;
        }

        public String getCode() {
            return code;
        }

        public Integer getDuration() {
            return duration;
        }

        public String getStatus() {
            return status;
        }

        public void setBrightness(Integer brightness) {
            this.brightness = brightness;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setDuration(Integer duration) {
            this.duration = duration;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
}

/*
 * Holds the light list of a reply; each LightBean stores a code and a status string plus optional
 * brightness and duration values, with no checks or conversion.
 */
package com.taltalia.qvweb.device.bean.json.respond;

import java.util.List;

/**
 * 照明灯信息（get.floodlight.switch）
 */
public class GetSmartLightInfoContent {

    private List<LightBean> light;

    public List<LightBean> getLight() {
        return light;
    }

    public void setLight(List<LightBean> light) {
        this.light = light;
    }

    public static class LightBean {

        private String code;
        /**
         * Status stays a string; nothing here maps it to a boolean or an enum.
         */
        private String status;
        /**
         * Brightness and duration are boxed Integers, so an absent value reads null and must be
         * checked before unboxing.
         */
        private Integer brightness;
        private Integer duration;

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

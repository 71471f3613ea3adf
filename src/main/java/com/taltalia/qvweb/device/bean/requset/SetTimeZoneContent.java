/*
 * Builds a Simple XML content element with one time child whose three children are all optional.
 * The two-string constructor fills timezone and datetime, the Dstset constructor fills dstset, and
 * any field left null is omitted from the written XML. For example, new Time("tz", "dt") writes
 * timezone and datetime but no dstset element.
 */
package com.taltalia.qvweb.device.bean.requset;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * @Description 设置设备时区、时间或夏令时
 */
@Root(name = "content")
public class SetTimeZoneContent {
    @Element(name = "time")
    private Time time;

    public SetTimeZoneContent() {
    }

    public SetTimeZoneContent(Time time) {
        this.time = time;
    }

    public Time getTime() {
        return time;
    }

    public void setTime(Time time) {
        this.time = time;
    }

    /**
     * strict = false lets reading ignore any time children not mapped here.
     */
    @Root(name = "time", strict = false)
    public static class Time {
        @Element(name = "timezone", required = false)
        private String timeZone;
        @Element(name = "datetime", required = false)
        private String datetime;
        @Element(name = "dstset", required = false)
        private Dstset dstset;

        public Time() {
        }

        public Time(String timeZone, String datetime) {
            this.timeZone = timeZone;
            this.datetime = datetime;
        }

        /**
         * Leaves timeZone and datetime null, so only dstset is written.
         */
        public Time(Dstset dstset) {
            this.dstset = dstset;
        }

        public String getDatetime() {
            return datetime;
        }

        public Dstset getDstset() {
            return dstset;
        }

        public String getTimeZone() {
            return timeZone;
        }

        public void setDatetime(String datetime) {
            this.datetime = datetime;
        }

        public void setDstset(Dstset dstset) {
            this.dstset = dstset;
        }

        public void setTimeZone(String timeZone) {
            this.timeZone = timeZone;
        }
    }

    /**
     * 夏令时设置，与通用设置里的 dstset 同一结构（Type/Start/End 沿用其嵌套类）
     */
    @Root(name = "dstset", strict = false)
    public static class Dstset extends SetSystemGeneralContent.System.General.Dstset {
        public Dstset() {
        }

        /**
         * Passes every argument straight to the parent constructor; this subclass adds only the
         * dstset root name.
         */
        public Dstset(boolean enabled, Type type, Start start, End end) {
            super(enabled, type, start, end);
        }
    }
}

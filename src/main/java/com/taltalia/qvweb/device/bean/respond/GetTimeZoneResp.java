/*
 * Maps a time-zone reply with Simple XML: an envelope holds a body with an error code and optional
 * content, and inside that a time element carries the time zone and date-time strings.
 */
package com.taltalia.qvweb.device.bean.respond;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Unlike the nested roots, this one keeps Simple XML's default strict mode, so any envelope child
 * other than body makes parsing fail.
 */
@Root(name = "envelope")
public class GetTimeZoneResp {

    @Element
    private Body body;

    public GetTimeZoneResp() {

    }

    public GetTimeZoneResp(Body body) {
        this.body = body;
    }

    public Body getBody() {
        return body;
    }

    public void setBody(Body body) {
        this.body = body;
    }

    @Root(name = "body", strict = false)
    public static class Body {

        /**
         * Required, so a body without an error element fails to parse; content may be absent and
         * is then left null.
         */
        @Element
        private int error;
        @Element(required = false)
        private Content content;

        public Body() {

        }

        public Body(int error, Content content) {
            this.error = error;
            this.content = content;
        }

        public Content getContent() {
            return content;
        }

        public int getError() {
            return error;
        }

        public void setContent(Content content) {
            this.content = content;
        }

        public void setError(int error) {
            this.error = error;
        }
    }

    @Root(name = "content", strict = false)
    public static class Content {

        @Element(required = false)
        private Time time;

        public Content() {
        }

        public Content(Time time) {
            this.time = time;
        }

        public Time getTime() {
            return time;
        }

        public void setTime(Time time) {
            this.time = time;
        }
    }

    @Root(name = "time", strict = false)
    public static class Time {

        /**
         * Both elements are required by default, so a time element lacking timezone or datetime
         * fails the whole parse. A missing time element only leaves Content's time null.
         */
        @Element(name = "timezone")
        private String timeZone;
        @Element(name = "datetime")
        private String datetime;

        public Time() {
        }

        public Time(String timeZone, String datetime) {
            this.timeZone = timeZone;
            this.datetime = datetime;
        }

        public String getDatetime() {
            return datetime;
        }

        public String getTimeZone() {
            return timeZone;
        }

        public void setDatetime(String datetime) {
            this.datetime = datetime;
        }

        public void setTimeZone(String timeZone) {
            this.timeZone = timeZone;
        }
    }
}

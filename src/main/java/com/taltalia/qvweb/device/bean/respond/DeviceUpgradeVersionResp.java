/*
 * Maps a reply giving an upgrade version with two optional time strings: releasetime goes to time,
 * and time goes to timeVsu. The envelope root is strict, unlike the inner body and content roots.
 * An envelope holding any element besides body therefore makes deserialization fail.
 */
package com.taltalia.qvweb.device.bean.respond;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "envelope")
public class DeviceUpgradeVersionResp {

    @Element
    private Body body;

    public DeviceUpgradeVersionResp() {
    }

    public Body getBody() {
        return body;
    }

    public void setBody(Body body) {
        this.body = body;
    }

    public DeviceUpgradeVersionResp(Body body) {
        this.body = body;
    }

    @Root(name = "body", strict = false)
    public static class Body {
        /**
         * This is required, so a body lacking an error element fails to read instead of giving 0.
         */
        @Element(name = "error", required = true)
        private int error;
        @Element(name = "content", required = false)
        private Content content;

        public Body() {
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

        public Body(int error, Content content) {
            this.error = error;
            this.content = content;
        }
    }

    @Root(name = "content", strict = false)
    public static class Content {
        @Element(name = "version", required = false)
        private String version;
        /**
         * This reads the XML element releasetime, while the element named time goes to timeVsu
         * below. Swapping the two names would mix up the values.
         */
        @Element(name = "releasetime", required = false)
        private String time;

        @Element(name = "time", required = false)
        private String timeVsu;

        public Content() {
        }

        public String getTime() {
            return time;
        }

        public String getTimeVsu() {
            // A null value is replaced with an empty string and stored. From then on the field
            // itself holds "", so a later serialization writes a time element instead of omitting
            // it.
            if(timeVsu == null){
                timeVsu = "";
            }
            return timeVsu;
        }

        public void setTimeVsu(String timeVsu) {
            this.timeVsu = timeVsu;
        }

        public String getVersion() {
            return version;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public void setVersion(String version) {
            this.version = version;
        }
        /**
         * This leaves timeVsu null, so getTimeVsu returns "" for objects built this way.
         */
        public Content(String version, String time) {
            this.version = version;
            this.time = time;
        }

        public Content(String version, String time,String timeVsu) {
            this.version = version;
            this.time = time;
            this.timeVsu = timeVsu;
        }
    }

}

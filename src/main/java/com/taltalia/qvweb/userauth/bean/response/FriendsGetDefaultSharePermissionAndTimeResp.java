/*
 * Reads an envelope reply carrying one device's default share powers, weekdays and periods under
 * content, with the header held in the inherited UserAuthComResp field and exposed through
 * overrides. Unlike the list replies, content and its device-id are required, so a reply missing
 * either fails to parse rather than yielding null.
 */
package com.taltalia.qvweb.userauth.bean.response;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "envelope", strict = false)
public class FriendsGetDefaultSharePermissionAndTimeResp extends UserAuthComResp {

    /**
     * Required: an envelope with only a header will not deserialize into this class.
     */
    @Element(name = "content")
    private FriendsRespContent content;

    public FriendsRespContent getContent() {
        return content;
    }

    @Override
    public RespHeader getHeader() {
        return header;
    }

    public void setContent(FriendsRespContent content) {
        this.content = content;
    }

    @Override
    public void setHeader(RespHeader header) {
        this.header = header;
    }

    /**
     * Builds a reply in code; Simple XML reading uses the no-argument constructor instead.
     */
    public FriendsGetDefaultSharePermissionAndTimeResp(RespHeader header, FriendsRespContent content) {
        this.header = header;
        this.content = content;
    }

    public FriendsGetDefaultSharePermissionAndTimeResp() {}

/*
    <envelope>
	<header>
		<status-code>200</status-code>
		<status-text>ok</status-text>
		<session>xxx</session>
	</header>
	<content>
		<device-id></device-id>
		<powers></powers>
		<weekdays></weekdays>
		<periods></periods>
	</content>
</envelope>*/

    @Root(name = "content", strict = false)
    public static class FriendsRespContent {
        /**
         * The only required field in content; powers, weekdays and periods may be absent and then
         * stay null.
         */
        @Element(name = "device-id")
        private String deviceId;

        /**
         * Powers, weekdays and periods are stored as the raw element text without parsing.
         */
        @Element(name = "powers", required = false)
        private String powers;

        @Element(name = "weekdays", required = false)
        private String weekdays;

        @Element(name = "periods", required = false)
        private String periods;

        public String getDeviceId() {
            return deviceId;
        }

        public String getPeriods() {
            return periods;
        }

        public String getPowers() {
            return powers;
        }

        public String getWeekdays() {
            return weekdays;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        public void setPeriods(String periods) {
            this.periods = periods;
        }

        public void setPowers(String powers) {
            this.powers = powers;
        }

        public void setWeekdays(String weekdays) {
            this.weekdays = weekdays;
        }

        public FriendsRespContent(String deviceId, String powers, String weekdays, String periods) {
            this.deviceId = deviceId;
            this.powers = powers;
            this.weekdays = weekdays;
            this.periods = periods;
        }

        public FriendsRespContent() {}
    }



}

/*
 * Maps the XML reply to a request that sends a dynamic password to a device. The reply is an
 * envelope root that holds the header inherited from UserAuthComResp and an optional content
 * element, whose children bind to the nested Content fields through Simple XML annotations. Both
 * roots are non-strict, so a child element with no matching field is skipped rather than failing
 * the read. getContent() returns null when the reply has no content element.
 */
package com.taltalia.qvweb.userauth.bean.response;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Description: 发送动态密码到设备响应
 */
@Root(name = "envelope", strict = false)
public class DevDynamicPwdResp extends UserAuthComResp {

    /**
     * Data for one device in the reply. Every element except device-id is optional, so an absent
     * one leaves its String or Integer field null and the int flag at 0.
     */
    @Root(name = "content", strict = false)
    public static class Content {
        /**
         * Required by default, so a content element without device-id makes deserialization throw
         * instead of yielding a Content with a null id.
         */
        @Element(name = "device-id")
        private String  deviceid;
        @Element(name = "dynamic-password", required = false)
        private String  dynamicPwd;
        @Element(name = "password-expired", required = false)
        private String  pwdExpired;
        @Element(name = "data-encode-key", required = false)
        private String  dataEncodeKey;
        @Element(name = "transparent-basedata", required = false)
        private String  transparentBasedata;
        /**
         * Declared as a primitive int, so an absent is-default-out-authcode element reads as 0 and
         * cannot be told apart from an explicit 0. The Integer fields below stay null instead.
         */
        @Element(name = "is-default-out-authcode", required = false)
        private int     isDefaultOutAuthcode;
        @Element(name = "default-out-auth-code", required = false)
        private String  defaultOutAuthCode;
        @Element(name = "powers", required = false)
        private String  powers;
        @Element(name = "weekdays", required = false)
        private String  weekdays;
        @Element(name = "periods", required = false)
        private String  periods;
        @Element(name = "out-auth-code", required = false)
        private String  authCode;
        /**
         * Integer rather than int, like channelNum below, so null here means the element was
         * missing, and callers must check for it before unboxing.
         */
        @Element(name = "is-hs-device", required = false)
        private Integer isHsDevice;
        @Element(name = "channel-num", required = false)
        private Integer channelNum;

        public String getAuthCode() {
            return authCode;
        }

        public Integer getChannelNum() {
            return channelNum;
        }

        public String getDataEncodeKey() {
            return dataEncodeKey;
        }

        public String getDefaultOutAuthCode() {
            return defaultOutAuthCode;
        }

        public String getDeviceid() {
            return deviceid;
        }

        public String getDynamicPwd() {
            return dynamicPwd;
        }

        public int getIsDefaultOutAuthcode() {
            return isDefaultOutAuthcode;
        }

        public Integer getIsHsDevice() {
            return isHsDevice;
        }

        public String getPeriods() {
            return periods;
        }

        public String getPowers() {
            return powers;
        }

        public String getPwdExpired() {
            return pwdExpired;
        }

        public String getTransparentBasedata() {
            return transparentBasedata;
        }

        public String getWeekdays() {
            return weekdays;
        }

        public void setAuthCode(String authCode) {
            this.authCode = authCode;
        }

        public void setChannelNum(Integer channelNum) {
            this.channelNum = channelNum;
        }

        public void setDataEncodeKey(String dataEncodeKey) {
            this.dataEncodeKey = dataEncodeKey;
        }

        public void setDefaultOutAuthCode(String defaultOutAuthCode) {
            this.defaultOutAuthCode = defaultOutAuthCode;
        }

        public void setDeviceid(String deviceid) {
            this.deviceid = deviceid;
        }

        public void setDynamicPwd(String dynamicPwd) {
            this.dynamicPwd = dynamicPwd;
        }

        public void setIsDefaultOutAuthcode(int isDefaultOutAuthcode) {
            this.isDefaultOutAuthcode = isDefaultOutAuthcode;
        }

        public void setIsHsDevice(Integer isHsDevice) {
            this.isHsDevice = isHsDevice;
        }

        public void setPeriods(String periods) {
            this.periods = periods;
        }

        public void setPowers(String powers) {
            this.powers = powers;
        }

        public void setPwdExpired(String pwdExpired) {
            this.pwdExpired = pwdExpired;
        }

        public void setTransparentBasedata(String transparentBasedata) {
            this.transparentBasedata = transparentBasedata;
        }

        public void setWeekdays(String weekdays) {
            this.weekdays = weekdays;
        }

        @Override
        public String toString() {
            // Prints all thirteen fields, including the dynamic password, the data encode key and
            // both auth codes, so the returned text carries those values exactly as received.
            return "Content{" +
                    "deviceid='" + deviceid + '\'' +
                    ", dynamicPwd='" + dynamicPwd + '\'' +
                    ", pwdExpired='" + pwdExpired + '\'' +
                    ", dataEncodeKey='" + dataEncodeKey + '\'' +
                    ", transparentBasedata='" + transparentBasedata + '\'' +
                    ", isDefaultOutAuthcode=" + isDefaultOutAuthcode +
                    ", defaultOutAuthCode='" + defaultOutAuthCode + '\'' +
                    ", powers='" + powers + '\'' +
                    ", weekdays='" + weekdays + '\'' +
                    ", periods='" + periods + '\'' +
                    ", authCode='" + authCode + '\'' +
                    ", isHsDevice=" + isHsDevice +
                    ", channelNum=" + channelNum +
                    '}';
        }

        /**
         * Positional constructor for building a Content in code. Its parameter order matches the
         * field order, and since many neighbouring parameters are Strings, swapped arguments still
         * compile.
         */
        public Content(String deviceid, String dynamicPwd, String pwdExpired, String dataEncodeKey, String transparentBasedata, int isDefaultOutAuthcode, String defaultOutAuthCode, String powers, String weekdays, String periods, String authCode, Integer isHsDevice, Integer channelNum) {
            this.deviceid = deviceid;
            this.dynamicPwd = dynamicPwd;
            this.pwdExpired = pwdExpired;
            this.dataEncodeKey = dataEncodeKey;
            this.transparentBasedata = transparentBasedata;
            this.isDefaultOutAuthcode = isDefaultOutAuthcode;
            this.defaultOutAuthCode = defaultOutAuthCode;
            this.powers = powers;
            this.weekdays = weekdays;
            this.periods = periods;
            this.authCode = authCode;
            this.isHsDevice = isHsDevice;
            this.channelNum = channelNum;
        }

        /**
         * Lets the XML framework create an empty Content and then set the annotated fields
         * directly.
         */
        public Content() {
        }
    }

    /**
     * Optional, so a reply carrying only a header still parses and this field stays null.
     */
    @Element(name = "content", required = false)
    private DevDynamicPwdResp.Content content;

    public DevDynamicPwdResp() {
    }

    public DevDynamicPwdResp.Content getContent() {
        return content;
    }

    public void setContent(DevDynamicPwdResp.Content content) {
        this.content = content;
    }

    /**
     * Assigns the header field inherited from UserAuthComResp directly, together with content, so
     * a reply can be built without parsing XML.
     */
    public DevDynamicPwdResp(RespHeader header, DevDynamicPwdResp.Content content) {
        this.header = header;
        this.content = content;
    }
}

/*
 * Maps the reply to a device binding request. The envelope carries the inherited header plus an
 * optional content, and the nested Content holds the binding details returned for the device. Each
 * Content field has the same hyphenated name for both Gson and Simple XML, so the class can be
 * filled from JSON or from XML. Every field is optional. All are strings except the
 * default-out-authcode flag, an int that reads as 0 when absent.
 */
package com.taltalia.qvweb.userauth.bean.response;

import com.google.gson.annotations.SerializedName;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "envelope", strict = false)
public class DevBindResp extends UserAuthComResp {
    /**
     * Null when the reply has no content element; check it before reading binding details.
     */
    @Element(name = "content", required = false)
    private Content content;

    public DevBindResp() {
    }

    public Content getContent() {
        return content;
    }

    /**
     * Both header overrides only return or assign the inherited header field and add no behavior.
     */
    @Override
    public RespHeader getHeader() {
        return header;
    }

    public void setContent(Content content) {
        this.content = content;
    }


    @Override
    public void setHeader(RespHeader header) {
        this.header = header;
    }

    /**
     * Sets the inherited header directly alongside the content, to build a reply in code.
     */
    public DevBindResp(RespHeader header, Content content) {
        this.header = header;
        this.content = content;
    }

    @Root(name = "content", strict = false)
    public static class Content {
        /**
         * SerializedName gives Gson the wire name and Element gives Simple XML the same name, so
         * both parsers map dynamic-password to dynamicPwd.
         */
        @SerializedName("dynamic-password")
        @Element(name = "dynamic-password", required = false)
        private String dynamicPwd;

        @SerializedName("password-expired")
        @Element(name = "password-expired", required = false)
        private String pwdExpired;

        @SerializedName("data-encode-key")
        @Element(name = "data-encode-key", required = false)
        private String dataEncodeKey;

        @SerializedName("transparent-basedata")
        @Element(name = "transparent-basedata", required = false)
        private String transparentBasedata;

        /**
         * A primitive int: when missing in either format it stays 0, so a 0 cannot be told apart
         * from an absent value.
         */
        @SerializedName("is-default-out-authcode")
        @Element(name = "is-default-out-authcode", required = false)
        private int isDefaultOutAuthCode;

        @SerializedName("default-out-auth-code")
        @Element(name = "default-out-auth-code", required = false)
        private String defaultOutAuthCode;

        /**
         * Named authCode in Java but read from out-auth-code, the same element name the free
         * registration request sends its auth code under.
         */
        @SerializedName("out-auth-code")
        @Element(name = "out-auth-code", required = false)
        private String authCode;

        @SerializedName("model")
        @Element(name = "model", required = false)
        private String model;

        @SerializedName("type")
        @Element(name = "type", required = false)
        private String type;

        /**
         * Kept as a String, so callers parse any number themselves; a non-numeric value is not
         * rejected here.
         */
        @SerializedName("channel-num")
        @Element(name = "channel-num", required = false)
        private String channelNum;

        public Content() {
        }

        public String getAuthCode() {
            return authCode;
        }

        public String getChannelNum() {
            return channelNum;
        }

        public String getDataEncodeKey() {
            return dataEncodeKey;
        }

        public String getDefaultOutAuthCode() {
            return defaultOutAuthCode;
        }

        public String getDynamicPwd() {
            return dynamicPwd;
        }

        /**
         * This getter and getIsDefaultOutAuthcode below differ only in letter case and read the
         * same field, so they always agree.
         */
        public int getIsDefaultOutAuthCode() {
            return isDefaultOutAuthCode;
        }

        public int getIsDefaultOutAuthcode() {
            return isDefaultOutAuthCode;
        }

        public String getModel() {
            return model;
        }

        public String getPwdExpired() {
            return pwdExpired;
        }

        public String getTransparentBasedata() {
            return transparentBasedata;
        }

        public String getType() {
            return type;
        }

        public void setAuthCode(String authCode) {
            this.authCode = authCode;
        }

        public void setChannelNum(String channelNum) {
            this.channelNum = channelNum;
        }

        public void setDataEncodeKey(String dataEncodeKey) {
            this.dataEncodeKey = dataEncodeKey;
        }

        public void setDefaultOutAuthCode(String defaultOutAuthCode) {
            this.defaultOutAuthCode = defaultOutAuthCode;
        }

        public void setDynamicPwd(String dynamicPwd) {
            this.dynamicPwd = dynamicPwd;
        }

        public void setIsDefaultOutAuthCode(int isDefaultOutAuthCode) {
            this.isDefaultOutAuthCode = isDefaultOutAuthCode;
        }

        /**
         * Alias of setIsDefaultOutAuthCode that writes the same field, so the last call of either
         * one wins.
         */
        public void setIsDefaultOutAuthcode(int isDefaultOutAuthCode) {
            this.isDefaultOutAuthCode = isDefaultOutAuthCode;
        }

        public void setModel(String model) {
            this.model = model;
        }

        public void setPwdExpired(String pwdExpired) {
            this.pwdExpired = pwdExpired;
        }

        public void setTransparentBasedata(String transparentBasedata) {
            this.transparentBasedata = transparentBasedata;
        }

        public void setType(String type) {
            this.type = type;
        }

        /**
         * Prints the first seven fields only; model, type and channelNum do not appear in the
         * output.
         */
        @Override
        public String toString() {
            return "Content{" +
                    "dynamicPwd='" + dynamicPwd + '\'' +
                    ", pwdExpired='" + pwdExpired + '\'' +
                    ", dataEncodeKey='" + dataEncodeKey + '\'' +
                    ", transparentBasedata='" + transparentBasedata + '\'' +
                    ", isDefaultOutAuthCode=" + isDefaultOutAuthCode +
                    ", defaultOutAuthCode='" + defaultOutAuthCode + '\'' +
                    ", authCode='" + authCode + '\'' +
                    '}';
        }

        /**
         * Arguments follow field declaration order, with the int flag fifth. Because most
         * parameters are String, strings passed in the wrong slots still compile.
         */
        public Content(String dynamicPwd, String pwdExpired, String dataEncodeKey, String transparentBasedata, int isDefaultOutAuthCode, String defaultOutAuthCode, String authCode, String model, String type, String channelNum) {
            this.dynamicPwd = dynamicPwd;
            this.pwdExpired = pwdExpired;
            this.dataEncodeKey = dataEncodeKey;
            this.transparentBasedata = transparentBasedata;
            this.isDefaultOutAuthCode = isDefaultOutAuthCode;
            this.defaultOutAuthCode = defaultOutAuthCode;
            this.authCode = authCode;
            this.model = model;
            this.type = type;
            this.channelNum = channelNum;
        }
    }
}

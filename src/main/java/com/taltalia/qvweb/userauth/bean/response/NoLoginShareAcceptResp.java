/*
 * Reads an envelope reply whose content holds an account together with key, password, powers,
 * model, type and channel-num fields, all as plain strings. The header is the inherited
 * UserAuthComResp field, reached through overrides, and content is optional, so a header-only
 * reply gives null. Every content element is optional too; absent ones stay null, and none is
 * parsed or checked here.
 */
package com.taltalia.qvweb.userauth.bean.response;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "envelope", strict = false)
public class NoLoginShareAcceptResp extends UserAuthComResp {

    /**
     * Null when the envelope has no content element; check it before reading any field.
     */
    @Element(name = "content", required = false)
    private Content content;

    /**
     * Used by Simple XML when reading; the two-argument constructor is for building replies in
     * code.
     */
    public NoLoginShareAcceptResp() {}

    public Content getContent() {
        return content;
    }

    /**
     * Returns the header field declared in UserAuthComResp; the override adds nothing beyond
     * access.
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

    public NoLoginShareAcceptResp(RespHeader header, Content content) {
        this.header = header;
        this.content = content;
    }
/*
    <envelope>
        <header>
            <status-code>200</status-code>
            <status-text>ok</status-text>
            <session>xxx</session>
        </header>
        <content>
	    <account></account>
	    <data-encode-key></data-encode-key>
	    <dynamic-password></dynamic-password>
	    <password-expired></password-expired>
	    <transparent-basedata></transparent-basedata>
	    <powers>2,4</powers>
	    <model></model>
	    <type></type>
	    <channel-num></channel-num>
        </content>
    </envelope>
 */
    @Root(name = "content", strict = false)
    public static class  Content {

        /**
         * All nine content fields are Strings with required set to false, so a reply may omit any
         * of them and callers get null.
         */
        @Element(name = "account", required = false)
        private String account;

        /**
         * Kept as the raw element text; any decoding of this value happens outside this class.
         */
        @Element(name = "data-encode-key", required = false)
        private String dataEncodeKey;

        @Element(name = "dynamic-password", required = false)
        private String dynamicPassword;

        /**
         * Stored as text, not a date or number; no parsing happens here.
         */
        @Element(name = "password-expired", required = false)
        private String passwordExpired;

        @Element(name = "transparent-basedata", required = false)
        private String transparentBaseData;

        /**
         * Raw comma-separated text such as the sample's list; nothing here splits it into separate
         * values.
         */
        @Element(name = "powers", required = false)
        private String powers;

        @Element(name = "model", required = false)
        private String model;

        @Element(name = "type", required = false)
        private String type;

        /**
         * Kept as a String even for numeric content, so callers convert it themselves.
         */
        @Element(name = "channel-num", required = false)
        private String channelNum;

        /**
         * No-argument constructor that Simple XML calls before filling fields from the XML.
         */
        public Content() {}

        public String getAccount() {
            return account;
        }

        public String getChannelNum() {
            return channelNum;
        }

        public String getDataEncodeKey() {
            return dataEncodeKey;
        }

        public String getDynamicPassword() {
            return dynamicPassword;
        }

        public String getModel() {
            return model;
        }

        public String getPasswordExpired() {
            return passwordExpired;
        }

        public String getPowers() {
            return powers;
        }

        public String getTransparentBaseData() {
            return transparentBaseData;
        }

        public String getType() {
            return type;
        }

        public void setAccount(String account) {
            this.account = account;
        }

        public void setChannelNum(String channelNum) {
            this.channelNum = channelNum;
        }

        public void setDataEncodeKey(String dataEncodeKey) {
            this.dataEncodeKey = dataEncodeKey;
        }

        public void setDynamicPassword(String dynamicPassword) {
            this.dynamicPassword = dynamicPassword;
        }

        public void setModel(String model) {
            this.model = model;
        }

        public void setPasswordExpired(String passwordExpired) {
            this.passwordExpired = passwordExpired;
        }

        public void setPowers(String powers) {
            this.powers = powers;
        }

        public void setTransparentBaseData(String transparentBaseData) {
            this.transparentBaseData = transparentBaseData;
        }

        public void setType(String type) {
            this.type = type;
        }

        /**
         * Parameter order follows the sample element order, from account through channelNum.
         */
        public Content(String account, String dataEncodeKey, String dynamicPassword, String passwordExpired, String transparentBaseData, String powers, String model, String type, String channelNum) {
            this.account = account;
            this.dataEncodeKey = dataEncodeKey;
            this.dynamicPassword = dynamicPassword;
            this.passwordExpired = passwordExpired;
            this.transparentBaseData = transparentBaseData;
            this.powers = powers;
            this.model = model;
            this.type = type;
            this.channelNum = channelNum;
        }
    }
}

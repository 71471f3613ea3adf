/*
 * Reads a registration reply: the inherited header plus an optional content. The content carries
 * an account name, a dynamic password, a data key, pass-through data, out-auth-code settings, and
 * device model, type and channel values. All content children are optional: missing strings stay
 * null and the single int flag stays 0. The header accessors are overridden only to call the base
 * versions, so reading and writing the header works exactly as in UserAuthComResp.
 */
package com.taltalia.qvweb.userauth.bean.response;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "envelope",strict = false)
public class UserFreeRegisterResp extends UserAuthComResp{
    @Element(name = "content",required = false)
    private Content content;

    public Content getContent() {
        return content;
    }

    /**
     * Delegates straight to UserAuthComResp.getHeader and returns the same inherited field.
     */
    @Override
    public RespHeader getHeader() {
        return super.getHeader();
    }

    public void setContent(Content content) {
        this.content = content;
    }

    /**
     * Delegates to the base setter; together with the getter override, it changes nothing about
     * how the header is stored.
     */
    @Override
    public void setHeader(RespHeader header) {
        super.setHeader(header);
    }

    public UserFreeRegisterResp() {}

    /**
     * Writes the inherited protected header field and then content; either may be null.
     */
    public UserFreeRegisterResp(RespHeader header, Content content) {
        this.header = header;
        this.content = content;
    }

    @Root(name = "content",strict = false)
    public static class Content{
        @Element(name = "account",required = false)
        private String account;
        //动态密码
        @Element(name = "dynamic-password",required = false)
        private String dynamicPwd;
        //密码过期
        @Element(name = "password-expired",required = false)
        private String pwdExpired;
        //数据加解密算法密钥
        @Element(name = "data-encode-key",required = false)
        private String dataEncodeKey;
        //透明数据key,value
        @Element(name = "transparent-basedata",required = false)
        private String transparentbasedata;
        /**
         * This flag is read as an int. An absent is-default-out-authcode element gives 0, so 0
         * cannot be told apart from a missing value.
         */
        @Element(name = "is-default-out-authcode",required = false)
        private int isDefaultOutAuthcode;
        /**
         * There are two code fields: default-out-auth-code maps to defaultOutAuthCode, while
         * out-auth-code maps to the differently named authCode field and its getAuthCode and
         * setAuthCode accessors.
         */
        @Element(name = "default-out-auth-code",required = false)
        private String defaultOutAuthCode;
        @Element(name = "out-auth-code",required = false)
        private String authCode;
        /**
         * model, type and channel-num are all kept as strings; channelNum is not parsed into a
         * number here.
         */
        @Element(name = "model",required = false)
        private String model;
        @Element(name = "type",required = false)
        private String type;
        @Element(name = "channel-num",required = false)
        private String channelNum;

        public Content() {}

        /**
         * The eleven arguments follow field order, with the int isDefaultOutAuthcode sixth. Ten of
         * them are Strings, so swapping two compiles without error and silently stores values in
         * the wrong fields.
         */
        public Content(String account, String dynamicPwd, String pwdExpired, String dataEncodeKey, String transparentbasedata, int isDefaultOutAuthcode, String defaultOutAuthCode, String authCode, String model, String type, String channelNum) {
            this.account = account;
            this.dynamicPwd = dynamicPwd;
            this.pwdExpired = pwdExpired;
            this.dataEncodeKey = dataEncodeKey;
            this.transparentbasedata = transparentbasedata;
            this.isDefaultOutAuthcode = isDefaultOutAuthcode;
            this.defaultOutAuthCode = defaultOutAuthCode;
            this.authCode = authCode;
            this.model = model;
            this.type = type;
            this.channelNum = channelNum;
        }

        public String getAccount() {
            return account;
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
        public int getIsDefaultOutAuthcode() {
            return isDefaultOutAuthcode;
        }
        public String getModel() {
            return model;
        }
        public String getPwdExpired() {
            return pwdExpired;
        }
        public String getTransparentbasedata() {
            return transparentbasedata;
        }
        public String getType() {
            return type;
        }

        public void setAccount(String account) {
            this.account = account;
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

        public void setIsDefaultOutAuthcode(int isDefaultOutAuthcode) {
            this.isDefaultOutAuthcode = isDefaultOutAuthcode;
        }

        public void setModel(String model) {
            this.model = model;
        }

        public void setPwdExpired(String pwdExpired) {
            this.pwdExpired = pwdExpired;
        }

        public void setTransparentbasedata(String transparentbasedata) {
            this.transparentbasedata = transparentbasedata;
        }

        public void setType(String type) {
            this.type = type;
        }

    }
}

/*
 * Builds the <content> XML body of an account registration request. Simple XML writes it from the
 * annotated fields, not from the getters. Each @Element here leaves required at its default of
 * true, so all eight fields must be non-null when the object is written. strict=false on the root
 * lets reading skip elements this class does not declare.
 */
package com.taltalia.qvweb.userauth.bean.request;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "content", strict = false)
public class AccountRegisterReqContent {

    @Element(name = "user-name")
    private String username; // 登录账号

    @Element(name = "email")
    private String email; // 用户邮箱

    @Element(name = "mobile")
    private String mobile; // 用户手机号

    @Element(name = "password")
    private String password; // 用户密码

    /**
     * The active-way and auth-code values are passed through as given, with no checking or
     * defaulting here.
     */
    @Element(name = "active-way")
    private String activeWay;

    @Element(name = "nick")
    private String nick; // 用户昵称

    @Element(name = "real-name")
    private String realName; // 用户真实姓名

    @Element(name = "auth-code")
    private String authCode;

    /**
     * Lets Simple XML create an instance when reading. Every field stays null until it is set, so
     * this form alone cannot be written.
     */
    public AccountRegisterReqContent() {
    }

    public String getActiveWay() {
        return activeWay;
    }

    public String getAuthCode() {
        return authCode;
    }

    public String getEmail() {
        return email;
    }

    public String getMobile() {
        return mobile;
    }

    public String getNick() {
        return nick;
    }

    public String getPassword() {
        return password;
    }

    public String getRealName() {
        return realName;
    }

    public String getUsername() {
        return username;
    }

    public void setActiveWay(String activeWay) {
        this.activeWay = activeWay;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    /**
     * The parameters follow the field order. All eight are Strings, so swapping two of them
     * compiles and sends the values under the wrong elements.
     */
    public AccountRegisterReqContent(String username, String email, String mobile, String password, String activeWay, String nick, String realName, String authCode) {
        this.username = username;
        this.email = email;
        this.mobile = mobile;
        this.password = password;
        this.activeWay = activeWay;
        this.nick = nick;
        this.realName = realName;
        this.authCode = authCode;
    }
}

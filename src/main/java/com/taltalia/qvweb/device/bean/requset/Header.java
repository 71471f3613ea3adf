/*
 * Holds the request header fields: an optional nc value, the security, username and password
 * strings, and an optional passwordencode value.
 */
package com.taltalia.qvweb.device.bean.requset;

import org.simpleframework.xml.Element;

/**
 * 请求对应的Header部分
 */
public class Header {
    /**
     * Optional and set only through setNc. No constructor fills it, so it is omitted unless set.
     */
    @Element(name = "nc", required = false)
    private String nc;
    /**
     * security, username and password are required elements. Writing a Header with any of them
     * null makes Simple XML fail.
     */
    @Element
    private String security;
    @Element
    private String username;
    @Element
    private String password;
    /**
     * Optional. The three-argument constructor leaves it null, so that header is written without
     * passwordencode.
     */
    @Element(name = "passwordencode", required = false)
    private String passwordencode;

    public Header(String security, String username, String password, String passwordencode) {
        this.security = security;
        this.username = username;
        this.password = password;
        this.passwordencode = passwordencode;
    }

    /**
     * Leaves every field null, so the three required ones must be set through setters before
     * writing.
     */
    public Header(){}

    public String getNc() {
        return nc;
    }

    public String getPassword() {
        return password;
    }

    public String getPasswordencode() {
        return passwordencode;
    }

    public String getSecurity() {
        return security;
    }

    public String getUsername() {
        return username;
    }

    public void setNc(String nc) {
        this.nc = nc;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPasswordencode(String passwordencode) {
        this.passwordencode = passwordencode;
    }

    public void setSecurity(String security) {
        this.security = security;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public Header(String security, String username, String password) {
        this.security = security;
        this.username = username;
        this.password = password;
    }
}

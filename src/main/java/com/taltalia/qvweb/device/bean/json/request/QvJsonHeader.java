/*
 * Holds the header fields used by the request wrappers: a username, a password, an int
 * passwordencode and a security string.
 */
package com.taltalia.qvweb.device.bean.json.request;

public class QvJsonHeader {

    private String username;
    /**
     * Stored as given; nothing in this class encodes or hashes the password, and passwordencode is
     * only an int kept beside it.
     */
    private String password;
    private int passwordencode;
    private String security;

    public String getPassword() {
        return password;
    }

    public int getPasswordencode() {
        return passwordencode;
    }

    public String getSecurity() {
        return security;
    }

    public String getUsername() {
        return username;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPasswordencode(int passwordencode) {
        this.passwordencode = passwordencode;
    }

    public void setSecurity(String security) {
        this.security = security;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}

/*
 * Holds a user's account fields and converts them into a QvUser through toQvUser. Setters exist
 * only for name, password, type, authCode and deviceCount.
 */
package com.taltalia.ubell.publico.entity;

import com.taltalia.qvweb.publico.entity.QvUser;

public class UserInfo {
    private String name;
    private String mobile;
    private String email;
    private int deviceCount;
    private String password;
    private int type;
    private String authCode;
    private String nick;
    private String realName;

    public QvUser toQvUser() {
        // Fields are passed by position in the constructor's order. deviceCount is not passed on.
        QvUser qvUser = new QvUser(name,password,type,authCode,nick,realName,email,mobile);
        return  qvUser;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPassword(String password) {
        this.password = password;
    }
    public void setType(int type) {
        this.type = type;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    public void setDeviceCount(int deviceCount) {
        this.deviceCount = deviceCount;
    }

    @Override
    public String toString() {
        // Includes every field, deviceCount among them, in declaration order.
        return "User{" +
                "name='" + name + '\'' +
                ", mobile='" + mobile + '\'' +
                ", email='" + email + '\'' +
                ", deviceCount=" + deviceCount +
                ", password='" + password + '\'' +
                ", type=" + type +
                ", authCode='" + authCode + '\'' +
                ", nick='" + nick + '\'' +
                ", realName='" + realName + '\'' +
                '}';
    }
}

/*
 * Writes one password string as the password child of a content element in Simple XML; the element
 * is required, so the password must be set before writing.
 */
package com.taltalia.qvweb.device.bean.requset;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * @Description  只带密码的内容（校验开锁密码、启用F1功能）
 */
@Root(name = "content")
public class PasswordContent {
    @Element(name = "password")
    private String password;

    public PasswordContent() {
    }

    public PasswordContent(String password) {
        this.password = password;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}

/*
 * Content of a door lock opening request: a password and a door number.
 */
package com.taltalia.qvweb.device.bean.requset;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * 门锁开锁 内容
 */
@Root(name = "content")
public class OpenLockContent {

    /**
     * Required, so writing with a null password makes Simple XML fail.
     */
    @Element(name = "password")
    private String password;

    /**
     * Written as door. It is always sent and is 0 by default.
     */
    @Element(name = "door")
    private int lockNum;

    public OpenLockContent() {
    }

    public OpenLockContent(String password, int lockNum) {
        this.password = password;
        this.lockNum = lockNum;
    }

    public int getLockNum() {
        return lockNum;
    }

    public String getPassword() {
        return password;
    }

    public void setLockNum(int lockNum) {
        this.lockNum = lockNum;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}

/*
 * Carries the content of a door lock lock or unlock request: a password plus door and lock
 * numbers.
 */
package com.taltalia.qvweb.device.bean.requset;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * 门锁锁定/解锁 内容
 */
@Root(name = "content")
public class DeviceUnlockContent {

    /**
     * Optional, so a null password is left out of the request.
     */
    @Element(name = "password", required = false)
    private String password;

    /**
     * Written as door. As an int it is always sent, and it is 0 when not set.
     */
    @Element(name = "door", required = false)
    private int channelNum;

    /**
     * Written as locknumber. It is also always present and is 0 by default.
     */
    @Element(name = "locknumber", required = false)
    private int lockNum;

    public DeviceUnlockContent() {
    }

    public DeviceUnlockContent(String password, int channelNum, int lockNum) {
        this.password = password;
        this.channelNum = channelNum;
        this.lockNum = lockNum;
    }

    public int getChannelNum() {
        return channelNum;
    }

    public int getLockNum() {
        return lockNum;
    }

    public String getPassword() {
        return password;
    }

    public void setChannelNum(int channelNum) {
        this.channelNum = channelNum;
    }

    public void setLockNum(int lockNum) {
        this.lockNum = lockNum;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}

/*
 * Plain holder pairing a channel number with an enabled flag for a video-lost alarm; the no-arg
 * constructor leaves them at 0 and false until the two-argument constructor or the setters fill
 * them.
 */
package com.taltalia.qvweb.device.entity;

public class QvAlarmVideoLostVInfo {
    private int channelNo;
    private boolean enabled;

    public QvAlarmVideoLostVInfo() {
    }

    public QvAlarmVideoLostVInfo(int channelNo, boolean enabled) {
        this.channelNo = channelNo;
        this.enabled = enabled;
    }

    public int getChannelNo() {
        return channelNo;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setChannelNo(int channelNo) {
        this.channelNo = channelNo;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public String toString() {
        return "QvAlarmVideoLostVInfo{" +
                "channelNo=" + channelNo +
                ", enabled=" + enabled +
                '}';
    }
}

/*
 * Plain holder of one alarm output's channel, on/off state, mode and duration; toString prints all
 * four as name=value pairs.
 */
package com.taltalia.qvnet.device.entity;

/**
 * 报警输出口的配置（由设备CGI经 native 层读取/设置）
 */
public class AlarmOutConfig {

    private int channel;
    private boolean enable;
    private int mode;
    private int duration;

    @Override
    public String toString() {
        return "AlarmOutConfig{" +
                "channel=" + channel +
                ", enable=" + enable +
                ", mode=" + mode +
                ", duration=" + duration +
                '}';
    }
}

/*
 * Holds the settings of a sensor light: device code, brightness, duration and a status code from
 * STATUS_ON, STATUS_OFF or STATUS_AUTO. Fields are boxed Integers, so any of them may be null
 * while unset. The boolean helpers map open to STATUS_ON and closed to STATUS_OFF, and report
 * every other status as closed.
 */
package com.taltalia.qvweb.device.entity;

/**
 * Description : 智能感应灯信息
 */
public class QvSmartLightInfo {
    public static final int STATUS_ON = 0;      // 打开状态
    public static final int STATUS_OFF = 1;     // 关闭状态
    public static final int STATUS_AUTO = 2;    // 自动模式

    private String code;                // 设备编号
    private Integer brightness;         // 亮度
    private Integer duration;           // 持续时长
    private Integer status;             // （开关状态）

    /**
     * Both null and STATUS_AUTO (2) give false; only status 0 counts as open.
     */
    public boolean isOpen() {
        if (status == null) {
            return false;
        }
        // status is unboxed here, so the null check above is what prevents a NullPointerException.
        return status == 0;
    }

    public void setOpen(boolean open) {
        // The literals 0 and 1 equal STATUS_ON and STATUS_OFF, so this setter can never select
        // STATUS_AUTO.
        this.status = open ? 0 : 1;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public QvSmartLightInfo() {
    }

    public QvSmartLightInfo(String code, Integer status, Integer brightness, Integer duration) {
        this.code = code;
        this.status = status;
        this.brightness = brightness;
        this.duration = duration;
    }

    /**
     * Same as the Integer constructor but converts the flag; for example, isOpen false stores
     * status 1.
     */
    public QvSmartLightInfo(String code, boolean isOpen, Integer brightness, Integer duration) {
        this.code = code;
        this.status = isOpen ? STATUS_ON : STATUS_OFF;
        this.brightness = brightness;
        this.duration = duration;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public Integer getBrightness() {
        return brightness;
    }

    public void setBrightness(Integer brightness) {
        this.brightness = brightness;
    }

    public Integer getDuration() {
        return duration;
    }

    public void setDuration(Integer duration) {
        this.duration = duration;
    }
}

/*
 * Integer codes for device replies and device states, grouped by name prefix. Values repeat across
 * groups (manual video and PTZ up are both 0), so a code only has meaning within its own group.
 */
package com.taltalia.qvweb.device.common;

/**
 * 设备接口响应码
 */
public class HttpDeviceStatus {

    /**
     * DEVICE_VIDEO_ and DEVICE_FORMAT_FAIL both equal -103, so they compare equal and cannot both
     * appear as case labels in one switch.
     */
    public final static int DEVICE_VIDEO_ = -103;
    public final static int DEVICE_MANUAL_VIDEO = 0;
    public final static int DEVICE_ALARM_VIDEO = 1;
    public final static int DEVICE_TIMING_VIDEO = 2;

    //格式化异常
    public final static int DEVICE_FORMAT_FAIL = -103;
    public final static int DEVICE_FORMAT_FAIL_ID_NULL = -102;
    public final static int DEVICE_FORMAT_FAIL_RESPOND_NULL = -101;
    public final static int DEVICE_FORMAT_FORMATTING = 100;
    public final static int DEVICE_FORMAT_SUCCESS = 101;

    public final static int DEVICE_PTZ_UP = 0;
    public final static int DEVICE_PTZ_DOWN = 1;
    public final static int DEVICE_PTZ_LEFT = 2;
    public final static int DEVICE_PTZ_RIGHT = 3;
    public final static int DEVICE_PTZ_STOP = 4;

    public final static int DEVICE_SCREEN_FLIP_STATE_CLOSE = 0;
    public final static int DEVICE_SCREEN_FLIP_STATE_UP_DOWN = 1;

    public final static int DEVICE_VIDEO_SWITCH_ON = 1;
    public final static int DEVICE_VIDEO_SWITCH_OFF = 0;

    //密码输入错误
    public final static int DEVICE_PASSWORD_ERROR = -4;
    //开启夏令时
    public final static int DEVICE_SUMMER_TIME_ON = 1;
    //关闭夏令时
    public final static int DEVICE_SUMMER_TIME_OFF = 0;


}

/*
 * Holds string constants used for device HTTP calls: auth paths, the CGI path, PTZ direction
 * words, alarm, recording, stream and file type names, and on/off style values. It has no state or
 * methods.
 */
package com.taltalia.qvweb.device.common;

/**
 * 设备HTTP常量
 */
public class HttpDeviceConst {

    /**
     * Each down path has no leading slash while its up partner starts with one, so code joining
     * them to a base URL must treat the slash differently. The THIRD_ pair holds exactly the same
     * strings as the USER_ pair.
     */
    public static final String USER_AUTH_DOWN = "auth/user;jus_duplex=down";
    public static final String USER_AUTH_UP = "/auth/user;jus_duplex=up";
    public static final String THIRD_USER_AUTH_DOWN = "auth/user;jus_duplex=down";
    public static final String THIRD_USER_AUTH_UP = "/auth/user;jus_duplex=up";
    public static final String DELI_USER_AUTH_DOWN = "auth/user/deli;jus_duplex=down";
    public static final String DELI_USER_AUTH_UP = "/auth/user/deli;jus_duplex=up";
    public static final String FREE_USER_AUTH_DOWN = "auth/nologin;jus_duplex=down";
    public static final String FREE_USER_AUTH_UP = "/auth/nologin;jus_duplex=up";

    public static final String CGI_ADDRESS = "/tdkcgi";
    /**
     * These words share names with the integer PTZ codes 0 to 4 in HttpDeviceStatus, but nothing
     * here links the two sets, so a change to one must be matched in the other.
     */
    public static final String CGI_PTZ_UP = "up";
    public static final String CGI_PTZ_DOWN = "down";
    public static final String CGI_PTZ_LEFT = "left";
    public static final String CGI_PTZ_RIGHT = "right";
    public static final String CGI_PTZ_STOP = "stop";

    //用户端触发报警
    public static final String USER_ALARM = "UserAlarm";
    //设备发来的报警信息
    public static final String DEVICE_ALARM = "DeviceAlarm";

    /**
     * "md,alarm" is a single string that contains a comma, not two separate values.
     */
    public static final String DEVICE_ALARM_VIDEO = "md,alarm";
    public static final String DEVICE_MANUAL_VIDEO = "manual";
    public static final String DEVICE_TIMING_VIDEO = "standard";
    /**
     * Same text as the schedule tag read in VideoProgramResp.
     */
    public static final String DEVICE_VIDEO_CONFIG = "schedule";

    public static final String CGI_RECORD_STEAM_TYPE_ALL = "all";
    public static final String CGI_RECORD_STEAM_TYPE_MAIN = "main";
    public static final String CGI_RECORD_STEAM_TYPE_SUB = "sub";

    public static final String CGI_RECORD_OCCUR_TYPE_ALL = "all";
    public static final String CGI_RECORD_OCCUR_TYPE_TIMING = "timing";
    public static final String CGI_RECORD_OCCUR_TYPE_MANUAL = "manual";
    public static final String CGI_RECORD_OCCUR_TYPE_EVENT = "event";

    public static final String CGI_FILE_TYPE_VIDEO = "video";
    public static final String CGI_FILE_TYPE_PICTURE = "picture";

    public static final String QV_URL_FILE_TYPE_VIDEO = "rec";
    public static final String QV_URL_FILE_TYPE_PICTURE = "pic";

    public static final String CGI_SCREEN_FLIP_STATE_UP_DOWN = "up_down";
    public static final String CGI_SCREEN_FLIP_STATE_CLOSE = "close";

    public static final String CGI_VIDEO_SWITCH_ON = "video_on";
    public static final String CGI_VIDEO_SWITCH_OFF = "video_off";

    public static final String CGI_SUMMER_TIME_ON = "on";
    public static final String CGI_SUMMER_TIME_OFF = "off";
    public static final String CGI_TRUE = "true";
    public static final String CGI_FALSE = "false";


}

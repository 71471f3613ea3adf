/*
 * Groups fixed protocol values: frame-rate selectors, default device ports and CGI schemes, login
 * modes, push modes, device account names, server type ids and auth protocol version codes.
 * QV_MAX_ALARM_ABILITY is the only field here that is not final, so it is the one value that can
 * be changed at runtime.
 */
package com.taltalia.publico.common;

public class SDKConst {

    public static final int DEVICE_FPS_HIGH = 0;
    public static final int DEVICE_FPS_LOW = 1;
    public static final int DEVICE_FPS_PICTURE = 2;

    public static final int DEVICE_DEFAULT_STEAM_PORT = 34567;
    /**
     * 443 and 80 are the standard ports for the https and http schemes declared below.
     */
    public static final int DEVICE_DEFAULT_CGI_PORT = 443;
    public static final int DEVICE_DEFAULT_CGI_HTTP_PORT = 80;
    public static final String CGI_SCHEME_HTTPS = "https";
    public static final String CGI_SCHEME_HTTP = "http";


    /**
     * SDKConfig.getLoginMode yields only 0 or 1 by itself; 2 and 3 occur only when
     * SDKConfig.loginMode is set to them explicitly.
     */
    public static final int MODE_USER_LOGIN = 0;
    public static final int MODE_NO_LOGIN = 1;
    public static final int MODE_THIRD_LOGIN = 2;
    //单客户端连续添加许多相同的设备
    public static final int MODE_DELI = 3;

    //支持最大报警能力
    public static int QV_MAX_ALARM_ABILITY = 64;

    //推送方式 0,个推  1,fcm推送
    public static final int PUSH_MODE_GT = 0;
    public static final int PUSH_MODE_FCM = 1;

    public static final String INVALID_MODEL = "UNDEF";
    public static final String DEVICE_USER_NAME = "adminapp2";//登录设备用户名
    public static final String DEVICE_AUTH_FAIL_INFO = "401";//设备鉴权失败
    public static final String DEVICE_DEFAULT_IP = "127.0.0.1";

    public static final String CGI_DEVICE_SECURITY = "username";
    public static final String CGI_DEVICE_SECURITY_ENCRYPT = "usernametoken";
    public static final String CGI_DEVICE_USERNAME = "adminapp";

    //服务器类型
    public static final int SERVER_TYPE_USER = 0x00;
    /**
     * Server type ids run contiguously from 0x00 for the user server above up to 0x07.
     */
    public static final int SERVER_TYPE_ALARM = 0x01;
    public static final int SERVER_TYPE_P2PUST = 0x02;           // p2pUST
    public static final int SERVER_TYPE_UPGRADE = 0x03;
    public static final int SERVER_TYPE_OAUTH = 0x04;
    public static final int SERVER_TYPE_CLOUD_STORAGE = 0x05;  // CloudStorage
    public static final int SERVER_TYPE_CSPM = 0x06;           // CSPM
    public static final int SERVER_TYPE_LOG = 0x07;           // Log

    //设备鉴权协议版本码
    public static final int AUTH_VERSION_CODE_V102 = 0x0;//v1.0.2 鉴权
    public static final int AUTH_VERSION_CODE_V110 = 0x1;//v1.1.0 鉴权
    public static final int AUTH_VERSION_CODE_V113 = 0x2;//v1.1.3 鉴权
}

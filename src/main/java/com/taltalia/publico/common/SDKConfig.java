/*
 * Holds process-wide SDK switches, timeouts and fixed constants as public statics, so any code can
 * read or change the non-final ones at runtime. The login mode is derived rather than stored: an
 * explicit loginMode overrides the isAccountLogin flag, and isNoLoginMode builds on that result.
 */
package com.taltalia.publico.common;

public class SDKConfig {
    public static boolean DEBUG = true;
    public static boolean DEBUG_HTTP = false;
    public static boolean P2P_LOCAL_MODE = false;//如果需要连云测试：需要把这里的配置改成false

    public static boolean NEW_ADD_DEVICE_PROTOCOL = false;//是否使用新的添加设备协议
    public static boolean SUPPORT_AUTO_LAN_CONNECT = false;//是否支持局域网连接
    public static boolean ACCEPT_SUB_SHARE = false;//是否支持多子用户共享
    public static boolean SUB_DEVICE_ALL = false;
    public static boolean OLD_CHANNEL_INFO_PROTOCOL = false;//兼容老的设备通道信息接口
    //设备被多次分享，是否使用同一个设备分享码
    public static boolean DIRECT_SHARE_DEVICE = false;
    //设备端是否支持音频的降噪处理
    public static boolean DEVICE_AUDIO_NS_PROCESS = false;
    public static boolean AUTH_MANAGER_V2 = false;
    //开发者模式
    public static boolean DEV_MODE = false;
    //CGI请求协议的方式 https http
    public static String CGI_PROTOCOL = SDKConst.CGI_SCHEME_HTTPS;

    //对讲连接设备超时时间
    public static int TALK_CONNECT_TIMEOUT = 8;
    //等待鉴权连接超时时间
    public static int WAIT_AUTH_CONNECT_TIME_OUT = 10;
    //鉴权超时时间
    public static int AUTH_TIME_OUT = 5;
    //连接设备超时时间
    public static int CONNECT_DEVICE_TIMEOUT = 20;
    //视频图像通道切换命令超时时间 单位秒
    public static int VIDEO_CHANNEL_ORDER_TIMEOUT = 8;
    //是否支持蓝牙对讲功能
    public static boolean SUPPORT_BLUETOOTH_TALK = true;

    public static final String ENCODING = "UTF-8";
    public static final String PROTOCOL = "quii";
    public static final int PLAYER_PTZ_DEFAULT_PROTOCOL = 2;
    public static final int SEARCH_MEDIA_COUNT_LIMIT = 512;

    // 登录模式：默认登陆模式0,无登录模式1
    public static Integer loginMode = null;

    // 用户通过帐号登录,不支持无登陆模式
    public static boolean isAccountLogin = true;

    /**
     * A non-null loginMode wins; otherwise isAccountLogin picks MODE_USER_LOGIN (0) when true or
     * MODE_NO_LOGIN (1) when false. Example: loginMode null and isAccountLogin false gives 1,
     * while loginMode set to MODE_THIRD_LOGIN gives 2 whatever the flag says.
     */
    public static int getLoginMode(){
        return loginMode != null ? loginMode : isAccountLogin ? SDKConst.MODE_USER_LOGIN : SDKConst.MODE_NO_LOGIN;
    }

    public static boolean isNoLoginMode() {
        return getLoginMode() == SDKConst.MODE_NO_LOGIN;
    }

    /**
     * True only when the P2P manager reports version 1. A manager must already be set through
     * SDKVariates.setP2PManager, because that getter throws rather than returning null.
     */
    public static boolean isP2PV2(){
        return SDKVariates.getP2PManager() != null && SDKVariates.getP2PManager().getVersion() == 1;
    }
}

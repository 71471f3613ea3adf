package com.taltalia.qvlib.common;

/**
 * 日志打印开关
 */
public class QvLibConfig {
    /**
     * 是否显示与加密相关的日志
     */
    public static boolean IS_SHOW_ENCRYPT_LOG = false;
}

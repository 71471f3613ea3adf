/*
 * Every level-specific call goes through one private log method, which picks the backend from a
 * static flag: XLog once setIsXLogInit(true) has been called, android.util.Log otherwise. Messages
 * logged before the flag is set reach only the platform log.
 */
package com.taltalia.qvlib.util;

import android.util.Log;

import com.elvishew.xlog.XLog;

/**
 * App log: goes to XLog (console + encrypted log files) once QvAppReportHelper has initialised it,
 * to android.util.Log before that.
 */
public class LogUtil {
    private static final String TAG = "QvLib";
    /**
     * Read on every log call and set only through setIsXLogInit.
     */
    private static boolean isXLogInit = false;

    public static void setIsXLogInit(boolean isInit) {
        isXLogInit = isInit;
    }

    public static void d(String msg) {
        log(Log.DEBUG, null, msg);
    }

    public static void d(String tag, String msg) {
        log(Log.DEBUG, tag, msg);
    }

    public static void e(String msg) {
        log(Log.ERROR, null, msg);
    }

    public static void e(String tag, String msg) {
        log(Log.ERROR, tag, msg);
    }

    public static void i(String msg) {
        log(Log.INFO, null, msg);
    }

    public static void i(String tag, String msg) {
        log(Log.INFO, tag, msg);
    }

    public static void v(String tag, String msg) {
        log(Log.VERBOSE, tag, msg);
    }

    public static void w(String tag, String msg) {
        log(Log.WARN, tag, msg);
    }

    public static void printStackTrace(Throwable throwable) {
        // Stack traces are logged at error level under the default tag.
        log(Log.ERROR, null, Log.getStackTraceString(throwable));
    }

    private static void log(int level, String tag, String msg) {
        // String.valueOf turns a null message into the text "null", so neither backend gets null.
        msg = String.valueOf(msg);
        if (isXLogInit) {
            if (tag == null) {
                XLog.log(level, msg);
            } else {
                XLog.tag(tag).log(level, msg);
            }
        } else {
            // Uses TAG when the caller gave no tag.
            Log.println(level, tag == null ? TAG : tag, msg);
        }
    }
}

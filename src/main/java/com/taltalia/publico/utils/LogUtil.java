/*
 * Routes SDK and native log lines through one static switch: each tagged method returns at once
 * while logging is off, then hands the line to customLogger if one is set, or else to
 * android.util.Log. The one-argument forms use the tag QvSDK, and native messages from jniLog are
 * logged at info level under QvJni or a given tag.
 */
package com.taltalia.publico.utils;

import android.util.Log;

/**
 * SDK log. Goes to the app's {@link #customLogger} when one is set (the app bridges it to its own
 * log files), otherwise to android.util.Log. {@link #LogSwitch(boolean)} turns it on and off.
 */
public class LogUtil {
    private static final String TAG = "QvSDK";
    private static final String JNI_TAG = "QvJni";
    /**
     * Starts true, so logging is on until LogSwitch(false) is called.
     */
    private static boolean isShowLog = true;

    /**
     * A public static field the app assigns directly; setting it back to null returns output to
     * android.util.Log.
     */
    public static CustomLogger customLogger;

    public interface CustomLogger {
        void d(String tag, String msg);

        void e(String tag, String msg);

        void i(String tag, String msg);

        void v(String tag, String msg);

        void w(String tag, String msg);

        void wtf(String tag, String msg);

        void d(String tag, String msg, Throwable throwable);

        void e(String tag, String msg, Throwable throwable);

        void i(String tag, String msg, Throwable throwable);

        void v(String tag, String msg, Throwable throwable);

        void w(String tag, String msg, Throwable throwable);

        void wtf(String tag, String msg, Throwable throwable);

        void w(String tag, Throwable throwable);

        void wtf(String tag, Throwable throwable);
    }

    public static void LogSwitch(boolean isShow) {
        isShowLog = isShow;
    }

    /** called back from the native libraries */
    public static void jniLog(String msg) {
        i(JNI_TAG, msg);
    }

    public static void jniLog(String tag, String msg) {
        i(tag, msg);
    }

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        // The switch is checked before the logger, so LogSwitch(false) also silences customLogger.
        if (!isShowLog) return;
        // customLogger receives msg as given, even null; the android.util.Log path passes
        // String.valueOf(msg), so a null message is written as the text null.
        if (customLogger != null) customLogger.d(tag, msg);
        else Log.d(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        if (!isShowLog) return;
        if (customLogger != null) customLogger.e(tag, msg);
        else Log.e(tag, String.valueOf(msg));
    }

    public static void i(String msg) {
        i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        if (!isShowLog) return;
        if (customLogger != null) customLogger.i(tag, msg);
        else Log.i(tag, String.valueOf(msg));
    }

    public static void v(String tag, String msg) {
        if (!isShowLog) return;
        if (customLogger != null) customLogger.v(tag, msg);
        else Log.v(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        if (!isShowLog) return;
        if (customLogger != null) customLogger.w(tag, msg);
        else Log.w(tag, String.valueOf(msg));
    }

    /**
     * Logs the full stack trace text at error level under QvSDK, subject to the same switch.
     */
    public static void printStackTrace(Throwable throwable) {
        e(TAG, Log.getStackTraceString(throwable));
    }
}

/*
 * Sends debug, info and error messages either to a registered listener or to Android's Log. Each
 * message is tagged with the calling class, method and line.
 */
package com.quavito;

import android.text.TextUtils;
import android.util.Log;

class Logger {
    private static String TAG = "webrtc";
    /**
     * These flags are copied when the class is initialized, so later changes to
     * WebrtcAudio.logEnabled do not affect them.
     */
    private static boolean debugEnabled = WebrtcAudio.logEnabled;
    private static boolean errorEnabled = WebrtcAudio.logEnabled;
    private static boolean infoEnabled = WebrtcAudio.logEnabled;
    public static LogListener listener;

    private static String formatTag(StackTraceElement element) {
        String tag = "%s.%s(L:%d)";
        String callName = element.getClassName();
        String simpleName = callName.substring(callName.lastIndexOf(".") + 1);
        tag = String.format(tag, simpleName, element.getMethodName(), element.getLineNumber());
        tag = TextUtils.isEmpty(TAG) ? tag : TAG + ":" + tag;
        return tag;
    }

    static void logError(String message) {
        if (!errorEnabled) {
            return;
        }
        String tag = formatTag(caller());
        // When a listener is set, it receives the message instead of Log, not in addition to it.
        if (listener != null) {
            listener.onError(tag, message);
        } else {
            Log.e(tag, message);
        }
    }

    static void logInfo(String message) {
        if (!infoEnabled) {
            return;
        }
        String tag = formatTag(caller());
        if (listener != null) {
            listener.onInfo(tag, message);
        } else {
            Log.i(tag, message);
        }
    }

    static void logDebug(String message) {
        if (!debugEnabled) {
            return;
        }
        String tag = formatTag(caller());
        if (listener != null) {
            listener.onDebug(tag, message);
        } else {
            Log.d(tag, message);
        }
    }

    /**
     * Index 4 is taken as the code that called logError, logInfo or logDebug. Calling this method
     * from any other stack depth yields a different frame.
     */
    static StackTraceElement caller() {
        return Thread.currentThread().getStackTrace()[4];
    }

    public interface LogListener {
        void onError(String tag, String message);

        void onDebug(String tag, String message);

        void onInfo(String tag, String message);
    }
}

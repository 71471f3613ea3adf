/*
 * Installs itself as the default uncaught-exception handler while keeping whichever handler was
 * there before. On a crash it logs the thread and throwable through LogUtil, then passes both on
 * to that earlier handler.
 */
package com.taltalia.qvlib.helper;

import com.taltalia.qvlib.util.LogUtil;

public class QvCrashHelper implements Thread.UncaughtExceptionHandler {
    private QvCrashHelper() {
    }

    private static class SingletonHolder {
        private static final QvCrashHelper instance = new QvCrashHelper();
    }

    public static QvCrashHelper getInstance() {
        return SingletonHolder.instance;
    }

    private Thread.UncaughtExceptionHandler handler;

    /**
     * 异常捕获类初始化，须在application中调用
     */
    public void init() {
        this.handler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        // When no earlier handler was captured, the crash is neither logged nor forwarded.
        if (handler != null) {
            LogUtil.e("App Crash: " + thread.toString() + "\n" + throwable.toString());
            LogUtil.printStackTrace(throwable);
            handler.uncaughtException(thread, throwable);
        }
    }
}

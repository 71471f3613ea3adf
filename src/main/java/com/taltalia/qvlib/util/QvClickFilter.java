package com.taltalia.qvlib.util;

import android.os.SystemClock;

/**
 * Debounce: filter() is true when it is called again within the interval of the previous call.
 * Every call counts as the latest one.
 */
public class QvClickFilter {

    private final long interval;
    private long lastTime = -1;

    public QvClickFilter(long interval) {
        this.interval = interval;
    }

    public boolean filter() {
        long now = SystemClock.elapsedRealtime();
        boolean filtered = lastTime >= 0 && now - lastTime < interval;
        lastTime = now;
        return filtered;
    }
}

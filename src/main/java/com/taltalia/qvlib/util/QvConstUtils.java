/*
 * Declares a time-unit enum that runs from milliseconds to days.
 */
package com.taltalia.qvlib.util;

public class QvConstUtils {

    public enum TimeUnit {
        MSEC, SEC, MIN, HOUR, DAY
    }
}

/*
 * Converts between "yyyy-MM-dd HH:mm:ss" strings and epoch milliseconds, in either the default
 * time zone or UTC. It also formats a seconds count for display. Each call builds its own
 * SimpleDateFormat, so no formatter instance is shared between callers.
 */
package com.taltalia.publico.entity;

import android.text.TextUtils;

import com.taltalia.publico.utils.LogUtil;
import com.taltalia.publico.utils.QvUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class QvDateUtil {

    private static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

    /**
     * A new instance per call matters because a SimpleDateFormat holds mutable parse and format
     * state and is not thread-safe.
     */
    private static SimpleDateFormat getSimpleDateFormat() {
        return new SimpleDateFormat(DATE_FORMAT, Locale.ENGLISH);
    }

    private static SimpleDateFormat getSimpleUtcDateFormat() {
        SimpleDateFormat simpleDateFormat = getSimpleDateFormat();
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        return simpleDateFormat;
    }

    public static String getCurrentDate() {
        Date date = new Date();
        return getSimpleDateFormat().format(date);
    }

    public static String getCurrentUtcDate() {
        Date date = new Date();
        return getSimpleUtcDateFormat().format(date);
    }

    /**
     * Returns 0 both for an empty string and for a failed parse, so 0 cannot be told apart from
     * the epoch itself. getDateToString turns 0 back into "".
     */
    public static long getStringToDate(String time) {
        if (TextUtils.isEmpty(time))return 0;
        Date date = null;
        try {
            date = getSimpleDateFormat().parse(time);
        } catch (ParseException e) {
            LogUtil.printStackTrace(e);
        }
        return date != null ? date.getTime() : 0;
    }

    public static long getStringToUtcDate(String time) {
        if (TextUtils.isEmpty(time))return 0;
        Date date = null;
        try {
            date = getSimpleUtcDateFormat().parse(time);
        } catch (ParseException e) {
            LogUtil.printStackTrace(e);
        }
        return date != null ? date.getTime() : 0;
    }

    public static String getDateToString(Long milliSeconds) {
        // Treats null and 0 alike and returns "", which matches the 0 that the parsing methods
        // return on empty or bad input.
        if (milliSeconds == null || milliSeconds == 0) return "";
        Date date = new Date(milliSeconds);
        return getSimpleDateFormat().format(date);
    }

    public static String getUtcDateToString(Long milliSeconds) {
        if (milliSeconds == null || milliSeconds == 0) return "";
        Date date = new Date(milliSeconds);
        return getSimpleUtcDateFormat().format(date);
    }

    /**
     * @return seconds as "mm:ss", or "HH:mm:ss" from one hour on
     */
    public static String secToTime(int seconds) {
        // For 3725 seconds: hour is 1, minute is 2 and second is 5, giving "01:02:05". For 125
        // seconds the hour is 0, so the result is "02:05". Hours above 99 simply widen the first
        // field.
        int hour = seconds / 3600;
        int minute = seconds % 3600 / 60;
        int second = seconds % 60;
        if (hour > 0) {
            return String.format(Locale.ENGLISH, "%02d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.ENGLISH, "%02d:%02d", minute, second);
    }

    /**
     * @return the local offset from UTC in seconds
     */
    public static int getTimeInterval() {
        return QvUtils.getTimeInterval();
    }

}

/*
 * Date and time helpers built on SimpleDateFormat and Calendar. Most overloads funnel into a few
 * core conversions: string2Milliseconds, date2String and milliseconds2Unit. The default pattern
 * "yyyy-MM-dd HH:mm:ss" is cached per thread, and a static locale, set through setUseLocal,
 * applies to formats created afterwards. A parse failure yields -1 milliseconds rather than an
 * exception, so results built on it quietly carry that value.
 */
package com.taltalia.qvlib.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class QvTimeUtils {

    /**
     * Holds one cached formatter per thread, because a SimpleDateFormat instance cannot be shared
     * safely between threads.
     */
    private static final ThreadLocal<SimpleDateFormat> SDF_THREAD_LOCAL = new ThreadLocal<>();

    /**
     * Read only when a formatter is created, so a thread's already cached default format keeps the
     * locale it was built with.
     */
    private static Locale useLocal = Locale.ENGLISH;

    private QvTimeUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    public static long date2Milliseconds(final Date date) {
        return date.getTime();
    }

    public static String date2String(final Date date) {
        return date2String(date, getDefaultFormat());
    }

    public static Calendar getCalendarByDate(final Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar;
    }

    public static Date getCurTimeDate() {
        return new Date();
    }

    public static long getCurTimeMills() {
        return System.currentTimeMillis();
    }

    public static String getCurTimeString() {
        return date2String(new Date());
    }

    public static SimpleDateFormat getDefaultFormat()  {
        SimpleDateFormat simpleDateFormat = SDF_THREAD_LOCAL.get();
        if (simpleDateFormat == null) {
            simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", useLocal);
            SDF_THREAD_LOCAL.set(simpleDateFormat);
        }
        return simpleDateFormat;
    }

    public static long getIntervalByNow(String time, QvConstUtils.TimeUnit unit) {
        return getIntervalByNow(time, unit, getDefaultFormat());
    }

    public static long getIntervalTime(String timeStart, String timeEnd, QvConstUtils.TimeUnit unit) {
        return getIntervalTime(timeStart, timeEnd, unit, getDefaultFormat());
    }

    public static SimpleDateFormat getSimpleDateFormat(final String pattern) {
        return new SimpleDateFormat(pattern, useLocal);
    }

    /**
     * Day names come out in useLocal, for example "Monday" with the default English locale.
     */
    public static String getWeek(String time) {
        return getSimpleDateFormat("EEEE")
                .format(string2Date(time));
    }

    public static int getWeekIndex(String time) {
        return getWeekIndex(string2Date(time));
    }

    public static int getWeekOfMonth(String time) {
        return getWeekOfMonth(string2Date(time));
    }

    public static int getWeekOfYear(String time) {
        return getWeekOfYear(string2Date(time));
    }

    /**
     * Only single-character strings are padded, so 7 becomes "07", while 123 and -5 are returned
     * unchanged.
     */
    public static String int2TwoDigits(int time) {
        String s = String.valueOf(time);
        String temp = "";
        if (s.length() == 1) {
            temp = "0" + s;
        } else {
            temp = s;
        }
        return temp;
    }

    public static boolean isLeapYear(int year) {
        // For example, 2024 and 2000 are leap years, but 1900 is not.
        return year % 4 == 0 && year % 100 != 0 || year % 400 == 0;
    }

    public static Date milliseconds2Date(long time) {
        return new Date(time);
    }

    public static String milliseconds2String(long milliseconds) {
        return milliseconds2String(milliseconds, getDefaultFormat());
    }

    /**
     * Integer division truncates, so 90000 ms in MIN gives 1. Any unit not listed returns -1.
     */
    private static long milliseconds2Unit(long milliseconds, QvConstUtils.TimeUnit unit) {
        switch (unit) {
            case MSEC: return  milliseconds / 1;
            case SEC: return  milliseconds / 1000;
            case MIN: return  milliseconds / 60000;
            case HOUR: return  milliseconds / 3600000;
            case DAY: return  milliseconds / 86400000;
            default: return  -1;
        }
    }

    /**
     * Splits a count of seconds. For example, 3725 becomes "01:02:05", and hours above 99 print
     * more than two digits.
     */
    public static String secondDuration2time(long time) {
        int hours = (int) (time / 3600);
        int minutes = (int) (time % 3600 / 60);
        int seconds = (int) (time % 60);
        return int2TwoDigits(hours) + ":" + int2TwoDigits(minutes) + ":" + int2TwoDigits(seconds);
    }

    public static void setUseLocal(Locale locale) {
        useLocal = locale;
    }

    public static Date string2Date(final String time) {
        return string2Date(time, getDefaultFormat());
    }

    public static long string2Milliseconds(String time) {
        return string2Milliseconds(time, getDefaultFormat());
    }

    public static String date2String(final Date date, final String pattern) {
        return date2String(date, getSimpleDateFormat(pattern));
    }

    public static String getCurTimeString(final SimpleDateFormat format) {
        return date2String(new Date(), format);
    }

    public static long getIntervalByNow(String time, QvConstUtils.TimeUnit unit, SimpleDateFormat format) {
        // "Now" is formatted and re-parsed with the same format, so its precision matches the
        // pattern. With the default pattern, milliseconds are dropped.
        return getIntervalTime(getCurTimeString(format), time, unit, format);
    }

    public static long getIntervalTime(String timeStart, String timeEnd, QvConstUtils.TimeUnit unit, SimpleDateFormat format) {
        // The absolute difference makes the order of the two arguments irrelevant.
        return milliseconds2Unit(Math.abs(string2Milliseconds(timeStart, format) - string2Milliseconds(timeEnd, format)), unit);
    }

    public static String getWeek(String time, SimpleDateFormat format) {
        return getSimpleDateFormat("EEEE").format(string2Date(time, format));
    }

    public static String milliseconds2String(long milliseconds, SimpleDateFormat format) {
        return format.format(new Date(milliseconds));
    }

    public static Date string2Date(final String time, final String pattern) {
        return string2Date(time, getSimpleDateFormat(pattern));
    }

    public static long string2Milliseconds(String time, SimpleDateFormat format) {
        Date date;
        try {
            date = format.parse(time);
            return date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // A string that cannot be parsed becomes -1, so string2Date returns the instant one
        // millisecond before the epoch.
        return -1;
    }

    public static String date2String(final Date date, final SimpleDateFormat format) {
        return format.format(date);
    }

    public static long getIntervalByNow(Date time, QvConstUtils.TimeUnit unit) {
        return getIntervalTime(getCurTimeDate(), time, unit);
    }

    public static String getWeek(Date date) {
        return getSimpleDateFormat("EEEE").format(date);
    }

    public static int getWeekIndex(String time, SimpleDateFormat format) {
        return getWeekIndex(string2Date(time, format));
    }

    public static int getWeekOfMonth(String time, SimpleDateFormat format) {
        return getWeekOfMonth(string2Date(time, format));
    }

    public static int getWeekOfYear(String time, SimpleDateFormat format) {
        return getWeekOfYear(string2Date(time, format));
    }

    public static Date string2Date(final String time, final SimpleDateFormat format) {
        return new Date(string2Milliseconds(time, format));
    }

    public static long getIntervalTime(Date timeStart, Date timeEnd, QvConstUtils.TimeUnit unit) {
        return milliseconds2Unit(Math.abs(date2Milliseconds(timeEnd) - date2Milliseconds(timeStart)), unit);
    }

    public static int getWeekIndex(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Calendar numbering runs from 1 for Sunday to 7 for Saturday.
        return calendar.get(Calendar.DAY_OF_WEEK);
    }

    public static int getWeekOfMonth(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // The week fields depend on the default locale's first day of the week, because
        // Calendar.getInstance ignores useLocal.
        return calendar.get(Calendar.WEEK_OF_MONTH);
    }

    public static int getWeekOfYear(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(Calendar.WEEK_OF_YEAR);
    }
}

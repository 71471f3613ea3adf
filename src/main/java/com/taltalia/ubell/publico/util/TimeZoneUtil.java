/*
 * Formats time-zone offsets as "gmt±hh:mm" text, from either QvDateUtil's offset or the device's
 * zone, and compares the two. Both string methods turn their offset into whole minutes and pass it
 * to formatGmtOffset, which knows only a fixed list of offsets.
 */
package com.taltalia.ubell.publico.util;

import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.publico.entity.QvDateUtil;

import java.util.Calendar;
import java.util.TimeZone;

public class TimeZoneUtil {

    public static String getTimeIntervalString() {
        int timeInterval = QvDateUtil.getTimeInterval();
        // Divided by 60 into minutes for formatGmtOffset; integer division drops any remainder, so
        // 19800 becomes 330, which maps to gmt+05:30.
        timeInterval = timeInterval / 60;
        LogUtil.i("timeChange = " + timeInterval);
        return formatGmtOffset(timeInterval);
    }


    public static String getSystemTimeZoneString() {
        TimeZone tz = Calendar.getInstance().getTimeZone();
        // getRawOffset is in milliseconds and leaves out daylight saving, so a zone at +01:00 in
        // winter and +02:00 in summer still gives 60 here, "gmt+01:00".
        int timeInterval = tz.getRawOffset() / 1000 / 60;
        return formatGmtOffset(timeInterval);
    }

    /**
     * 判断 QvDateUtil 的时间偏移减去系统时区偏移，是否为正数
     * @return true,差值为正数；false:差值不为正数
     */
    public static boolean isServerTimeAhead() {
        int timeServer = QvDateUtil.getTimeInterval();
        // Seconds, since the raw offset is divided only by 1000; it is compared directly with
        // QvDateUtil.getTimeInterval, and equal values return false.
        int timeSystem = TimeZone.getDefault().getRawOffset() / 1000;
        LogUtil.i("current = " + timeServer + "  system = " + timeSystem);
        int diff = timeServer - timeSystem;
        return diff > 0;
    }

    /**
     * Keys are minutes east of GMT; zero and any offset not listed, such as -570 or 765, fall to
     * the default "gmt+00:00".
     */
    private static String formatGmtOffset(int timeInterval) {
        String timeStr;
        switch (timeInterval) {
            case -12 * 60:
                timeStr = "gmt-12:00";
                break;
            case -11 * 60:
                timeStr = "gmt-11:00";
                break;
            case -10 * 60:
                timeStr = "gmt-10:00";
                break;
            case -9 * 60:
                timeStr = "gmt-09:00";
                break;
            case -8 * 60:
                timeStr = "gmt-08:00";
                break;
            case -7 * 60:
                timeStr = "gmt-07:00";
                break;
            case -6 * 60:
                timeStr = "gmt-06:00";
                break;
            case -5 * 60:
                timeStr = "gmt-05:00";
                break;
            case -4 * 60:
                timeStr = "gmt-04:00";
                break;
            // A negative half-hour offset must be written as -3 * 60 - 30 = -210, since -3 * 60 +
            // 30 would be -150.
            case -3 * 60 - 30:
                timeStr = "gmt-03:30";
                break;
            case -3 * 60:
                timeStr = "gmt-03:00";
                break;
            case -2 * 60:
                timeStr = "gmt-02:00";
                break;
            case -1 * 60:
                timeStr = "gmt-01:00";
                break;
            case 1 * 60:
                timeStr = "gmt+01:00";
                break;
            case 2 * 60:
                timeStr = "gmt+02:00";
                break;
            case 3 * 60:
                timeStr = "gmt+03:00";
                break;
            case 3 * 60 + 30:
                timeStr = "gmt+03:30";
                break;
            case 4 * 60:
                timeStr = "gmt+04:00";
                break;
            case 4 * 60 + 30:
                timeStr = "gmt+04:30";
                break;
            case 5 * 60:
                timeStr = "gmt+05:00";
                break;
            case 5 * 60 + 30:
                timeStr = "gmt+05:30";
                break;
            case 5 * 60 + 45:
                timeStr = "gmt+05:45";
                break;
            case 6 * 60:
                timeStr = "gmt+06:00";
                break;
            case 6 * 60 + 30:
                timeStr = "gmt+06:30";
                break;
            case 7 * 60:
                timeStr = "gmt+07:00";
                break;
            case 8 * 60:
                timeStr = "gmt+08:00";
                break;
            case 9 * 60:
                timeStr = "gmt+09:00";
                break;
            case 9 * 60 + 30:
                timeStr = "gmt+09:30";
                break;
            case 10 * 60:
                timeStr = "gmt+10:00";
                break;
            case 10 * 60 + 30:
                timeStr = "gmt+10:30";
                break;
            case 11 * 60:
                timeStr = "gmt+11:00";
                break;
            case 12 * 60:
                timeStr = "gmt+12:00";
                break;
            case 13 * 60:
                timeStr = "gmt+13:00";
                break;

            default:
                timeStr = "gmt+00:00";
                break;
        }
        return timeStr;
    }

}

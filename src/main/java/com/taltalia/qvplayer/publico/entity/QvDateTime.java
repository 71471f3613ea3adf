package com.taltalia.qvplayer.publico.entity;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Locale;

/**
 * A local date and time to the second, as the player natives fill and read it (record times, playback position).
 * Its text form is "yyyy-MM-dd HH:mm:ss"; a time nobody set is all zeros.
 */
public class QvDateTime implements Serializable {
    private int year;
    private int month;
    private int day;
    private int hour;
    private int minute;
    private int second;

    public QvDateTime() {
    }

    /**
     * @param time "yyyy-MM-dd HH:mm:ss" (the numbers are read in that order, whatever stands between them)
     */
    public QvDateTime(String time) {
        int[] values = new int[6];
        int count = 0;
        int value = -1;
        for (int i = 0; time != null && i <= time.length() && count < values.length; i++) {
            char c = i < time.length() ? time.charAt(i) : ' ';
            if (c >= '0' && c <= '9') {
                value = (value < 0 ? 0 : value * 10) + (c - '0');
            } else if (value >= 0) {
                values[count++] = value;
                value = -1;
            }
        }
        year = values[0];
        month = values[1];
        day = values[2];
        hour = values[3];
        minute = values[4];
        second = values[5];
    }

    public int getHour() {
        return hour;
    }

    public int getMinute() {
        return minute;
    }

    public int getSecond() {
        return second;
    }

    public String toStandardFormat() {
        return String.format(Locale.ENGLISH, "%04d-%02d-%02d %02d:%02d:%02d", year, month, day, hour, minute, second);
    }

    public Calendar toCalendar() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, day, hour, minute, second);
        return calendar;
    }

    /**
     * @return the time in seconds since 1970 (local time)
     */
    public long parseTime() {
        return toCalendar().getTimeInMillis() / 1000;
    }
}

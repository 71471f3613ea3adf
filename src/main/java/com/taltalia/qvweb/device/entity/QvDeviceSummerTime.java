/*
 * Carries a daylight-saving rule as text: an on/off flag, a rule type, a support marker, and start
 * and end points given as year, month, day, hour, minute, week and weekday. isTypeByDate compares
 * type with the "date" constant to tell which form the rule uses; everything else is plain
 * storage. Values are kept as strings with no parsing or range checking here, so callers must
 * convert and validate them.
 */
package com.taltalia.qvweb.device.entity;

public class QvDeviceSummerTime {
    /**
     * Values expected in type; only the date form is checked by isTypeByDate, so any other value,
     * including null, counts as not by date.
     */
    public static final String DST_TYPE_BY_DATE = "date";
    public static final String DST_TYPE_BY_WEEK = "week";
    /**
     * Default strings for the day and weekday fields; nothing in this class applies them, and
     * those fields start as null.
     */
    public static final String DST_DAY_DEFAULT_VALUE = "1";
    public static final String DST_WEEKDAY_DEFAULT_VALUE = "0";

    private boolean enabled = false;
    private String type;
    private String supported;
    private String startYear;
    private String startMonth;
    private String startDay;
    private String startHour;
    private String startMinute;
    private String startWeek;
    private String startWeekday;
    private String endYear;
    private String endMonth;
    private String endDay;
    private String endHour;
    private String endMinute;
    private String endWeek;
    private String endWeekday;

    public QvDeviceSummerTime() {
    }

    /**
     * Every argument after enabled is a String, assigned by position in start-then-end order, so
     * swapping two arguments still compiles and silently puts a value in the wrong field.
     */
    public QvDeviceSummerTime(boolean enabled, String type, String supported, String startYear, String startMonth,
                              String startDay, String startHour, String startMinute, String startWeek, String startWeekday,
                              String endYear, String endMonth, String endDay, String endHour, String endMinute, String endWeek,
                              String endWeekday) {
        this.enabled = enabled;
        this.type = type;
        this.supported = supported;
        this.startYear = startYear;
        this.startMonth = startMonth;
        this.startDay = startDay;
        this.startHour = startHour;
        this.startMinute = startMinute;
        this.startWeek = startWeek;
        this.startWeekday = startWeekday;
        this.endYear = endYear;
        this.endMonth = endMonth;
        this.endDay = endDay;
        this.endHour = endHour;
        this.endMinute = endMinute;
        this.endWeek = endWeek;
        this.endWeekday = endWeekday;
    }

    public String getEndDay() {
        return endDay;
    }

    public String getEndHour() {
        return endHour;
    }

    public String getEndMinute() {
        return endMinute;
    }

    public String getEndMonth() {
        return endMonth;
    }

    public String getEndWeek() {
        return endWeek;
    }

    public String getEndWeekday() {
        // Replaces a null end weekday with an empty string and stores it, so this getter never
        // returns null and the field itself changes on first read; toString called afterwards
        // shows '' instead of null.
        if (endWeekday == null) {
            endWeekday = "";
        }
        return endWeekday;
    }

    public String getEndYear() {
        return endYear;
    }

    public String getStartDay() {
        return startDay;
    }

    public String getStartHour() {
        return startHour;
    }

    public String getStartMinute() {
        return startMinute;
    }

    public String getStartMonth() {
        return startMonth;
    }

    public String getStartWeek() {
        return startWeek;
    }

    public String getStartWeekday() {
        // Same null-to-empty replacement as getEndWeekday, applied to the start weekday.
        if (startWeekday == null) {
            startWeekday = "";
        }
        return startWeekday;
    }

    public String getStartYear() {
        return startYear;
    }

    public String getSupported() {
        return supported;
    }

    public String getType() {
        return type;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Calls equals on the constant, so a null type gives false instead of throwing; "date" gives
     * true, while "week" or any other string gives false.
     */
    public boolean isTypeByDate() {
        return DST_TYPE_BY_DATE.equals(type);
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setEndDay(String endDay) {
        this.endDay = endDay;
    }

    public void setEndHour(String endHour) {
        this.endHour = endHour;
    }

    public void setEndMinute(String endMinute) {
        this.endMinute = endMinute;
    }

    public void setEndMonth(String endMonth) {
        this.endMonth = endMonth;
    }

    public void setEndWeek(String endWeek) {
        this.endWeek = endWeek;
    }

    public void setEndWeekday(String endWeekday) {
        this.endWeekday = endWeekday;
    }

    public void setEndYear(String endYear) {
        this.endYear = endYear;
    }

    public void setStartDay(String startDay) {
        this.startDay = startDay;
    }

    public void setStartHour(String startHour) {
        this.startHour = startHour;
    }

    public void setStartMinute(String startMinute) {
        this.startMinute = startMinute;
    }

    public void setStartMonth(String startMonth) {
        this.startMonth = startMonth;
    }

    public void setStartWeek(String startWeek) {
        this.startWeek = startWeek;
    }

    public void setStartWeekday(String startWeekday) {
        this.startWeekday = startWeekday;
    }

    public void setStartYear(String startYear) {
        this.startYear = startYear;
    }

    public void setSupported(String supported) {
        this.supported = supported;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Prints the raw fields, so a weekday shows null until its getter has run and '' after it.
     */
    @Override
    public String toString() {
        return "QvDeviceSummerTime{" +
                "enabled=" + enabled +
                ", type='" + type + '\'' +
                ", supported='" + supported + '\'' +
                ", startYear='" + startYear + '\'' +
                ", startMonth='" + startMonth + '\'' +
                ", startDay='" + startDay + '\'' +
                ", startHour='" + startHour + '\'' +
                ", startMinute='" + startMinute + '\'' +
                ", startWeek='" + startWeek + '\'' +
                ", startWeekday='" + startWeekday + '\'' +
                ", endYear='" + endYear + '\'' +
                ", endMonth='" + endMonth + '\'' +
                ", endDay='" + endDay + '\'' +
                ", endHour='" + endHour + '\'' +
                ", endMinute='" + endMinute + '\'' +
                ", endWeek='" + endWeek + '\'' +
                ", endWeekday='" + endWeekday + '\'' +
                '}';
    }
}

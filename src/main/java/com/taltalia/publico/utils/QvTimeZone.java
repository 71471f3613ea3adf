/*
 * Produces offset labels in the form "gmt±hh:mm" and a selectable list of them. getCurrentTimeZone
 * derives the offset in minutes from QvUtils.getTimeInterval, which includes daylight saving.
 * getCurrentTimeZoneEx derives it from the raw offset of the default Calendar zone. Both map the
 * minutes through one switch onto a fixed label. isCurrentDayLight compares the same two sources.
 * Each list entry pairs an index in TIMEZONE_DATA with its label.
 */
package com.taltalia.publico.utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

public class QvTimeZone {

	/**
	 * Array position becomes each entry's key in getTimeZoneData, so reordering these strings
	 * changes every key after the moved one.
	 */
	public static String[] TIMEZONE_DATA = {"gmt+00:00", "gmt+01:00", "gmt+02:00", "gmt+03:00", "gmt+03:30",
			"gmt+04:00", "gmt+04:30", "gmt+05:00", "gmt+05:30", "gmt+05:45", "gmt+06:00", "gmt+06:30",
			"gmt+07:00", "gmt+08:00", "gmt+09:00", "gmt+09:30", "gmt+10:00", "gmt+11:00", "gmt+12:00",
			"gmt+13:00", "gmt-01:00", "gmt-02:00", "gmt-03:00", "gmt-03:30",
			"gmt-04:00", "gmt-05:00", "gmt-06:00", "gmt-07:00", "gmt-08:00",
			"gmt-09:00", "gmt-10:00", "gmt-11:00", "gmt-12:00" };

	private int key;

	private String timeZone = "";

	public QvTimeZone(int key, String timeZone) {
		super();
		this.key = key;
		this.timeZone = timeZone;
	}

	/**
	 * 获取当前的时区
	 * 
	 * @return gmt-xx:xx格式,如gmt-08:00
	 */
	public static String getCurrentTimeZone() {
		// getTimeInterval returns seconds, so dividing by 60 gives minutes. A +08:00 zone gives
		// 28800 / 60 = 480, which maps to "gmt+08:00".
		int tmInterval = QvUtils.getTimeInterval() / 60;
		return getTimeZoneInfo(tmInterval);
	}
	
	/**
	 * 获取当前时区
	 * 使用JDK方法获取
	 */
	public static String getCurrentTimeZoneEx() {
		TimeZone tz = Calendar.getInstance().getTimeZone();
		int tmInterval = tz.getRawOffset();
		// The raw offset is in milliseconds and excludes daylight saving. For example, 19800000 /
		// 1000 / 60 = 330 minutes, which gives "gmt+05:30".
		return  getTimeZoneInfo(tmInterval/1000/60);
	}

	/**
	 * 判断当前所在时区是否处于夏令时
	 */
	public static boolean isCurrentDayLight() {
		TimeZone tz = java.util.TimeZone.getDefault();
		// Subtracts the raw offset in seconds from the current offset in seconds. The result is
		// positive only when daylight saving adds time: for example, 7200 - 3600 = 3600 returns
		// true.
		return QvUtils.getTimeInterval() - tz.getRawOffset() / 1000 > 0;
	}

	public static List<QvTimeZone> getTimeZoneData() {
		List<QvTimeZone> mList = new ArrayList<QvTimeZone>();
		for (int i = 0; i < TIMEZONE_DATA.length; i++) {
			QvTimeZone model = new QvTimeZone(i,TIMEZONE_DATA[i]);
			mList.add(model);
		}
		return mList;
	}

	public int getKey() {
		return key;
	}

	public String getTimeZone() {
		return timeZone;
	}

	public void setKey(int key) {
		this.key = key;
	}

	public void setTimeZone(String timeZone) {
		this.timeZone = timeZone;
	}

	/**
	 * Takes minutes east of UTC. Any value without a case, such as 12 * 60 + 45, falls to the
	 * default "gmt+00:00".
	 */
	private static String getTimeZoneInfo(int timeInterval) {
		switch (timeInterval) {
			case -12 * 60:
				return "gmt-12:00";
			case -11 * 60:
				return "gmt-11:00";
			case -10 * 60:
				return "gmt-10:00";
			case -9 * 60:
				return "gmt-09:00";
			case -8 * 60:
				return "gmt-08:00";
			case -7 * 60:
				return "gmt-07:00";
			case -6 * 60:
				return "gmt-06:00";
			case -5 * 60:
				return "gmt-05:00";
			case -4 * 60:
				return "gmt-04:00";
			case -3 * 60 - 30:
				return "gmt-03:30";
			case -3 * 60:
				return "gmt-03:00";
			case -2 * 60:
				return "gmt-02:00";
			case -1 * 60:
				return "gmt-01:00";
			case 0 * 60:
				return "gmt+00:00";
			case 1 * 60:
				return "gmt+01:00";
			case 2 * 60:
				return "gmt+02:00";
			case 3 * 60:
				return "gmt+03:00";
			case 3 * 60 + 30:
				return "gmt+03:30";
			case 4 * 60:
				return "gmt+04:00";
			case 4 * 60 + 30:
				return "gmt+04:30";
			case 5 * 60:
				return "gmt+05:00";
			case 5 * 60 + 30:
				return "gmt+05:30";
			case 5 * 60 + 45:
				return "gmt+05:45";
			case 6 * 60:
				return "gmt+06:00";
			case 6 * 60 + 30:
				return "gmt+06:30";
			case 7 * 60:
				return "gmt+07:00";
			case 8 * 60:
				return "gmt+08:00";
			case 9 * 60:
				return "gmt+09:00";
			case 9 * 60 + 30:
				return "gmt+09:30";
			case 10 * 60:
				return "gmt+10:00";
			case 10 * 60 + 30:
				return "gmt+10:30";
			case 11 * 60:
				return "gmt+11:00";
			case 12 * 60:
				return "gmt+12:00";
			case 13 * 60:
				return "gmt+13:00";
			default:
				return "gmt+00:00";
		}

	}
}

/*
 * Shared helpers for handing results to listeners on the Android main thread and for time values.
 * dealWithCallback uses a one-item Observable observed on the main thread to deliver a result.
 * getTimeInterval computes the local UTC offset by comparing one Calendar's clock fields in two
 * zones; QvTimeZone uses it as an offset source. getUtcDateToString formats epoch milliseconds as
 * UTC text.
 */
package com.taltalia.publico.utils;

import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.entity.QvResult;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class QvUtils {


    private static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

    /**
     * 主线程回调
     */
    public static <T> void dealWithCallback(final LoadListener<T> listener, final QvResult<T> result) {
        // The emitted 0 is only a trigger. observeOn moves onNext onto the main thread, so the
        // listener runs there whichever thread called this.
        Observable.just(0).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull Integer integer) {
                        listener.onResult(result);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
	 * 获取系统当前时区
	 * @return 如 GMT+08:00
	 */
	public static String getCurrentTimeZone() {
		// Short name without daylight saving, e.g. "GMT+08:00". getTimeInterval uses it only to
		// check for a minus sign.
		String string = TimeZone.getDefault().getDisplayName(false,TimeZone.SHORT);
		LogUtil.i("getCurrentTimeZone: " + string);
		return string;
	}

    private static SimpleDateFormat getSimpleDateFormat() {
        // Each call builds a new formatter, so callers never share SimpleDateFormat state.
        return new SimpleDateFormat(DATE_FORMAT, Locale.ENGLISH);
    }

    private static SimpleDateFormat getSimpleUtcDateFormat() {
        SimpleDateFormat simpleDateFormat = getSimpleDateFormat();
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        return simpleDateFormat;
    }

	/**
	 * 获取当前时区与UTC-0时区相差多少秒(即本地时区与UTC-0时区的时间偏移)
	 * @return 单位为秒
	 */
	public static int getTimeInterval() {
		Calendar cal = Calendar.getInstance();
		//获取当前时区的时间
		int curHour = cal.get(Calendar.HOUR_OF_DAY);
		int curMins = cal.get(Calendar.MINUTE);
		//获取UTC-0时间
		cal.setTimeZone(TimeZone.getTimeZone("GMT"));
		int gmtHour = cal.get(java.util.Calendar.HOUR_OF_DAY);
		int gmtMins = cal.get(java.util.Calendar.MINUTE);
		// Clock hours wrap at midnight. For example, local 01:00 against UTC 15:00 gives -14, and
		// the +24 branch turns that into 10.
		int hourDistance = curHour - gmtHour;
		// UTC+13 and UTC-11 show the same pair of clock hours, so a difference of 13 or -11 is
		// ambiguous. The sign in the zone name decides between them.
		if(hourDistance == 13 || hourDistance == -11) {
			if(getCurrentTimeZone().contains("-")) {
				hourDistance = -11;
			} else {
				hourDistance = 13;
			}
		} else {
			if(hourDistance > 12) {
				hourDistance = hourDistance - 24;
			} else if (hourDistance < -12) {
				hourDistance = hourDistance + 24;
			}
		}
		// A minute difference can be negative. For example, a +05:30 zone at local 17:05 with UTC
		// 11:35 gives (6 * 60 - 30) * 60 = 19800 seconds.
		return (hourDistance * 60 + (curMins - gmtMins)) * 60;

	}

	public static String getUtcDateToString(Long utc) {
		// Null or 0 returns an empty string instead of the 1970 epoch.
		if (utc == null || utc == 0) {
			return "";
		}
		Date date = new Date(utc);
		SimpleDateFormat simpleDateFormat = getSimpleUtcDateFormat();
		return simpleDateFormat.format(date);
	}

}

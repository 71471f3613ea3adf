/*
 * Shows short messages through the ToastUtils library, which init must set up first. It can also
 * show an image popup that dismisses itself after two seconds. The popup and its RxJava timer live
 * in static fields, so only one image is on screen at a time: each new call dismisses the previous
 * popup and cancels its pending timer. Both the L and S variants make the same ToastUtils.show
 * call and ignore the context argument.
 */
package com.taltalia.qvlib.util;

import android.app.Application;
import android.content.Context;
import android.view.Gravity;

import com.hjq.toast.ToastUtils;
import com.taltalia.qvlib.base.QvBaseApp;
import com.taltalia.qvlib.content.QvImagePopupWindow;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class QvToastUtil {

    private static QvImagePopupWindow mPopupWindow;

    private static Disposable mDisposable;

    public static void init(Application application) {
        ToastUtils.init(application);
        // Places toasts at the bottom of the screen, raised by 100dp.
        ToastUtils.setGravity(Gravity.BOTTOM, 0, ScreenUtil.dip2px(100));
    }

    public static void showImage(int resId) {
        showImage(QvBaseApp.getInstance(), resId);
    }

    public static void showImage(Context context, int resId) {
        // Replaces any popup still on screen, so rapid calls never stack images.
        if (mPopupWindow != null)
            mPopupWindow.dismiss(false);
        if (mDisposable != null && !mDisposable.isDisposed()) {
            // Cancels the earlier timer so it cannot dismiss the new popup early.
            mDisposable.dispose();
        }
        mPopupWindow = new QvImagePopupWindow(context, resId);
        // Passes half the screen width and the screen height minus 100dp to showPopupWindow.
        mPopupWindow.showPopupWindow(ScreenUtil.getScreenWidth(context)/2, ScreenUtil.getScreenHeight(context) - ScreenUtil.dip2px(100));
        // The timer fires on the main thread, so dismissing the popup touches the UI from the
        // right thread.
        Observable.timer(2, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Stores the subscription so that the next showImage call can cancel it.
                        mDisposable = d;
                    }

                    @Override
                    public void onNext(Long unused) {
                        if (mPopupWindow != null) {
                            mPopupWindow.dismiss();
                            // Clearing both fields marks that nothing is showing or pending.
                            mPopupWindow = null;
                            mDisposable = null;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public static void showL(CharSequence text) {
        showL(QvBaseApp.getInstance(), text);
    }

    public static void showL(int resId) {
        showL(QvBaseApp.getInstance(), resId);
    }

    public static void showL(Context context, CharSequence text) {
        ToastUtils.show(text);
    }

    public static void showL(Context context, int resId) {
        ToastUtils.show(resId);
    }

    public static void showS(CharSequence text) {
        showS(QvBaseApp.getInstance(), text);
    }

    public static void showS(int resId) {
        showS(QvBaseApp.getInstance(), resId);
    }

    public static void showS(Context context, CharSequence text) {
        ToastUtils.show(text);
    }

    public static void showS(Context context, int resId) {
        ToastUtils.show(resId);
    }

}

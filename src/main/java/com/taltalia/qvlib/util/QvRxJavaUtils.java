/*
 * Schedules a WaitCallBack to run on the Android main thread, either right away or after a delay.
 * Each method builds a one-shot Observable, subscribes with an anonymous Observer and ignores the
 * Disposable, so a scheduled callback cannot be cancelled from here.
 */
package com.taltalia.qvlib.util;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

/**
 * @apiNote RxJava常用功能工具类
 */
public class QvRxJavaUtils {

    /**
     * Posts the callback to the main thread even when already on it, so it runs later rather than
     * inline; on an error it is still called once after logging.
     */
    public static void CallInMainThread(WaitCallBack callBack){
        Observable.just(0).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Integer integer) {
                        callBack.onWait();
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.printStackTrace(e);
                        callBack.onWait();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * The timer runs on the io scheduler and the callback fires on the main thread; errors are
     * only logged and the callback is skipped. An int argument selects this seconds overload and a
     * long selects milliseconds, so Wait(2, cb) waits two seconds but Wait(2L, cb) waits two
     * milliseconds.
     */
    public static void Wait(int second, WaitCallBack callBack) {
        Observable.timer(second, TimeUnit.SECONDS).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Long aLong) {
                        callBack.onWait();
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.e("onError " + e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Same as the seconds form but in milliseconds, as in the 800L retry delay used for location.
     */
    public static void Wait(long millis, WaitCallBack callBack) {
        Observable.timer(millis, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Long aLong) {
                        callBack.onWait();
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.e("onError " + e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    public interface WaitCallBack {
        void onWait();
    }
}

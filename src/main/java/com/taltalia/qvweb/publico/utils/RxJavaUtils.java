/*
 * Small RxJava helpers that deliver delayed callbacks on the Android main thread, and that run a
 * task on an io thread and report its outcome on the main thread. Each timer returns a
 * QvObservable that holds the subscription's Disposable. Its stop state is checked before the
 * callback runs.
 */
package com.taltalia.qvweb.publico.utils;

import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.publico.entity.QvObservable;
import com.taltalia.publico.utils.LogUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class RxJavaUtils {
    /**
     * Passes the int literal 0, so overload resolution picks Wait(int) and then WaitEx. The
     * callback still arrives asynchronously on the main thread, never inline.
     */
    public static void RunOnMainThread(WaitCallBack callBack) {
        Wait(0, callBack);
    }

    /**
     * The long overload treats time as milliseconds. The overload chosen depends on the argument's
     * static type: Wait(500, cb) with an int literal waits 500 seconds through WaitEx, while
     * Wait(500L, cb) waits half a second.
     */
    public static void Wait(long time, WaitCallBack callBack) {
        WaitEx2(time, callBack);
    }

    /**
     * The int overload treats time as seconds.
     */
    public static void Wait(int time, WaitCallBack callBack) {
        WaitEx(time, callBack);
    }

    /**
     * Always milliseconds, because an int argument widens to long here.
     */
    public static void Wait2(long time, WaitCallBack callBack) {
        WaitEx2(time, callBack);
    }

    public static void RunOnSubThread(RunCallback callBack) {
        RunOnSubThread(null, callBack);
    }

    /**
     * onRun runs on an io thread. listener may be null; otherwise it receives 0 on the main thread
     * after success, or -1 when onRun throws, since Observable.create routes the exception to
     * onError. The Disposable is not kept, so the task cannot be cancelled.
     */
    public static void RunOnSubThread(final SimpleLoadListener listener, final RunCallback callBack) {

        Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<Integer> e) throws Exception {
                callBack.onRun();
                e.onNext(0);
                e.onComplete();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onNext(@NonNull Integer i) {
                        if (listener != null) {
                            listener.onResult(0);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        LogUtil.printStackTrace(e);
                        if (listener != null) {
                            listener.onResult(-1);
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });


    }

    /**
     * Fires once after time seconds on the main thread. Errors are only logged, and the callback
     * is not run in that case.
     */
    public static QvObservable WaitEx(int time, final WaitCallBack callBack) {
        final QvObservable qvObservable = new QvObservable();
        Observable.timer(time, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        qvObservable.setDisposable(d);
                    }

                    @Override
                    public void onNext(Long aLong) {
                        // Checked when the timer fires, so if the caller marks the returned
                        // QvObservable stopped before then, the callback is skipped.
                        if (qvObservable.isStop()) {
                            return;
                        }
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
        return qvObservable;
    }

    /**
     * The same as WaitEx, but time is in milliseconds.
     */
    public static QvObservable WaitEx2(long time, final WaitCallBack callBack) {
        final QvObservable qvObservable = new QvObservable();
        Observable.timer(time, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        qvObservable.setDisposable(d);
                    }

                    @Override
                    public void onNext(Long aLong) {
                        // Same stop check as in WaitEx, made at fire time.
                        if (qvObservable.isStop()) {
                            return;
                        }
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
        return qvObservable;
    }

    public interface RunCallback {
        void onRun();
    }

    public interface WaitCallBack {
        void onWait();
    }

}

/*
 * Wraps an RxJava interval in a restartable countdown. setTimeOut and setListener have to be
 * called before start, which takes a snapshot of both and disposes any earlier run.
 */
package com.taltalia.qvlib.util;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

/**
 * Counts down once a second on the main thread: onCount(timeOut - 1) ... onCount(0), then onComplete().
 */
public class QvCountDownUtil {

    private int timeOut;
    private Listener listener;
    private Disposable disposable;

    public void setTimeOut(int timeOut) {
        this.timeOut = timeOut;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void start() {
        release();
        final int total = timeOut;
        final Listener l = listener;
        // With timeOut 3, ticks 0, 1 and 2 arrive after 1, 2 and 3 seconds and map to counts 2, 1
        // and 0; take then ends the stream, so onComplete follows the last count. With timeOut 0,
        // take(0) completes at once.
        disposable = Observable.interval(1, TimeUnit.SECONDS)
                .take(total)
                .map(aLong -> (int) (total - 1 - aLong))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(l::onCount, LogUtil::printStackTrace, l::onComplete);
    }

    /**
     * Only disposes the run: the listener gets neither onCount nor onComplete afterwards.
     */
    public void release() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    public interface Listener {
        void onCount(int count);

        void onComplete();
    }
}

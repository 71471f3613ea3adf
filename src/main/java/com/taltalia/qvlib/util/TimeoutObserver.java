/*
 * Receives the tick of a timer Observable and, when it fires, ends a pending emitter: it removes
 * the emitter from the QvWifiUtil's observableEmitterList, emits "time out" and completes.
 */
package com.taltalia.qvlib.util;

import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

class TimeoutObserver implements Observer<Long> {

    final QvWifiUtil	qvWifiUtil;
    final Disposable	disposables[];
    final ObservableEmitter	emitter;

    TimeoutObserver(QvWifiUtil qvWifiUtil, Disposable[] disposables, ObservableEmitter emitter) {
        this.qvWifiUtil 	= qvWifiUtil;
        this.disposables 	= disposables;
        this.emitter		= emitter;
    }

    @Override
    public void onSubscribe(Disposable disposable) {
        // Stores the timer subscription in slot 0 of the shared array.
        disposables[0] = disposable;
    }

    @Override
    public void onNext(Long aLong) {
        LogUtil.i("time out");
        qvWifiUtil.observableEmitterList.remove(emitter);
        emitter.onNext("time out");
        emitter.onComplete();
    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onComplete() {

    }
}

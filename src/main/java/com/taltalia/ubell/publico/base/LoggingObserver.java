/*
 * RxJava observer base that leaves onNext to subclasses, ignores the subscription's Disposable,
 * and only logs completion and errors.
 */
package com.taltalia.ubell.publico.base;

import com.taltalia.qvlib.util.LogUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class LoggingObserver<T> implements Observer<T> {

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onComplete() {
        LogUtil.i("MyObserver: onComplete");
    }

    @Override
    public void onError(Throwable e) {
        LogUtil.d("MyObserver: onError " + e.getMessage());
    }
}

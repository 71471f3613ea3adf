/*
 * Base RxJava observer for auth requests that turns any stream error into one integer code for a
 * BaseCallBack, leaving onNext to subclasses. Subscription and completion are ignored or only
 * logged, so success has to be reported from onNext.
 */
package com.taltalia.publico.common;

import com.taltalia.core.QvUserAuthCore;
import com.taltalia.publico.utils.LogUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeoutException;

public abstract class SimpleAuthObserver<T> implements Observer<T> {

    private QvUserAuthCore.BaseCallBack baseCallBack;

    public SimpleAuthObserver(QvUserAuthCore.BaseCallBack baseCallBack){
        this.baseCallBack = baseCallBack;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onComplete() {
        LogUtil.i("MyObserver: onComplete");
    }

    /**
     * A timeout maps to FAIL_CONNECT_SERVER_TIMEOUT (-10015). Otherwise the message is parsed as a
     * code, so "100100003" gives 100100003, and a non-numeric or null message leaves -1. With a
     * null callback, the error is only logged.
     */
    @Override
    public void onError(Throwable e) {
        LogUtil.d("MyObserver: onError " + e.getMessage());
        if (baseCallBack != null) {
            int error = -1;
            if(e instanceof TimeoutException) {
                LogUtil.i("time out");
                error = SDKStatus.FAIL_CONNECT_SERVER_TIMEOUT;
            }else {
                try {
                    error = Integer.parseInt(e.getMessage());
                } catch (Exception exception) {
                    LogUtil.e(exception.getMessage());
                }
            }
            baseCallBack.onFail(error);
        }
    }
}

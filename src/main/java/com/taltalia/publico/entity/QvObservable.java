/*
 * Pairs an RxJava Disposable with a stop flag, so a caller can cancel a running subscription and
 * others can poll isStop. stop sets the flag even when no Disposable was given.
 */
package com.taltalia.publico.entity;

import io.reactivex.disposables.Disposable;

public class QvObservable {
    private Disposable disposable;
    private boolean isStop = false;

    public boolean isStop() {
        return isStop;
    }

    public void setStop(boolean stop) {
        isStop = stop;
    }

    public void setDisposable(Disposable disposable) {
        this.disposable = disposable;
    }

    // 取消订阅
    public void stop() {
        isStop = true;
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

}

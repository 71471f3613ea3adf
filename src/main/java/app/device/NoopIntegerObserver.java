/*
 * Ignores every signal from the LAN fallback observable. The connection result reaches the caller
 * through the emitter that connectRemote completes.
 */
package app.device;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

class NoopIntegerObserver implements Observer<Integer> {
    NoopIntegerObserver(LanConnectCallback callback) {}

    @Override
    public void onNext(@NonNull Integer integer) {}

    @Override
    public void onComplete() {}

    @Override
    public void onError(@NonNull Throwable e) {}

    @Override
    public void onSubscribe(@NonNull Disposable d) {}
}

/*
 * Runs the remote fallback after a failed LAN attempt. connectRemote writes the port into the
 * device and completes the emitter held by the callback, while this observable's own emitter only
 * sends 1 and completes.
 */
package app.device;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.annotations.NonNull;

class LocalRetrySubscriber implements ObservableOnSubscribe<Integer> {
    final LanConnectCallback callback;

    LocalRetrySubscriber(LanConnectCallback callback) {
        this.callback = callback;
    }

    @Override
    public void subscribe(@NonNull ObservableEmitter<Integer> emitter) throws Exception {
        LanConnectCallback cb = callback;
        cb.source.connector.connectRemote(cb.emitter, cb.source.device, cb.source.usePort);
        emitter.onNext(1);
        emitter.onComplete();
    }
}

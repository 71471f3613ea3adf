/*
 * Receives the result of the LAN command sent by LocalConnectSource and finishes that source's
 * emitter. Code 0 fills in the LAN address and port through connectLocalMode. Any other code falls
 * back to remote port lookup.
 */
package app.device;

import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.publico.entity.QvDeviceOnlineStatus;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.schedulers.Schedulers;

class LanConnectCallback implements SimpleLoadListener {
    final LocalConnectSource source;
    final ObservableEmitter emitter;
    final QvDeviceOnlineStatus status;

    LanConnectCallback(LocalConnectSource source, ObservableEmitter emitter, QvDeviceOnlineStatus qvDeviceOnlineStatus) {
        this.source = source;
        this.emitter = emitter;
        this.status = qvDeviceOnlineStatus;
    }

    @Override // com.taltalia.publico.common.SimpleLoadListener
    public void onResult(int ret) {
        if (ret == 0) {
            DeviceConnector deviceConnector = this.source.connector;
            deviceConnector.connectLocalMode(this.emitter, this.source.device, this.source.usePort, this.status);
            return;
        }
        // The fallback runs on a new io-thread observable because connectRemote can block while
        // polling. It writes to the original emitter, and the value emitted here is discarded.
        Observable.create(new LocalRetrySubscriber(this)).subscribeOn(Schedulers.io()).subscribe(new NoopIntegerObserver(this));
    }
}

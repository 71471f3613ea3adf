/*
 * Turns a QvWifiUtil connection callback into a single value on an RxJava emitter, then completes
 * the emitter.
 */
package app.device.add.wifi;

import app.device.contract.DeviceAddPresenter;

import com.taltalia.qvlib.util.QvWifiUtil;

import io.reactivex.ObservableEmitter;

class WifiConnectCallback implements QvWifiUtil.CallBack {
    final ObservableEmitter emitter;

    WifiConnectCallback(DeviceAddPresenter presenter, ObservableEmitter emitter) {
        this.emitter = emitter;
    }

    @Override
    public void onConnect() {
        // 0 marks a connection, and 1 marks a disconnect whatever its code.
        emitter.onNext(0);
        emitter.onComplete();
    }

    @Override
    public void onDisConnect(int code) {
        emitter.onNext(1);
        emitter.onComplete();
    }
}

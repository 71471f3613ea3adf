/*
 * Turns QvWifiUtil's connect callback into emissions on a reactive emitter: connecting and
 * disconnecting both emit 0 and complete, so the waiting stream resumes either way, and nothing is
 * emitted once the emitter is disposed.
 */
package device.wifi.config;

import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.qvlib.util.QvWifiUtil;

import io.reactivex.ObservableEmitter;

class WifiConnectCallback implements QvWifiUtil.CallBack {

    final ObservableEmitter emitter;

    WifiConnectCallback(QvWifiUtil.BindCallBack bindCallBack, ObservableEmitter emitter) {
        this.emitter = emitter;
    }

    @Override
    public void onConnect() {
        LogUtil.i("onConnect");
        if (!emitter.isDisposed()) {
            emitter.onNext(0);
            emitter.onComplete();
        }
    }

    @Override
    public void onDisConnect(int errorCode) {
        LogUtil.i("onDisConnect: " + errorCode);
        if (!emitter.isDisposed()) {
            emitter.onNext(0);
            emitter.onComplete();
        }
    }
}

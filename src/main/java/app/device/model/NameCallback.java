/*
 * Bridges the user-auth core's rename callback into an RxJava emitter. A failure code becomes an
 * error, and a result is emitted once, then the emitter completes.
 */
package app.device.model;

import com.taltalia.core.QvUserAuthCore;
import com.taltalia.publico.utils.EmitterUtils;

import io.reactivex.ObservableEmitter;

class NameCallback implements QvUserAuthCore.ResponseCallBack {
    final ObservableEmitter emitter;

    NameCallback(DeviceNameModelImpl model, ObservableEmitter emitter) {
        this.emitter = emitter;
    }

    @Override
    public void onFail(int errorCode) {
        EmitterUtils.onError(emitter, errorCode);
    }

    @Override
    public void onResult(int result) {
        emitter.onNext(result);
        emitter.onComplete();
    }
}

/*
 * Bridges the unbind callback into an Observable: success emits the result code and completes,
 * while failure ends the stream with an error carrying the code.
 */
package com.taltalia.ubell.publico.account;

import com.taltalia.core.QvUserAuthCore;
import com.taltalia.publico.utils.EmitterUtils;

import io.reactivex.ObservableEmitter;

class DevUnbindCallback implements QvUserAuthCore.DevUnbindCallBack {
    final ObservableEmitter emitter;


    DevUnbindCallback(DeviceManager manager, ObservableEmitter emitter) {
        this.emitter = emitter;
    }

    @Override
    public void onFail(int errorCode) {
        EmitterUtils.onError(emitter, errorCode);
    }

    @Override
    public void onUnbindDevice(int result) {
        emitter.onNext(result);
        emitter.onComplete();
    }
}

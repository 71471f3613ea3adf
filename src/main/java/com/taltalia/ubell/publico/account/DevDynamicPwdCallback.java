/*
 * Finishes an Observable for a device's dynamic password request. A result copies password,
 * expiry, data key and base data onto the given Device and emits 0. A failure emits -1 instead of
 * an error, so subscribers must check the value.
 */
package com.taltalia.ubell.publico.account;

import com.taltalia.core.QvUserAuthCore;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.ubell.publico.entity.Device;

import io.reactivex.ObservableEmitter;

class DevDynamicPwdCallback implements QvUserAuthCore.DevDynamicPwdGetCallBack {
    final ObservableEmitter emitter;
    final Device deviceInfo;

    DevDynamicPwdCallback(DeviceManager manager, Device deviceInfo, ObservableEmitter emitter) {
        this.deviceInfo = deviceInfo;
        this.emitter = emitter;
    }

    @Override
    public void onFail(int errorCode) {
        emitter.onNext(-1);
        emitter.onComplete();
    }

    @Override
    public void onResult(QvDevice qvDevice) {
        deviceInfo.setPassword(qvDevice.getPassword());
        deviceInfo.setPasswordExpired(qvDevice.getPwdExpiredTime() + "");
        deviceInfo.setDataEncodeKey(qvDevice.getDataEncodeKey());
        deviceInfo.setTransparentBasedata(qvDevice.getTransparentBasedata());
        emitter.onNext(0);
        emitter.onComplete();
    }
}

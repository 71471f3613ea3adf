/*
 * Bridges QvUserAuthCore's dynamic-password callback into an RxJava emitter. On success it copies
 * the password, expiry, data encode key and transparent base data from the returned QvDevice onto
 * the Device, then emits 0. On failure it emits -1. Both paths complete the emitter, so the
 * Observable built in startPlay2 yields exactly one value.
 */
package app.preview.impl;

import com.taltalia.core.QvUserAuthCore;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.ubell.publico.entity.Device;

import io.reactivex.ObservableEmitter;

class DevPwdCallback implements QvUserAuthCore.DevDynamicPwdGetCallBack {
    private final Device device;
    private final ObservableEmitter<Integer> emitter;

    DevPwdCallback(PreviewModelImpl presenter, Device device, ObservableEmitter<Integer> emitter) {
        this.device = device;
        this.emitter = emitter;
    }

    @Override
    public void onFail(int error) {
        //fail
        emitter.onNext(-1);
        emitter.onComplete();
    }

    @Override
    public void onResult(QvDevice qvDevice) {
        //success
        this.device.setPassword(qvDevice.getPassword());
        this.device.setPasswordExpired("" + qvDevice.getPwdExpiredTime());
        this.device.setDataEncodeKey(qvDevice.getDataEncodeKey());
        this.device.setTransparentBasedata(qvDevice.getTransparentBasedata());
        emitter.onNext(0);
        emitter.onComplete();
    }
}

/*
 * Second step after free registration. It reads the emitter and device from the
 * DeviceFreeRegisterCallback that created it, so the device it emits already holds the credentials
 * copied there.
 */
package com.taltalia.ubell.publico.account;

import com.taltalia.core.QvUserAuthCore;
import com.taltalia.publico.utils.EmitterUtils;
import com.taltalia.qvweb.publico.entity.QvRespHeader;
import com.taltalia.qvweb.publico.entity.QvUser;
import com.taltalia.ubell.publico.entity.AppInfo;

class FreeRegisterLoginCallback implements QvUserAuthCore.LoginCallBack {
    final DeviceFreeRegisterCallback outer;

    FreeRegisterLoginCallback(DeviceFreeRegisterCallback outer) {
        this.outer = outer;
    }

    @Override
    public void onFail(int errorCode) {
        EmitterUtils.onError(outer.emitter, new EmitterUtils.ExtError(null, null, errorCode));
    }

    @Override
    public void onSuccess(QvRespHeader respHeader, QvUser qvUser) {
        AppInfo appInfo = AppInfo.getInstance();
        // The account id is stored before emitting, so subscribers that read AppInfo see the new
        // id.
        appInfo.setAccountId(qvUser.getId());
        appInfo.save();
        outer.emitter.onNext(outer.device);
        outer.emitter.onComplete();
    }
}

/*
 * Ends the login step of accepting a share. After login it stores the user id in AppInfo and
 * re-emits the share response it was given, so the caller's chain carries on with that response. A
 * login failure ends the stream with the error code.
 */
package com.taltalia.ubell.publico.account;

import com.taltalia.core.QvUserAuthCore;
import com.taltalia.publico.utils.EmitterUtils;
import com.taltalia.qvweb.publico.entity.QvRespHeader;
import com.taltalia.qvweb.publico.entity.QvUser;
import com.taltalia.qvweb.userauth.bean.response.NoLoginShareAcceptResp;
import com.taltalia.ubell.publico.entity.AppInfo;

import io.reactivex.ObservableEmitter;

class ShareAcceptLoginCallback implements QvUserAuthCore.LoginCallBack {
    final NoLoginShareAcceptResp response;
    final ObservableEmitter emitter;

    ShareAcceptLoginCallback(DeviceManager manager, ObservableEmitter emitter, NoLoginShareAcceptResp response) {
        this.emitter = emitter;
        this.response = response;
    }

    @Override
    public void onFail(int errorCode) {
        EmitterUtils.onError(emitter, errorCode);
    }

    @Override
    public void onSuccess(QvRespHeader respHeader, QvUser qvUser) {
        AppInfo appInfo = AppInfo.getInstance();
        appInfo.setAccountId(qvUser.getId());
        appInfo.save();
        emitter.onNext(response);
        emitter.onComplete();
    }
}

/*
 * First half of a two-step chain, run after the cloud registers an account. It copies the returned
 * credentials onto the QvDevice and saves the account locally through DeviceManager. It then logs
 * in with FreeRegisterLoginCallback, which emits the device. The emitter is left open here, so the
 * stream completes only in that second callback, or fails there or on a registration failure.
 */
package com.taltalia.ubell.publico.account;

import com.taltalia.core.QvUserAuthCore;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.publico.utils.EmitterUtils;
import com.taltalia.qvweb.publico.entity.QvUserFreeRegisterResp;
import com.taltalia.ubell.publico.entity.UserInfo;

import io.reactivex.ObservableEmitter;

class DeviceFreeRegisterCallback implements QvUserAuthCore.UserFreeRegisterCallBack {
    final DeviceManager manager;
    final ObservableEmitter emitter;
    final QvDevice device;
    final String password;


    DeviceFreeRegisterCallback(DeviceManager manager, QvDevice device, String password, ObservableEmitter emitter) {
        this.manager = manager;
        this.device = device;
        this.password = password;
        this.emitter = emitter;
    }

    @Override
    public void onFail(int errorCode) {
        // The error carries just the code; both other ExtError fields are null.
        EmitterUtils.onError(emitter, new EmitterUtils.ExtError(null, null, errorCode));
    }

    @Override
    public void onSuccess(QvUserFreeRegisterResp qvUserFreeRegisterResp) {
        device.setPassword(qvUserFreeRegisterResp.getDynamicPassword());
        device.setPwdExpiredTime(qvUserFreeRegisterResp.getPasswordExpired());
        device.setDataEncodeKey(qvUserFreeRegisterResp.getDataEncodeKey());
        device.setTransparentBasedata(qvUserFreeRegisterResp.getTransparentBasedata());
        device.setIsDefaultOutAuthcode(qvUserFreeRegisterResp.getIsDefaultOutAuthcode());
        device.setDefaultOutAuthcode(qvUserFreeRegisterResp.getDefaultOutAuthCode());

        UserInfo userInfo = manager.saveUserAndLogin(qvUserFreeRegisterResp.getAccountName(), password);

        QvUserAuthCore.getInstance().userLogin(userInfo.toQvUser(), new FreeRegisterLoginCallback(DeviceFreeRegisterCallback.this));
    }
}

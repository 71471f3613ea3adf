/*
 * Reports a login result to SdkInitializer as a boolean. Only a header result of 0 counts as
 * success. Success makes the given account current and keeps AppInfo's account id in step with the
 * server's user id.
 */
package com.taltalia.ubell.publico.account;

import android.text.TextUtils;

import com.taltalia.core.QvUserAuthCore;
import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.qvweb.publico.entity.QvRespHeader;
import com.taltalia.qvweb.publico.entity.QvUser;
import com.taltalia.ubell.publico.common.AppState;
import com.taltalia.ubell.publico.entity.AppInfo;
import com.taltalia.ubell.publico.entity.UserInfo;

class LoginResultCallback implements QvUserAuthCore.LoginCallBack {
    final SdkInitializer presenter;
    final UserInfo account;

    LoginResultCallback(SdkInitializer presenter, UserInfo account) {
        this.presenter = presenter;
        this.account = account;
    }

    @Override
    public void onFail(int i) {
        LogUtil.i("onFail: " + i);
        presenter.onLoginResult(false);
    }

    @Override
    public void onSuccess(QvRespHeader header, QvUser qvUser) {
        LogUtil.i("onSuccess: " + header.getResult());
        if (header.getResult() == 0) {
            AppState.setCurrentAccount(account);
            AppInfo appInfo = AppInfo.getInstance();
            // AppInfo is written only when the stored id is empty or differs from the server's, so
            // an unchanged login causes no save.
            if (TextUtils.isEmpty(appInfo.getAccountId())
                    || !appInfo.getAccountId().equals(qvUser.getId())) {
                LogUtil.i("update account id: " + qvUser.getId());
                appInfo.setAccountId(qvUser.getId());
                appInfo.save();
            }
            presenter.onLoginResult(true);
        } else {
            presenter.onLoginResult(false);
        }
    }
}

/*
 * Observes a password verification stream for a presenter. Success closes the input dialog, hides
 * loading and calls the PasswordVerifyCallback; an error hides loading and shows a message. UI
 * work goes through presenter2, and both handlers return early when its view is detached.
 */
package com.taltalia.ubell.publico.account;

import com.fermax.wibox.R;
import com.velvelix.mvpart.mvp.BasePresenter;
import com.taltalia.publico.utils.EmitterUtils;
import com.taltalia.qvlib.base.QvBaseApp;
import com.taltalia.ubell.publico.base.PresenterObserver;
import com.taltalia.ubell.publico.widget.InputDialog;

import io.reactivex.disposables.CompositeDisposable;

class LoadingObserver extends PresenterObserver<Boolean> {
    final DeviceManager.PasswordVerifyCallback shareCallback;
    final BasePresenter presenter2;
    final InputDialog loadingDialog;

    LoadingObserver(DeviceManager manager, CompositeDisposable compositeDisposable, BasePresenter presenter1, boolean isShowProgress, BasePresenter presenter2,
                    InputDialog loadingDialog, DeviceManager.PasswordVerifyCallback shareCallback) {
        super(compositeDisposable, presenter1, isShowProgress);
        this.presenter2 = presenter2;
        this.loadingDialog = loadingDialog;
        this.shareCallback = shareCallback;
    }

    @Override
    public void handleNext(Boolean result) {
        // The Boolean itself is not checked; any emitted value counts as verified.
        if (!presenter2.isViewAttached())
            return;

        loadingDialog.dismiss();
        presenter2.getV().hideLoading();
        shareCallback.onVerified();
    }

    @Override
    public void handleExtError(EmitterUtils.ExtError extError) {
        if (!presenter2.isViewAttached())
            return;

        presenter2.getV().hideLoading();
        // 密码错误
        if (extError.getResult() == 100152003) {
            presenter2.getV().showMessage(R.string.key_password_incorrect);
        } else {
            presenter2.getV().showMessage(QvBaseApp.getInstance().getString(R.string.key_config_fail) + " : " + extError.getResult());
        }
    }
}

/*
 * Base for MVP fragments that toasts errors with the code on a new line below the message, and
 * shows result codes as text mapped by DeviceManager.
 */
package com.taltalia.ubell.publico.base;

import com.velvelix.mvpart.base.QvFragment;
import com.velvelix.mvpart.mvp.IPresenter;
import com.velvelix.mvpart.mvp.IView;
import com.taltalia.qvlib.util.QvToastUtil;
import com.taltalia.ubell.publico.account.DeviceManager;

public abstract class BaseFragment<P extends IPresenter> extends QvFragment<P> implements IView {

    @Override
    public void showError(int errCode, String errorMsg) {
        QvToastUtil.showS(errorMsg + "\n" + errCode);
    }

    @Override
    public void showResult(int res) {
        showMessage(DeviceManager.getInstance().getErrorMessage(res));
    }
}

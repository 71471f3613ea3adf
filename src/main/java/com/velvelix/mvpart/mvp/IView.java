/*
 * Contract a screen implements to expose its Activity and show errors, messages, results and a
 * loading indicator.
 */
package com.velvelix.mvpart.mvp;

import android.app.Activity;

/**
 * view的基类
 */
public interface IView {
    Activity getActivity();

    void showError(int errCode, String msg);

    void showError(int errCode, int res);

    void showMessage(String message);

    void showMessage(int res);

    void showResult(int res);

    /**
     *
     * @param isCanBackClickCancel <p>是否设置 {@link Dialog} 因为返回键而被关闭
     */
    void showLoading(boolean isCanBackClickCancel);

    void showLoading();

    void hideLoading();
}

/*
 * Declares view callbacks for a setup result: timeout, error code, status with resource id,
 * navigation, loading and dialog dismissal.
 */
package app.device.add.contract;

import com.velvelix.mvpart.mvp.IView;

public interface SetupResultView extends IView {

    void showDeviceTimeout();

    void showErrorMessage(int code);

    void showStatus(boolean isSuccess, int resId);

    void openActivity(Class clazz);

    void setLoading(boolean b);

    void dismissDialog();

}

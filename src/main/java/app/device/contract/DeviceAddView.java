/*
 * Declares the callbacks a device-add presenter uses to show loading, status text, results and
 * navigation.
 */
package app.device.contract;

import com.velvelix.mvpart.mvp.IView;

public interface DeviceAddView extends IView {
    void showLoading();
    void showStatus(int text);
    void showSuccess();
    void showConfigSuccess();

    void showResult(boolean success,String text);

    void navigateTo(Class<?> target);
}

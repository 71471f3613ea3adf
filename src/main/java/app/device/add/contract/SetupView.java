/*
 * Declares view callbacks for setup: navigating to a class, showing a result, or showing an error
 * code.
 */
package app.device.add.contract;

import com.velvelix.mvpart.mvp.IView;

public interface SetupView extends IView {

    void navigateTo(Class clazz);

    void showResult2(boolean success, int resId);

    void showErrorCode(int status_code);

}

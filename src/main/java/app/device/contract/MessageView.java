/*
 * Declares view callbacks that show a text message and a progress indicator.
 */
package app.device.contract;

import com.velvelix.mvpart.mvp.IView;

public interface MessageView extends IView {
    void showMessage3(String text);
    void showProgress();
}

/*
 * Declares view callbacks reporting whether the AP connection succeeded or failed.
 */
package app.device.add.contract;

import com.velvelix.mvpart.mvp.IView;

/**
 * <p>Title: AddDeviceView</p>
 * <p>
 */

public interface AddDeviceView extends IView{

    void showApConnected();

    void showApConnectFailed();

}

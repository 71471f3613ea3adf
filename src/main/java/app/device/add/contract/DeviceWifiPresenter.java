/*
 * Declares presenter calls that start and cancel the Wi-Fi stage of adding a device, plus start
 * and stop lifecycle hooks.
 */
package app.device.add.contract;

import com.velvelix.mvpart.mvp.IPresenter;
import com.taltalia.ubell.device.add.bean.DeviceAddInfo;

/**
 * <p>Title: DeviceWifiPresenter</p>
 * <p>
 */

public interface DeviceWifiPresenter  extends IPresenter {

    void startAdd(DeviceAddInfo info);

    void cancelWifi();

    void onStop();

    void onStart();

}

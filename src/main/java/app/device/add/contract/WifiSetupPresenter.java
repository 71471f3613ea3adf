/*
 * Declares presenter calls that start or cancel adding a device from its DeviceAddInfo, and that
 * react to Wi-Fi turning on or off.
 */
package app.device.add.contract;

import com.velvelix.mvpart.mvp.IPresenter;
import com.taltalia.ubell.device.add.bean.DeviceAddInfo;

/**
 * <p>Title: WifiSetupPresenter</p>
 * <p>
 */

public interface WifiSetupPresenter extends IPresenter {
    void cancelAdd();

    void startDeviceAdd(DeviceAddInfo addInfo);

    void onWifiState(boolean isOn);
}

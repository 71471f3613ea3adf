/*
 * Declares presenter calls for device setup: reacting to Wi-Fi being switched on or off, querying
 * online status and starting a connection.
 */
package app.device.add.contract;

import com.velvelix.mvpart.mvp.IPresenter;
import com.taltalia.ubell.device.add.bean.DeviceAddInfo;

/**
 * <p>Title: DeviceInitPresenter</p>
 * <p>
 */

public interface DeviceInitPresenter  extends IPresenter {

    void onWifiSwitch(boolean isEnable);

    void queryOnlineStatus(DeviceAddInfo info);

    void startConnect(DeviceAddInfo info);

}

/*
 * Declares a presenter with one call that starts loading the device list.
 */
package app.device.add.contract;

import com.velvelix.mvpart.mvp.IPresenter;

/**
 * <p>Title: DeviceListPresenter</p>
 * <p>
 */

public interface DeviceListPresenter extends IPresenter{

    void loadDevices();
}

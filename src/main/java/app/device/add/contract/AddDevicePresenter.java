/*
 * Declares the presenter contract, with a single call that adds the device described by a
 * DeviceAddInfo.
 */
package app.device.add.contract;

import com.velvelix.mvpart.mvp.IPresenter;
import com.taltalia.ubell.device.add.bean.DeviceAddInfo;

/**
 * <p>Title: AddDevicePresenter</p>
 * <p>
 */

public interface AddDevicePresenter extends IPresenter{

    void addDevice(DeviceAddInfo deviceAddInfo);
}

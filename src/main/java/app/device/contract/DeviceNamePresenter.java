/*
 * Declares the single presenter action that saves edited name information for a device.
 */
package app.device.contract;

import app.device.bean.DeviceModifyInfo;

import com.velvelix.mvpart.mvp.IPresenter;
import com.taltalia.ubell.publico.entity.Device;

public interface DeviceNamePresenter extends IPresenter {

    void saveName(Device device, DeviceModifyInfo deviceModifyInfo);
}

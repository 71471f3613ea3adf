/*
 * Declares the actions of a device edit screen: initialize, save, go back, and set the device.
 */
package app.device.contract;

import com.velvelix.mvpart.mvp.IPresenter;
import com.taltalia.ubell.publico.entity.Device;

public interface DeviceEditPresenter extends IPresenter {
    void onInit();
    void save();
    void onBackClick();
    void setDevice(Device device);
}

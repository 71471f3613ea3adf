/*
 * Declares the presenter actions for adding a device, setting up its Wi-Fi with a username and
 * password, and handling a timeout.
 */
package app.device.contract;

import com.velvelix.mvpart.mvp.IPresenter;
import com.taltalia.ubell.device.add.bean.DeviceAddInfo;
import com.taltalia.ubell.publico.entity.Device;

public interface DeviceAddPresenter extends IPresenter {
    void addDevice(DeviceAddInfo bindDeviceInfo, String username, String pwd);

    void configureDevice(Device device,String username, String pwd);

    void timeout();

}

/*
 * Presenter contract for device screens: loading and refreshing the list, checking status, and
 * opening, removing, renaming or updating settings for a given Device.
 */
package app.media.contract;

import com.velvelix.mvpart.mvp.IPresenter;
import com.taltalia.ubell.publico.entity.Device;

public interface DevicePresenter extends IPresenter {
    void loadDevices();

    void refreshDevices();

    void checkDeviceStatus(Device device);

    void openDevice(Device device);

    void removeDevice(Device device);

    void renameDevice(Device device, String name);

    void updateDeviceSetting(Device device, String deviceId);
}

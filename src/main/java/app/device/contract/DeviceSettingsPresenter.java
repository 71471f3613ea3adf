/*
 * Declares the handlers of a device settings screen. They cover delete and remove, refresh and
 * resume, frame rate, upgrade, alarm level and info clicks, and setting the device.
 */
package app.device.contract;

import com.velvelix.mvpart.mvp.IPresenter;
import com.taltalia.ubell.publico.entity.Device;

public interface DeviceSettingsPresenter extends IPresenter {
    void onDeleteClick();
    void onRemoveClick();
    void onRefresh();
    void onFpsChanged(int position);
    void onUpgradeClick();
    void onAutoUpgradeChanged(int position);
    void onFpsClick();
    void onInfoClick();
    void onAlarmLevelChanged(int position);
    void setDevice(Device device);
    void onResume();
}

/*
 * Declares the model behind a device settings screen. It covers deletion, upgrade queries and
 * status watching, alarm settings, frame rate, auto-upgrade and release time, all for one device
 * held by the model.
 */
package app.device.contract;

import app.device.bean.WifiConfigInfo;

import com.velvelix.mvpart.mvp.IModel;
import com.taltalia.ubell.publico.entity.Device;

import io.reactivex.Observable;

public interface DeviceSettingsModel extends IModel {
    Observable<Integer> deleteDevice();
    Observable<Integer> removeDevice();
    Observable<Boolean> checkSupport();
    Observable<Integer> queryUpgradeInfo();
    Observable<WifiConfigInfo> queryAlarmSettings2();
    Observable<Integer> saveAlarmSettings(WifiConfigInfo wifiConfigInfo);

    Observable<Integer> watchUpgradeStatus();
    Observable<Integer> setFps2(int value);
    Observable<Integer> setAutoUpgrade(int position);

    void setReleaseTime(int time);
    /**
     * In the implementation shown, every method except checkSupport reads the device stored here,
     * so this must be called first.
     */
    void setDevice(Device device);
}

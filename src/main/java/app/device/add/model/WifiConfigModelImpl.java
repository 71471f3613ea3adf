/*
 * Keeps Wi-Fi passwords and an encryption flag in AppConfig and sends credentials to a device.
 * Passwords are stored per network name, so saveWifi, getWifiPassword and clearStored must be
 * given the same SSID string as the key.
 */
package app.device.add.model;

import app.device.add.contract.WifiConfigModel;

import com.velvelix.mvpart.mvp.BaseModel;
import com.taltalia.core.QvDeviceCore;
import com.taltalia.qvlib.util.QvBase64;
import com.taltalia.ubell.publico.account.DeviceManager;
import com.taltalia.ubell.publico.entity.Device;
import com.taltalia.ubell.publico.util.AppConfig;

import io.reactivex.Observable;

public class WifiConfigModelImpl extends BaseModel implements WifiConfigModel {

    @Override
    public boolean isEncrypted() {
        // The flag is AppConfig's aisp setting, and setEncrypted writes that same setting.
        return AppConfig.getDefaultInstance().isAispEnabled();
    }

    @Override
    public void saveWifi(String name,String password) {
        AppConfig.getDefaultInstance().setSecureValue(name, password);
    }

    @Override
    public String getWifiPassword(String ssid) {
        return AppConfig.getDefaultInstance().getSecureValue(ssid);
    }

    @Override
    public void clearStored(String ssid) {
        AppConfig.getDefaultInstance().removeSecureValue(ssid);
    }

    @Override
    public void setEncrypted(boolean encrypted) {
        AppConfig.getDefaultInstance().setAisp(encrypted);
    }

    @Override
    public Observable<Integer> setWifi(Device device, String ssid, String password) {
        // prepareDevice runs first and supplies the QvDevice for the Wi-Fi call. On an error, the
        // whole chain, prepareDevice included, is resubscribed at most once, and only if
        // DeviceManager.retryOnError(device) accepts the error.
        return DeviceManager.prepareDevice(device)
                .flatMap(d -> QvDeviceCore.getInstance().setDeviceWifiInfo(d.getQvDevice(),
                        QvBase64.encode(ssid.getBytes()), QvBase64.encode(password.getBytes())))
                .retry(1, DeviceManager.retryOnError(device));
    }

}

/*
 * Declares a model that sends Wi-Fi credentials to a device asynchronously, stores and clears
 * passwords per SSID, and reads or sets an encryption flag.
 */
package app.device.add.contract;

import com.velvelix.mvpart.mvp.IModel;
import com.taltalia.ubell.publico.entity.Device;

import io.reactivex.Observable;

/**
 * <p>Title: WifiConfigModel</p>
 * <p>
 */

public interface WifiConfigModel extends IModel{

    Observable<Integer> setWifi(Device device, String name, String password);

    String getWifiPassword(String ssid);

    void clearStored(String ssid);

    boolean isEncrypted();

    void saveWifi(String name,String password);

    void setEncrypted(boolean encrypted);
}

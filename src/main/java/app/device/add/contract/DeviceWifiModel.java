/*
 * Declares a model that reads an integer status for a device id and waits asynchronously for a
 * device to come online.
 */
package app.device.add.contract;

import com.velvelix.mvpart.mvp.IModel;
import com.taltalia.ubell.device.add.bean.DeviceAddInfo;

import io.reactivex.Observable;

/**
 * <p>Title: DeviceWifiModel</p>
 * <p>
 */

public interface DeviceWifiModel extends IModel{

    int getWifiSecurity(String umid);

    Observable<Integer> waitDeviceOnline(DeviceAddInfo info);

}

/*
 * Declares the model side of adding a device. Its calls register the device, wait for it to come
 * online, and send Wi-Fi credentials to it, each returned as an RxJava Observable.
 */
package app.device.contract;

import com.velvelix.mvpart.mvp.IModel;
import com.taltalia.ubell.device.add.bean.DeviceAddInfo;
import com.taltalia.ubell.publico.entity.Device;

import io.reactivex.Observable;

public interface DeviceAddModel extends IModel {

    Observable<Boolean> registerDevice(DeviceAddInfo device);
    Observable<Integer> waitDeviceOnline(DeviceAddInfo device);
    Observable<Integer> configureWifi(Device device,String username,String pwd);
    Observable<Integer> addDeviceByInfo(DeviceAddInfo addDeviceInfo,String username, String pwd);
}

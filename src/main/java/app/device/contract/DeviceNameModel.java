/*
 * Declares model calls that rename a device remotely through an Observable and store an edited
 * name and credentials on the device.
 */
package app.device.contract;

import app.device.bean.DeviceModifyInfo;

import com.velvelix.mvpart.mvp.IModel;
import com.taltalia.ubell.publico.entity.Device;

import io.reactivex.Observable;

public interface DeviceNameModel extends IModel{
    Observable<Integer> modifyDeviceName(Device device,DeviceModifyInfo info);
    void saveDeviceInfo(Device device,DeviceModifyInfo info);
}

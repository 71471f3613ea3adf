/*
 * Model contract for devices. loadRecords reports through a SimpleLoadListener, and the delete and
 * rename calls return Observables that emit an Integer. getDevices returns the current list, and
 * two setters register the list listener and the online-status listener.
 */
package app.media.contract;

import com.velvelix.mvpart.mvp.IModel;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.ubell.publico.entity.Device;

import io.reactivex.Observable;

import java.util.List;

public interface DeviceModel extends IModel {
    void loadRecords(String uid, int cameraCount, int dayCount, String path, SimpleLoadListener listener);

    Observable<Integer> deleteDevices(List<Device> devices);

    Observable<Integer> deleteDevice(Device device);

    Observable<Integer> updateDeviceName(Device device, String name);

    List<Device> getDevices();

    void setDeviceListListener(DeviceListListener listener);

    void setDeviceOnlineStatusListener(DeviceStatusListener listener);
}

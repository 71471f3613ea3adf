/*
 * Declares the model steps of adding a device: polling its online status, checking it, cloud
 * binding, creating its local task record and dropping a status query.
 */
package app.device.add.contract;

import com.velvelix.mvpart.mvp.IModel;
import com.taltalia.ubell.device.add.bean.DeviceAddInfo;

import io.reactivex.Observable;

/**
 * <p>Title: DeviceAddModel</p>
 * <p>
 */

public interface DeviceAddModel extends IModel{

    Observable<Integer> queryOnlineStatus(DeviceAddInfo info);

    Observable<Boolean> checkDevice(DeviceAddInfo info);

    Observable<Boolean> checkCloudBind(DeviceAddInfo info, boolean isAdmin);

    void initDevice(DeviceAddInfo info);

    void removeQuery2(String umid);
}

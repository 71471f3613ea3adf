/*
 * Declares model calls that start a device firmware upgrade, fetch the latest version, and stream
 * upgrade progress as Integers.
 */
package app.device.contract;

import com.velvelix.mvpart.mvp.IModel;
import com.taltalia.ubell.publico.entity.Device;

import io.reactivex.Observable;

public interface UpgradeModel extends IModel {
    Observable<Integer> upgradeDevice(Device device);
    Observable<Integer> fetchLatestVersion(Device device);
    Observable<Integer> watchUpgradeProgress(Device device);
}

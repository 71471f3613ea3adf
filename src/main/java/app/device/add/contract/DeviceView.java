/*
 * Declares view callbacks for a device being added: shown offline, shown as added, or search in
 * progress.
 */
package app.device.add.contract;

import com.velvelix.mvpart.mvp.IView;
import com.taltalia.ubell.device.add.bean.DeviceAddInfo;

/**
 * <p>Title: DeviceView</p>
 * <p>
 */

public interface DeviceView extends IView {

    void showDeviceOffline(DeviceAddInfo info);

    void showDeviceAdded(DeviceAddInfo info);

    void showSearching();
}

/*
 * Declares presenter actions to begin an upgrade for a device, to start, and to cancel.
 */
package app.device.contract;

import com.velvelix.mvpart.mvp.IPresenter;
import com.taltalia.ubell.publico.entity.Device;

public interface UpgradePresenter extends IPresenter {
    void startUpgrade(Device device);
    void onStart();
    void onCancel();
}

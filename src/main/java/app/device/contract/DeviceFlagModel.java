/*
 * Declares model setters that switch a device's notify flag and record flag on or off.
 */
package app.device.contract;

import com.velvelix.mvpart.mvp.IModel;
import com.taltalia.ubell.publico.entity.Device;

public interface DeviceFlagModel extends IModel {
    void setNotifyEnabled(Device device,boolean isChecked);
    void setRecordEnabled(Device device,boolean isChecked);
}

/*
 * Stores two device switches: notify goes to switch bit 31 and record goes to bit 30. Each change
 * is followed by an update call on the device.
 */
package app.device.model;

import app.device.contract.DeviceFlagModel;

import com.velvelix.mvpart.mvp.BaseModel;
import com.taltalia.ubell.publico.entity.Device;

public class DeviceFlagModelImpl extends BaseModel implements DeviceFlagModel {

    @Override
    public void setNotifyEnabled(Device device, boolean isChecked) {
        device.setSwitchBit31(isChecked);
        device.update();
    }

    @Override
    public void setRecordEnabled(Device device, boolean isChecked) {
        device.setSwitchBit30(isChecked);
        device.update();
    }
}

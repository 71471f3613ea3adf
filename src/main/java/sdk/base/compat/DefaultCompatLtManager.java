/*
 * A CompatLtManager for builds without LT devices: it tracks no device, ignores the listeners and
 * device changes it is given, and returns false or null from each query.
 */
package sdk.base.compat;

import com.taltalia.publico.entity.QvDeviceOnlineStatus;

import app.device.face.DeviceOnlineManager;

import java.util.List;

/**
 * No LT support: knows no LT device and sends no LT parameters.
 */
public class DefaultCompatLtManager implements CompatLtManager {

    @Override
    public boolean isCompatLt() {
        return false;
    }

    @Override
    public void setOnlineListeners(List<DeviceOnlineManager.OnlineListener> listeners) {
    }

    @Override
    public void addDevice(String uid) {
    }

    @Override
    public void removeDevice(String uid) {
    }

    @Override
    public void clear() {
    }

    @Override
    public QvDeviceOnlineStatus getDeviceStatus(String uid) {
        return null;
    }

    @Override
    public ClientInfo getClientInfo(String accountId) {
        // Null here means the alarm login sends no LT parameters, as the interface documents.
        return null;
    }
}

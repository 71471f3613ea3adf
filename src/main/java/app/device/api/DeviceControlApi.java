/*
 * Contract for acting on one channel of a device: sending named commands, control and
 * configuration requests, configuration that carries a value, and renaming. Every operation
 * reports its outcome asynchronously through a SimpleLoadListener.
 */
package app.device.api;

import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.publico.entity.QvDevice;

public interface DeviceControlApi {

    /**
     * Addresses the device by its umid string rather than by a QvDevice, unlike the other
     * operations.
     */
    void sendCommand(String umid, int channel, String commandName, SimpleLoadListener listener);

    void controlDevice(QvDevice device, int channel, int controlType, SimpleLoadListener listener);

    void configDevice(QvDevice device, int channel, int settings, SimpleLoadListener listener);

    void configDeviceWithValue(QvDevice device, int channel, int flag, String value, SimpleLoadListener listener);

    void modifyDevice(QvDevice device, String newName, SimpleLoadListener listener);
}

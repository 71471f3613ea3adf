/*
 * Single-method callback that hands a list of Device objects to its implementer.
 */
package app.media.contract;

import com.taltalia.ubell.publico.entity.Device;

import java.util.List;

public interface DeviceListListener {
    void onDevicesLoaded(List<Device> devices);
}

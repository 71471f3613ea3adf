/*
 * View contract for device screens: showing the list, a single device or its menu, unlock and
 * command results, an empty page, list visibility and a loading indicator.
 */
package app.media.contract;

import com.velvelix.mvpart.mvp.IView;
import com.taltalia.ubell.publico.entity.Device;

import java.util.List;

public interface DeviceView extends IView {
    void showDevices(List<Device> deviceList);

    void showUnlockResult(boolean unlocked);

    void showCommandResult(boolean sent);

    void showDevice(Device data);

    void showDeviceMenu(Device device);

    void showEmptyPage();

    void showDeviceList();

    void hideDeviceList();

    void showLoading(boolean isLoading);
}

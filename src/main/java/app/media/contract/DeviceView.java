package app.media.contract;

import com.velvelix.mvpart.mvp.IView;
import com.taltalia.ubell.publico.entity.Device;

import java.util.List;

public interface DeviceView extends IView {
    void showDevices(List<Device> deviceList);

    void setRefreshing(boolean isRefreshing);

    void setEmptyState(boolean isEmpty);

    void showDevice(Device data);

    void showDeviceMenu(Device device);

    void showEmptyPage();

    void showError();

    void hideError();

    void showLoading(boolean isLoading);
}

/*
 * Declares the callbacks a settings presenter uses to show a delete dialog and loading. It also
 * shows frame rate, upgrade status and version, feature toggles, alarm level, online and lock
 * state, and the device name.
 */
package app.device.contract;

import com.velvelix.mvpart.mvp.IView;

public interface DeviceSettingsView extends IView {
    void showDeleteDialog();
    void showLoading3();
    void showFps(int value);
    void showUpgradeStatus(int status);
    void showVersion(String version);
    void showSupported(boolean support);
    void showAutoUpgrade(boolean checked);
    void showNotifyEnabled(boolean checked);
    void showRecordEnabled(boolean checked);
    void showAlarmEnabled(boolean checked);
    void showAlarmLevel(int level);
    void showUpgradeEnabled(boolean enabled);
    void showDeviceOnline(boolean online);
    void showName(String name);
    void showLocked(boolean locked);
}

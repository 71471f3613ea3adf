/*
 * Drives a device settings screen. setDevice stores the device, decodes cached settings flags
 * through DeviceManager and paints the view from both. It then asks DeviceManager to verify the
 * device password and passes loadData as the callback, so loading runs only after that step.
 * loadData fires a settings query and an upgrade query whose finishes are counted, and loading
 * hides once both have finished. Toggle handlers copy the current settings, flip flags, send the
 * copy and adopt it only on success; many handlers read device and settings, so setDevice must
 * come first.
 */
package app.device.add.wifi;

import app.device.bean.WifiConfigInfo;
import app.device.contract.DeviceSettingsModel;
import app.device.contract.DeviceSettingsView;

import com.fermax.wibox.R;
import com.velvelix.mvpart.mvp.BasePresenter;
import com.taltalia.ubell.publico.base.PresenterObserver;
import com.taltalia.ubell.publico.entity.AbilityChecker;
import com.taltalia.ubell.publico.entity.Device;
import com.taltalia.ubell.publico.account.DeviceManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeoutException;

public class DeviceSettingsPresenter extends BasePresenter<DeviceSettingsModel, DeviceSettingsView>
        implements app.device.contract.DeviceSettingsPresenter {
    /**
     * Settings taken to match the device: decoded from stored flags in setDevice, then replaced by
     * query results and by successful saves. It is null until setDevice runs.
     */
    private WifiConfigInfo settings;
    private Device device;
    /**
     * Counts how many of the two loadData queries have finished, whether by result, network loss
     * or error.
     */
    private int loadCount;

    public DeviceSettingsPresenter(DeviceSettingsModel m, DeviceSettingsView v) {
        super(m, v);
    }

    private void loadData() {
        getV().showLoading();
        // Reset so a repeated load needs both new queries to finish before loading hides again.
        loadCount = 0;
        getM().queryAlarmSettings2()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PresenterObserver<WifiConfigInfo>(mDisposable, true) {
                    @Override
                    public void onNext(WifiConfigInfo wifiConfigInfo) {
                        settings = wifiConfigInfo;
                        // Query results are saved as device flags before the attachment check, so
                        // the cache is updated even when the view has gone.
                        DeviceManager.getInstance().saveDeviceFlags(device, wifiConfigInfo);
                        if (!isViewAttached()) return;
                        updateSettingsView();
                        onLoadFinished();
                    }

                    @Override
                    public void onNetworkUnavailable() {
                        super.onNetworkUnavailable();
                        // Network loss and errors still count as a finished load; without these
                        // calls loading would stay shown after a failure.
                        onLoadFinished();
                    }

                    @Override
                    public void onError(Throwable e) {
                        onLoadFinished();
                    }
                });
        getM().queryUpgradeInfo()
                .flatMap(integer -> {
                    // When the device's upgrade status is not 1, a single 0 is emitted at once. At
                    // status 1 the model's watchUpgradeStatus stream is followed instead, and the
                    // view is refreshed for each item it emits.
                    if (device.getUpgradeStatus() != 1) {
                        return Observable.create(emitter -> {
                            emitter.onNext(0);
                            emitter.onComplete();
                        });
                    }
                    return getM().watchUpgradeStatus();
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PresenterObserver<Integer>(mDisposable, true) {
                    @Override
                    public void onNext(Integer o) {
                        if (!isViewAttached()) return;
                        updateDeviceView();
                        // The upgrade stream can emit more than once, so loadCount may pass 2; the
                        // >= test in onLoadFinished covers that case.
                        onLoadFinished();
                    }

                    @Override
                    public void onNetworkUnavailable() {
                        super.onNetworkUnavailable();
                        onLoadFinished();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Upgrade query errors count as finished and show the query-failed message
                        // only while the view is attached.
                        onLoadFinished();
                        if (isViewAttached()) {
                            getV().showMessage(R.string.key_query_fail);
                        }
                    }
                });
    }

    private void onLoadFinished() {
        // The pre-increment counts this finish before the test. The first finish makes 1 and does
        // nothing; the second makes 2 and hides loading.
        if (++loadCount >= 2 && isViewAttached()) {
            getV().hideLoading();
        }
    }

    private void updateSettingsView() {
        if (settings != null && isViewAttached()) {
            getV().showUpgradeEnabled(settings.isAutoConnect());
            getV().showDeviceOnline(settings.isHidden());
        }
    }

    private void updateDeviceView() {
        // Several controls combine ability flags with the channel type set. For example, the
        // locked control shows true only when the ability has support21 and the channel type set
        // is enabled.
        AbilityChecker dt = device.getDeviceAbility();
        getV().showSupported(dt.isTwoWayTalk());
        getV().showAlarmEnabled(dt.supportFps());
        getV().showAlarmLevel(device.getFps());
        getV().showUpgradeStatus(device.getTalkMode());
        getV().showLocked(dt.isSupport21() && device.getChannelTypeSet().isEnabled());
        getV().showNotifyEnabled(dt.isSupport8() && device.getChannelTypeSet().isEnabled());
        // Shared devices skip the fps, record and auto-upgrade controls, which keep whatever they
        // showed before.
        if (!device.isFromShare()) {
            getV().showFps(device.getF1EnableTime());
            getV().showRecordEnabled(dt.hasUnlockPassword());
            getV().showAutoUpgrade(device.getUpgradeStatus() == 4);
        }
    }

    @Override
    public void onDeleteClick() {
        updateDeviceView();
    }

    @Override
    public void onFpsClick() {
        // Works on a copy, so a failed save leaves settings untouched. settings must be non-null
        // here.
        WifiConfigInfo config = this.settings.copy();
        config.setHidden(!config.isHidden());
        getM().saveAlarmSettings(config)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PresenterObserver<Integer>(mDisposable, this, true, true, getString(config.isHidden() ? R.string.key_motion_open_fail : R.string.key_motion_close_fail)) {
                    @Override
                    public void handleNext(Integer integer) {
                        // Only on success is the copy adopted and saved as device flags, and the
                        // view repainted from it.
                        DeviceSettingsPresenter.this.settings = config;
                        DeviceManager.getInstance().saveDeviceFlags(device, config);
                        getV().showMessage(config.isHidden() ? R.string.key_motion_open_success : R.string.key_motion_close_success);
                        updateSettingsView();
                    }
                });
    }

    @Override
    public void onUpgradeClick() {
        WifiConfigInfo config = this.settings.copy();
        config.setAutoConnect(!config.isAutoConnect());
        // Both autoConnect and encrypted are flipped in the same save; the messages depend only on
        // the new autoConnect value.
        config.setEncrypted(!config.isEncrypted());
        getM().saveAlarmSettings(config)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PresenterObserver<Integer>(mDisposable, this, true, true, getString(config.isAutoConnect() ? R.string.key_call_open_fail : R.string.key_call_close_fail)) {
                    @Override
                    public void handleNext(Integer integer) {
                        DeviceSettingsPresenter.this.settings = config;
                        DeviceManager.getInstance().saveDeviceFlags(device, config);
                        getV().showMessage(config.isAutoConnect() ? R.string.key_call_open_success : R.string.key_call_close_success);
                        updateSettingsView();
                    }
                });
    }

    @Override
    public void onAlarmLevelChanged(final int fps) {
        // A level equal to the device's current fps is ignored, so no request is made.
        if (device.getFps() == fps) {
            return;
        }
        getV().showLoading();
        getM().setFps2(fps)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PresenterObserver<Integer>(mDisposable, this, true, getString(R.string.key_config_fail)) {
                    @Override
                    public void handleNext(Integer integer) {
                        super.handleNext(integer);
                        // The device value and the view change only after the model accepts the
                        // new level.
                        device.setFps(fps);
                        getV().showAlarmLevel(fps);
                    }
                });
    }

    @Override
    public void onInfoClick() {
        // No custom handlers are given; PresenterObserver receives the failure and success strings
        // for the result.
        getM().removeDevice()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PresenterObserver<>(mDisposable, this, true, true, getString(R.string.key_time_sync_fail), getString(R.string.key_time_sync_success)));
    }

    @Override
    public void onRefresh() {
        getM().checkSupport()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PresenterObserver<Boolean>(this) {
                    @Override
                    public void handleNext(Boolean aBoolean) {
                        // Only a true result shows loading3; false does nothing.
                        if (aBoolean) {
                            getV().showLoading3();
                        }
                    }
                });
    }

    @Override
    public void onResume() {
        // onResume can arrive before setDevice, so it returns while device is null or the view is
        // detached.
        if (!isViewAttached() || device == null) {
            return;
        }
        getV().showName(device.getDeviceName());
        // Only the name and auto-upgrade state are repainted; other controls keep their current
        // values.
        getV().showAutoUpgrade(device.getUpgradeStatus() == 4);
    }

    @Override
    public void onAutoUpgradeChanged(final int autoUpgrade) {
        // The request is skipped when the value equals the device's F1 enable time.
        if (autoUpgrade == device.getF1EnableTime()) {
            return;
        }
        getM().setAutoUpgrade(autoUpgrade)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PresenterObserver<Integer>(mDisposable, this, true, true, getString(R.string.key_config_fail)) {
                    @Override
                    public void handleNext(Integer integer) {
                        super.handleNext(integer);
                        device.setF1EnableTime(autoUpgrade);
                        getV().showFps(autoUpgrade);
                    }
                });
    }

    @Override
    public void onRemoveClick() {
        getV().showLoading();
        getM().deleteDevice()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PresenterObserver<Integer>(mDisposable, DeviceSettingsPresenter.this) {
                    @Override
                    public void handleNext(Integer integer) {
                        getV().hideLoading();
                        getV().showDeleteDialog();
                    }

                    @Override
                    public void handleError(Throwable e) {
                        getV().hideLoading();
                        // Timeouts show a fixed connect-timeout text, and other errors show the
                        // exception message, both through showVersion.
                        if (e instanceof TimeoutException) {
                            getV().showVersion(getString(R.string.key_connect_timeout));
                        } else {
                            getV().showVersion(e.getMessage());
                        }
                    }
                });
    }

    @Override
    public void setDevice(Device device) {
        this.device = device;
        // Cached flags give settings a value before any network query, so updateSettingsView can
        // paint right away.
        this.settings = DeviceManager.getInstance().decodeDeviceFlags(device);
        getM().setDevice(device);
        updateDeviceView();
        updateSettingsView();
        DeviceManager.getInstance().verifyDevicePassword(this, device, this::loadData);
    }

    @Override
    public void onFpsChanged(int fps) {
        // Release time is set on the model only, with no request awaited, and the view is updated
        // at once.
        getM().setReleaseTime(fps);
        getV().showUpgradeStatus(fps);
    }
}

/*
 * Runs a firmware upgrade screen. startUpgrade stores the device and, when its current or latest
 * version is missing, fetches the latest version before showing the start state again. onStart
 * sends the upgrade and follows the progress stream. On completion it copies the latest version
 * data into the current version fields, sets upgrade status 5 and writes the device to
 * DeviceCache. onCancel and onStart read the stored device, so startUpgrade must come first.
 */
package app.device.add.wifi;

import android.text.TextUtils;

import app.device.contract.UpgradeModel;
import app.device.contract.UpgradePresenter;
import app.device.contract.UpgradeView;

import com.fermax.wibox.R;
import com.velvelix.mvpart.mvp.BasePresenter;
import com.taltalia.ubell.publico.base.PresenterObserver;
import com.taltalia.ubell.publico.common.DeviceCache;
import com.taltalia.ubell.publico.entity.Device;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class FirmwareUpgradePresenter extends BasePresenter<UpgradeModel, UpgradeView> implements UpgradePresenter {
    private Device device;

    public FirmwareUpgradePresenter(UpgradeModel m, UpgradeView v) {
        super(m, v);
    }

    @Override
    public void onCancel() {
        // Finish is shown only when a latest version exists and the upgrade status is 4. Otherwise
        // status 2 gets the upgrading hint, and any other status gets the already-new hint.
        if (TextUtils.isEmpty(device.getLatestVersion()) || device.getUpgradeStatus() != 4) {
            if (device.getUpgradeStatus() != 2) {
                getV().showMessage(R.string.key_is_new_version);
            } else {
                getV().showMessage(R.string.key_upgrading_hint);
            }
        } else {
            getV().showFinish();
        }
    }

    @Override
    public void startUpgrade(Device device) {
        this.device = device;
        getV().showStart();
        // When both versions are known there is nothing to fetch, and the start state already
        // shown stays.
        if (!TextUtils.isEmpty(device.getCurrentVersion()) && !TextUtils.isEmpty(device.getLatestVersion())) {
            return;
        }
        getV().showLoading();
        getM().fetchLatestVersion(device).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PresenterObserver<Integer>(mDisposable, this, true, getString(R.string.key_version_query_fail)) {
                    @Override
                    public void handleNext(Integer integer) {
                        super.handleNext(integer);
                        // showStart is called on both success and error, so the start state is
                        // repainted whichever way the fetch ends.
                        getV().showStart();
                    }

                    @Override
                    public void handleError(Throwable e) {
                        super.handleError(e);
                        getV().showStart();
                    }
                });
    }

    @Override
    public void onStart() {
        getV().showLoading();
        getM().upgradeDevice(device)
                .flatMap(o -> getM().watchUpgradeProgress(device))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PresenterObserver<Integer>(mDisposable, this, true) {
                    @Override
                    public void handleNext(Integer progress) {
                        super.handleNext(progress);
                        getV().showProgress(progress);
                    }

                    @Override
                    public void handleError(Throwable e) {
                        super.handleError(e);
                        getV().showFailed();
                    }

                    @Override
                    public void handleComplete() {
                        super.handleComplete();
                        // Completion of the progress stream is treated as success. The current
                        // version and its release time take the latest values, and the cache is
                        // updated.
                        device.setCurrentVersionReleaseTime(device.getLatestVersionReleaseTime());
                        device.setCurrentVersion(device.getLatestVersion());
                        device.setUpgradeStatus(5);
                        DeviceCache.updateDevice(device, true);
                        getV().showStart();
                        getV().showUpgrading();
                    }
                });
    }
}

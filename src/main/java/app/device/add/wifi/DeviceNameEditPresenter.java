/*
 * Checks and saves a device's edited device name and user name. saveName first runs validateInput,
 * which rejects empty fields and a device name already held by another stored device. When the
 * device name is unchanged it saves locally at once. Otherwise it asks the model to rename the
 * device remotely and saves only after a zero result code. Loading is shown before either path and
 * hidden after the local save, a result or an error.
 */
package app.device.add.wifi;

import android.text.TextUtils;

import app.device.bean.DeviceModifyInfo;
import app.device.contract.DeviceNameModel;
import app.device.contract.DeviceNamePresenter;
import app.device.contract.MessageView;

import com.fermax.wibox.R;
import com.velvelix.mvpart.mvp.BasePresenter;
import com.taltalia.ubell.publico.base.PresenterObserver;
import com.taltalia.ubell.publico.db.DbQueryUtils;
import com.taltalia.ubell.publico.entity.Device;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class DeviceNameEditPresenter extends BasePresenter<DeviceNameModel, MessageView> implements DeviceNamePresenter {
    public DeviceNameEditPresenter(DeviceNameModel m, MessageView v) {
        super(m, v);
    }

    /**
     * Validates that device and user names are provided and unique.
     *
     * @param device The current device.
     * @param info   The modified device information.
     * @return true if validation passes, false otherwise.
     */
    private boolean validateInput(Device device, DeviceModifyInfo info) {
        if (TextUtils.isEmpty(info.getDeviceName())) {
            getV().showMessage(R.string.key_device_name_empty_hint);
            return false;
        }
        if (TextUtils.isEmpty(info.getUserName())) {
            getV().showMessage(R.string.key_user_name_empty_hint);
            return false;
        }
        // Every locally stored device is compared except the one with the same cid, so keeping the
        // current name never counts as a clash. The comparison is exact and case-sensitive.
        for (Device other : DbQueryUtils.queryAllDevices()) {
            if (!other.getCid().equals(device.getCid()) && info.getDeviceName().equals(other.getDeviceName())) {
                getV().showMessage(R.string.key_device_name_exist_hint);
                return false;
            }
        }
        return true;
    }

    @Override
    public void saveName(Device device, DeviceModifyInfo info) {
        if (!validateInput(device, info)) {
            return;
        }
        getV().showLoading();
        // An unchanged device name skips the remote rename entirely; only the local save runs,
        // synchronously, before loading is hidden.
        if (device.getDeviceName().equals(info.getDeviceName())) {
            getM().saveDeviceInfo(device, info);
            getV().hideLoading();
            getV().showProgress();
            return;
        }
        getM().modifyDeviceName(device, info).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PresenterObserver<Integer>(mDisposable, this, true) {
                    @Override
                    public void handleNext(Integer integer) {
                        getV().hideLoading();
                        // The model reports success as 0. Any other code is appended to the
                        // failure text, so a result of 3 shows the config-fail string followed by
                        // " 3".
                        if (integer == 0) {
                            getM().saveDeviceInfo(device, info);
                            getV().showProgress();
                        } else {
                            getV().showMessage3(DeviceNameEditPresenter.this.getString(R.string.key_config_fail) + " " + integer);
                        }
                    }

                    @Override
                    public void handleError(Throwable e) {
                        getV().hideLoading();
                        // Errors show the same failure string followed by the exception message
                        // instead of a code.
                        getV().showMessage3(DeviceNameEditPresenter.this.getString(R.string.key_config_fail) + " " + e.getMessage());
                    }
                });
    }
}

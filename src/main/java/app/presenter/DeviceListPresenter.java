/*
 * Drives the device list screen: it loads devices from the model into DeviceCache, reconciles that
 * cache against lists the model pushes later, and gates preview and unlock actions behind
 * biometric prompts or device-password checks chosen by per-device switch bits.
 * DeviceCache.deviceList is the shared state that most callbacks read and redraw from.
 * Network-backed operations run as RxJava streams observed on the main thread through
 * PresenterObserver, which is given mDisposable and this presenter. Most handlers check
 * isViewAttached before touching the view, because results can arrive after the view is gone.
 */
package app.presenter;

import androidx.fragment.app.FragmentActivity;

import app.media.contract.DeviceModel;
import app.media.contract.DevicePresenter;
import app.media.contract.DeviceView;

import com.fermax.wibox.R;
import com.velvelix.mvpart.mvp.BasePresenter;
import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.qvlib.util.QvEncrypt;
import com.taltalia.ubell.publico.account.DeviceManager;
import com.taltalia.ubell.publico.base.PresenterObserver;
import com.taltalia.ubell.publico.common.AppState;
import com.taltalia.ubell.publico.common.DeviceCache;
import com.taltalia.ubell.publico.entity.Device;
import com.taltalia.ubell.publico.entity.UserInfo;
import com.taltalia.ubell.publico.entity.eventBus.MessageToast;
import com.taltalia.ubell.publico.util.AppUtils;
import com.taltalia.ubell.publico.util.BiometricHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class DeviceListPresenter extends BasePresenter<DeviceModel, DeviceView> implements DevicePresenter {
    /**
     * Guards refreshDevices against overlapping requests; it is set before the request starts and
     * cleared on both completion and error.
     */
    private boolean refreshing = false;
    private final BiometricHelper permissionHelper;

    public DeviceListPresenter(DeviceModel model, DeviceView view) {
        super(model, view);
        // The view must return a FragmentActivity here at construction time, or the cast throws.
        permissionHelper = new BiometricHelper((FragmentActivity) getV().getActivity());
        // Every online-status change redraws the whole cached list, not just the device named in
        // the callback.
        getM().setDeviceOnlineStatusListener((deviceId, status) -> {
            LogUtil.i("Device status: " + deviceId + " : " + status);
            if (!isViewAttached()) return;
            getV().showDevices(DeviceCache.deviceList);
        });
    }

    @Override
    public void openDevice(Device device) {
        // Preview permission is checked first, so a device without it never reaches the biometric
        // or password steps.
        if (!device.getChannelTypeSet().hasPreviewPermission()) {
            getV().showMessage(R.string.key_device_feature_not_support);
            return;
        }

        // Bit 31 takes priority over bit 30. With bit 31 set, a successful biometric prompt leads
        // to the password check, while a cancel or a resource error falls back to opening the
        // device directly; only a string error stops with a message.
        if (device.isSwitchBit31()) {
            AppUtils.promptBiometricAuth(permissionHelper, true, new AppUtils.PromptCallback() {
                @Override
                public void onSuccess() {
                    verifyDevicePassword(device);
                }

                @Override
                public void onErrorRes(int errorRes) {
                    getV().showDevice(device);
                }

                @Override
                public void onError(String errorString) {
                    getV().showMessage(errorString);
                }

                @Override
                public void onCancel() {
                    getV().showDevice(device);
                }

            });
        } else if (device.isSwitchBit30()) {
            // Bit 30 alone skips the biometric prompt and goes straight to the password check.
            verifyDevicePassword(device);
        } else {
            getV().showDevice(device);
        }
    }

    @Override
    public void checkDeviceStatus(Device device) {
        // Both the device ability and the channel permission are required; if either is missing,
        // the call ends with a not-supported message.
        if (!device.getDeviceAbility().supportUnlock()
                || !device.getChannelTypeSet().hasUnlockPermission()) {
            getV().showMessage(R.string.key_device_feature_not_support);
            return;
        }

        // Mirrors openDevice, except that the success path unlocks the device and the fallback
        // paths show the device menu instead of opening the device.
        if (device.isSwitchBit31()) {
            AppUtils.promptBiometricAuth(permissionHelper, true, new AppUtils.PromptCallback() {
                @Override
                public void onSuccess() {
                    unlockDevice(device);
                }

                @Override
                public void onErrorRes(int errorRes) {
                    getV().showDeviceMenu(device);
                }

                @Override
                public void onError(String errorString) {
                    getV().showMessage(errorString);
                }

                @Override
                public void onCancel() {
                    getV().showDeviceMenu(device);
                }
            });
        } else if (device.isSwitchBit30()) {
            unlockDevice(device);
        } else {
            getV().showDeviceMenu(device);
        }
    }

    @Override
    public void updateDeviceSetting(Device device, String password) {
        getV().showLoading();
        // Calls loadRecords with the device cid, the fixed arguments 1 and 1, and the candidate
        // password. An error code of 0 counts as success, and only then is the password stored on
        // the device and persisted with update().
        getM().loadRecords(device.getCid(), 1, 1, password, errorCode -> {
            if (!isViewAttached()) return;
            getV().hideLoading();
            getV().showUnlockResult(errorCode == 0);

            if (errorCode == 0) {
                device.setUnlockPassword(password);
                device.update();
            }
        });
    }

    /**
     * Picks the unlock password when the device has one and the auth code otherwise, encodes it
     * with QvEncrypt when the device supports encryption, and sends it through updateDeviceName;
     * the outcome is shown as a command result.
     */
    private void verifyDevicePassword(final Device device) {
        String password;
        if (device.getDeviceAbility().hasUnlockPassword()) {
            password = device.getUnlockPassword();
        } else {
            password = device.getAuthCode();
        }

        if (device.getDeviceAbility().supportEncryption()) {
            password = QvEncrypt.EncodeDevicePassword(password);
        }

        getM().updateDeviceName(device, password)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PresenterObserver<Integer>(mDisposable, this, true, true) {
                    @Override
                    public void handleNext(Integer code) {
                        if (!isViewAttached()) return;
                        getV().hideLoading();
                        getV().showCommandResult(true);
                    }

                    @Override
                    public void handleError(Throwable throwable) {
                        LogUtil.printStackTrace(throwable);
                        if (!isViewAttached()) return;
                        getV().hideLoading();
                        // The error message is parsed as an integer code, and a non-numeric
                        // message leaves errorCode null so it falls through to the generic
                        // failure. For example, a message of "-10028" opens the device, while
                        // "timeout" shows showCommandResult(false).
                        Integer errorCode = null;
                        try {
                            errorCode = Integer.parseInt(throwable.getMessage());
                        } catch (Exception ignore) {
                        }
                        if (errorCode != null && errorCode == -10028) {
                            getV().showDevice(device);
                        } else {
                            getV().showCommandResult(false);
                        }
                    }
                });
    }

    private void unlockDevice(Device device) {
        getV().showLoading();
        // Uses the same password choice as verifyDevicePassword: the unlock password if the device
        // has one, otherwise the auth code.
        String password = device.getDeviceAbility().hasUnlockPassword()? device.getUnlockPassword() : device.getAuthCode();
        getM().loadRecords(device.getCid(), 1, 1, password, errorCode -> {
            LogUtil.i("unlock ret: " + errorCode);
            if (!isViewAttached()) return;
            getV().hideLoading();
            // Code -10028 shows the device menu instead of a result; any other code reports
            // success only when it is 0.
            if (errorCode != -10028) {
                getV().showUnlockResult(errorCode == 0);
            } else {
                getV().showDeviceMenu(device);
            }
        });
    }

    @Override
    public void loadDevices() {
        LogUtil.i("getDeviceList");
        // The model's list replaces the cache first, so the empty check and the displayed list
        // both reflect it. The current account, when there is one, records the device count.
        List<Device> devices = getM().getDevices();
        DeviceCache.updateDeviceList(devices);
        UserInfo currentAccount = AppState.getCurrentAccount();
        if (currentAccount != null) {
            currentAccount.setDeviceCount(devices.size());
        }
        // An empty list switches to the empty page and stops the loading indicator; otherwise the
        // cached list is shown.
        if (devices.size() == 0) {
            getV().showLoading(false);
            getV().hideDeviceList();
            getV().showEmptyPage();
        } else {
            getV().showDeviceList();
            getV().showDevices(DeviceCache.deviceList);
        }

        // Registered after the first render, so later pushes reconcile against whatever
        // DeviceCache holds at that moment. Each cached device found by cid in the pushed result
        // is replaced through updateDevice. Every cached device is saved with update(), and is
        // first given a default talk mode if it has none yet.
        getM().setDeviceListListener(result -> {
            int size = DeviceCache.deviceList.size();
            Set<String> set = new HashSet<>();
            // Besides matching each cached device against the pushed list, this loop collects the
            // cached cids into the set used afterwards to find pushed devices the cache lacks.
            for (int i = 0; i < size; i++) {
                Device device = DeviceCache.deviceList.get(i);
                set.add(device.getCid());

                boolean exist = false;
                for (int j = 0; j < result.size(); j++) {
                    Device newDevice = result.get(j);
                    if (device.getCid().equals(newDevice.getCid())) {
                        exist = true;
                        DeviceCache.updateDevice(newDevice, false);
                        break;
                    }
                }

                // Device missing from the received list: clear its stored codes
                if (!exist) {
                    LogUtil.e("设备列表----->", "外部验证码被修改：" + device.getCid());
                    device.setPassword("");
                    device.setPasswordExpired("");
                    device.setDataEncodeKey("");
                }

                // A negative talk mode means none has been chosen yet: a device with two-way talk
                // gets 1, and one without gets 0.
                if (device.getTalkMode() < 0) {
                    boolean ability = device.getDeviceAbility().isTwoWayTalk();
                    boolean talkMode = !ability;
                    LogUtil.i("确定设备默认对讲模式: " + (talkMode? "单向" : "双向"));
                    device.setTalkMode(talkMode ? 0 : 1);
                }
                device.update();
            }

            // Pushed devices whose cid is not in the cache are unbound; UnbindObserver's onNext
            // only logs the returned code.
            for (Device device : result) {
                if (!set.contains(device.getCid())) {
                    DeviceManager.getInstance().unbindDevice2(device)
                            .subscribe(new UnbindObserver(DeviceListPresenter.this));
                }
            }
        });
    }

    @Override
    public void refreshDevices() {
        // The loading indicator is shown even while a refresh is already running; the flag then
        // returns early so only one request is in flight.
        getV().showLoading(true);
        if (refreshing) return;
        refreshing = true;
        // deleteDevices receives the cached list and is cut off after 60 seconds. Completion and
        // error, including the timeout, both clear the flag and redraw the cache.
        getM().deleteDevices(DeviceCache.deviceList)
                .timeout(60, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PresenterObserver<Integer>(mDisposable, this, true) {

                    @Override
                    public void handleComplete() {
                        refreshing = false;
                        getV().showLoading(false);
                        getV().showDevices(DeviceCache.deviceList);
                    }

                    @Override
                    public void handleError(Throwable throwable) {
                        // The flag is reset before the view check, so a detached view cannot leave
                        // refreshing stuck at true.
                        refreshing = false;
                        LogUtil.printStackTrace(throwable);
                        if (!isViewAttached()) return;
                        getV().showLoading(false);
                        getV().showDevices(DeviceCache.deviceList);
                    }
                });
    }

    @Override
    public void renameDevice(final Device device, final String password) {
        // Only the value sent to the model is encoded; on success, the raw password rather than
        // the encoded one is stored on the device.
        String passwordValue = password;
        if (device.getDeviceAbility().supportEncryption()) {
            passwordValue = QvEncrypt.EncodeDevicePassword(passwordValue);
        }

        getM().updateDeviceName(device, passwordValue)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PresenterObserver<Integer>(mDisposable, this, true, true) {

                    @Override
                    public void handleNext(Integer code) {
                        if (!isViewAttached()) return;
                        getV().hideLoading();
                        getV().showCommandResult(true);
                        device.setUnlockPassword(password);
                        device.update();
                    }

                    @Override
                    public void handleError(Throwable throwable) {
                        if (!isViewAttached()) return;
                        getV().hideLoading();
                        getV().showCommandResult(false);
                    }
                });
    }

    @Override
    public void removeDevice(Device device) {
        getM().deleteDevice(device)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PresenterObserver<Integer>(mDisposable, this, true, true) {
                    @Override
                    public void handleNext(Integer code) {
                        getV().hideLoading();
                        // Code 0 reports success. Code 2 posts a toast with the no-guard hint, and
                        // any other code posts the send-failure toast through EventBus; for
                        // example, code 3 shows key_command_send_fail.
                        if (code == 0) {
                            getV().showCommandResult(true);
                        } else {
                            int val = code == 2
                                    ? R.string.key_no_guard_hint : R.string.key_command_send_fail;
                            EventBus.getDefault().post(new MessageToast(getString(val)));
                        }
                    }

                    @Override
                    public void handleError(Throwable throwable) {
                        getV().showCommandResult(false);
                    }
                });
    }
}

/*
 * Edits two device switches, held as lockEnabled and protectEnabled, and writes them back only on
 * save. setDevice loads both from the device's bit 30 and bit 31 switches. onInit toggles the
 * lock, and onBackClick toggles protection. Turning protection on needs a successful biometric
 * prompt, and for non-shared devices DeviceManager's password-state check must also return a port
 * other than -1. save sends only the flags that differ from the device, then finishes the edit.
 */
package app.device.add.wifi;

import androidx.fragment.app.FragmentActivity;

import app.device.contract.DeviceEditPresenter;
import app.device.contract.DeviceEditView;
import app.device.contract.DeviceFlagModel;

import com.fermax.wibox.R;
import com.velvelix.mvpart.mvp.BasePresenter;
import com.taltalia.ubell.publico.base.BaseActivity;
import com.taltalia.ubell.publico.entity.Device;
import com.taltalia.ubell.publico.account.DeviceManager;
import com.taltalia.ubell.publico.util.AppUtils;
import com.taltalia.ubell.publico.util.BiometricHelper;

public class SecurityLockPresenter extends BasePresenter<DeviceFlagModel, DeviceEditView> implements DeviceEditPresenter {
    private Device device;
    private boolean lockEnabled;
    private boolean protectEnabled;
    /**
     * Built from the view's activity during construction, so a view must already be set and its
     * activity must be a FragmentActivity.
     */
    private final BiometricHelper biometric = new BiometricHelper((FragmentActivity) getV().getActivity());

    public SecurityLockPresenter(DeviceFlagModel m, DeviceEditView v) {
        super(m, v);
    }

    /**
     * When toggling protection ON, prompts for biometric auth;
     * when toggling OFF, disables protection directly.
     */
    private void verifyAndToggleProtect() {
        // Turning protection on needs biometric success; turning it off is immediate and touches
        // nothing else.
        if (!protectEnabled) {
            AppUtils.promptBiometricAuth(biometric, false, new AppUtils.PromptCallback() {
                @Override
                public void onErrorRes(int i) {
                    getV().showMessage(i);
                }

                @Override
                public void onSuccess() {
                    // On success the unlock password is cleared, protection is turned on and the
                    // lock is forced off.
                    device.setUnlockPassword("");
                    applyState(false, true);
                }

                @Override
                public void onError(String message) {
                    getV().showMessage(message);
                }

                @Override
                public void onCancel() {
                }
            });
        } else {
            protectEnabled = false;
            getV().showRecordEnabled(false);
        }
    }

    @Override
    public void onBackClick() {
        if (!device.isFromShare()) {
            DeviceManager.getInstance().checkPasswordState((BaseActivity) getV().getActivity(), device, port -> {
                if (!isViewAttached()) return;
                // A port of -1 shows the init-password hint and leaves the switch unchanged.
                if (port == -1) {
                    getV().showMessage(R.string.key_init_pwd_hint);
                } else {
                    verifyAndToggleProtect();
                }
            });
        } else {
            verifyAndToggleProtect();
        }
    }

    @Override
    public void onInit() {
        // Turning the lock on needs no check: the unlock password is cleared and protection is
        // forced off.
        if (!lockEnabled) {
            device.setUnlockPassword("");
            applyState(true, false);
            return;
        }
        if (device.isFromShare()) {
            lockEnabled = false;
            getV().showNotifyEnabled(false);
        } else {
            DeviceManager.getInstance().checkPasswordState((BaseActivity) getV().getActivity(), device, port -> {
                if (!isViewAttached()) return;
                if (port == -1) {
                    getV().showMessage(R.string.key_init_pwd_hint);
                } else {
                    lockEnabled = false;
                    getV().showNotifyEnabled(false);
                }
            });
        }
    }

    @Override
    public void save() {
        // Only changed bits are sent; for example, toggling protection alone calls
        // setNotifyEnabled only.
        if (device.isSwitchBit30() != lockEnabled) {
            getM().setRecordEnabled(device, lockEnabled);
        }
        if (device.isSwitchBit31() != protectEnabled) {
            getM().setNotifyEnabled(device, protectEnabled);
        }
        getV().finishEdit();
    }

    @Override
    public void setDevice(Device device) {
        this.device = device;
        lockEnabled = device.isSwitchBit30();
        protectEnabled = device.isSwitchBit31();
    }

    private void applyState(boolean lock, boolean protect) {
        lockEnabled = lock;
        protectEnabled = protect;
        // lockEnabled is painted through showNotifyEnabled and protectEnabled through
        // showRecordEnabled, matching the other view calls in this class.
        getV().showNotifyEnabled(lock);
        getV().showRecordEnabled(protect);
    }
}

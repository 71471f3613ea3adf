/*
 * Changes a device's auth code or unlock password through the model. saveAuthMode must be called
 * first to store the device and mode. saveOuterAuth validates the entries and takes the auth-code
 * path unless the mode is 1; saveUnlockPassword chains an unlock-password change with an auth-code
 * change. The auth-code path ends when the view reports a device state change, or after 30 seconds
 * when TimerSubscriber fires, and the shared timerDisposable lets the state-change listener cancel
 * the timer. When the device ability supports encryption, passwords pass through
 * QvEncrypt.EncodeDevicePassword, while the device stores the plain new value.
 */
package app.device.add.wifi;

import android.text.TextUtils;

import app.device.contract.DeviceAuthModel;
import app.device.contract.DeviceAuthPresenter;
import app.device.contract.DeviceSelectView;

import com.fermax.wibox.R;
import com.velvelix.mvpart.mvp.BasePresenter;
import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.qvlib.util.QvEncrypt;
import com.taltalia.ubell.publico.base.PresenterObserver;
import com.taltalia.ubell.publico.entity.AbilityChecker;
import com.taltalia.ubell.publico.entity.Device;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class PasswordModifyPresenter extends BasePresenter<DeviceAuthModel, DeviceSelectView> implements DeviceAuthPresenter {
    private Device device;
    /**
     * Stored by saveAuthMode. A value of 1 selects the unlock-password path in saveOuterAuth, and
     * any other value selects the auth-code path.
     */
    private int modifyMode;
    /**
     * Holds the running 30-second timer, set by TimerSubscriber.onSubscribe, which is why it is
     * package-private.
     */
    Disposable timerDisposable;

    public PasswordModifyPresenter(DeviceAuthModel m, DeviceSelectView v) {
        super(m, v);
    }

    /**
     * Modifies the device using the outer authentication code.
     * Starts a 30s timeout timer to wait for device state change listener.
     *
     * @param oldPassword current authentication code
     * @param newPassword new authentication code
     * @return Observable where 0 = device state changed, 1 = timeout
     */
    private Observable<Integer> modifyWithAuthCode(String oldPassword, String newPassword) {
        LogUtil.i("modifyAuthCode");
        AbilityChecker deviceType = device.getDeviceAbility();
        boolean encode = deviceType != null && deviceType.supportEncryption();
        // The unencoded new value is kept so the device stores plain text even when encoded values
        // are sent.
        final String finalNewPassword = newPassword;
        if (encode) {
            oldPassword = QvEncrypt.EncodeDevicePassword(oldPassword);
            newPassword = QvEncrypt.EncodeDevicePassword(newPassword);
        }
        return getM().modifyOuterAuthCode(device, oldPassword, newPassword, encode)
                .flatMap(integer -> Observable.create((ObservableEmitter<Integer> emitter) -> {
                    // Runs after the model reports the change: the new auth code is written to the
                    // device and saved with update before the wait begins.
                    device.setAuthCode(finalNewPassword);
                    device.update();
                    // Any timer left from an earlier change is disposed, so only one can fire.
                    if (timerDisposable != null && !timerDisposable.isDisposed()) {
                        timerDisposable.dispose();
                    }
                    Observable.timer(30, TimeUnit.SECONDS)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .doOnSubscribe(d -> emitter.setCancellable(d::dispose))
                            .subscribe(new TimerSubscriber(PasswordModifyPresenter.this, emitter));
                    // With no view attached no listener is set, so only the timer can end the
                    // wait, emitting 1 after 30 seconds.
                    if (isViewAttached()) {
                        getV().showChangeListener(() -> {
                            LogUtil.i("setDeviceStateChangeListener");
                            // Cancel the timeout timer.
                            if (timerDisposable != null && !timerDisposable.isDisposed()) {
                                timerDisposable.dispose();
                            }
                            emitter.onNext(0);
                            emitter.onComplete();
                        });
                    }
                }));
    }

    /**
     * Modifies the device using the unlock password.
     *
     * @param oldPassword current unlock password
     * @param newPassword new unlock password
     * @return Observable emitting the result code of the change
     */
    private Observable<Integer> modifyWithUnlockPassword(String oldPassword, String newPassword) {
        LogUtil.i("modifyUnlockPassword");
        AbilityChecker deviceType = device.getDeviceAbility();
        boolean encode = deviceType != null && deviceType.supportEncryption();
        final String finalNewPassword = newPassword;
        if (encode) {
            oldPassword = QvEncrypt.EncodeDevicePassword(oldPassword);
            newPassword = QvEncrypt.EncodeDevicePassword(newPassword);
        }

        return getM().setUnlockPassword2(device, oldPassword, newPassword)
                .map(integer -> {
                    // The plain new password is stored for each result, whatever the integer
                    // value.
                    device.setUnlockPassword(finalNewPassword);
                    device.update();
                    return integer;
                });
    }

    @Override
    public void saveOuterAuth(String oldPwd, String authCode, String confirmPwd) {
        if (TextUtils.isEmpty(oldPwd) || TextUtils.isEmpty(authCode) || TextUtils.isEmpty(confirmPwd)) {
            getV().showMessage(R.string.key_password_empty_hint);
            return;
        } else if (!authCode.equals(confirmPwd)) {
            getV().showMessage(R.string.key_password_do_no_match);
            return;
        } else if (authCode.length() < 1) {
            getV().showMessage(R.string.key_password_length_hint);
            return;
        }
        // A zero-second timer starts the chain, so the chosen modify call is built inside the
        // stream, and an exception thrown while building it reaches the observer's error path.
        Observable.timer(0, TimeUnit.SECONDS)
                .flatMap(aLong -> {
                    if (modifyMode != 1) {
                        return modifyWithAuthCode(oldPwd, authCode);
                    }
                    return modifyWithUnlockPassword(oldPwd, authCode);
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PresenterObserver<Integer>(mDisposable, this, true, true, getString(R.string.key_modify_fail)) {
                    @Override
                    public void handleNext(Integer aBoolean) {
                        super.handleNext(aBoolean);
                        // After a success, the view clears its entries through showEmpty.
                        getV().showEmpty();
                    }
                });
    }

    @Override
    public void saveUnlockPassword(String oldPwd, String unlockPassword, String newPassword, String confirmPwd) {
        if (!device.getDeviceAbility().hasUnlockPassword()) {
            // Devices without the unlock-password ability go through saveOuterAuth. The current
            // auth code is the old value, the first entry the new code and the second entry the
            // confirmation.
            saveOuterAuth(device.getAuthCode(), oldPwd, unlockPassword);
            return;
        }
        if (TextUtils.isEmpty(oldPwd) || TextUtils.isEmpty(unlockPassword) || TextUtils.isEmpty(newPassword) || TextUtils.isEmpty(confirmPwd)) {
            getV().showMessage(R.string.key_password_empty_hint);
            return;
        } else if (!oldPwd.equals(unlockPassword)) {
            // showSelected(true) flags a mismatch of the first two entries, and
            // showSelected(false) a mismatch of the new and confirm entries.
            getV().showSelected(true);
            return;
        } else if (!newPassword.equals(confirmPwd)) {
            getV().showSelected(false);
            return;
        } else if (oldPwd.length() < 1 || newPassword.length() < 1) {
            getV().showMessage(R.string.key_password_length_hint);
            return;
        }
        // Both calls use the device's auth code as the old value: the unlock password is set to
        // newPassword, then the auth code is set to oldPwd.
        String originalUnlockPwd = device.getAuthCode();
        modifyWithUnlockPassword(originalUnlockPwd, newPassword)
                .flatMap(integer -> modifyWithAuthCode(originalUnlockPwd, oldPwd))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PresenterObserver<Integer>(mDisposable, this, true, true, getString(R.string.key_modify_fail)) {
                    @Override
                    public void handleNext(Integer aBoolean) {
                        super.handleNext(aBoolean);
                        getV().showEmpty();
                    }
                });
    }

    @Override
    public void saveAuthMode(Device device, int viewMode) {
        // Only stores state; nothing is shown until a save method runs.
        this.device = device;
        this.modifyMode = viewMode;
    }
}

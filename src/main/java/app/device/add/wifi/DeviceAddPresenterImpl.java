/*
 * Drives adding a device over Wi-Fi for a view. addDevice compares the phone's current network
 * with the device's AP name and binds the process to Wi-Fi. It then runs an Rx chain: it passes
 * ssid and password to the model's addDeviceByInfo, rejoins a network named by
 * AppState.currentUsername, waits on the model's waitDeviceOnline, and finally registers the
 * device or opens a bind screen. configureDevice is a separate path that pushes Wi-Fi settings to
 * a known Device. Both PresenterObserver subscriptions are built with mDisposable, which timeout
 * clears before reporting the device offline, and view updates are moved to the Android main
 * thread first.
 */
package app.device.add.wifi;

import android.text.TextUtils;

import app.device.contract.DeviceAddModel;
import app.device.contract.DeviceAddPresenter;
import app.device.contract.DeviceAddView;

import com.fermax.wibox.R;
import com.velvelix.mvpart.mvp.BasePresenter;
import com.taltalia.publico.utils.EmitterUtils;
import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.qvlib.util.QvNetUtil;
import com.taltalia.qvlib.util.QvWifiUtil;
import com.taltalia.qvplayer.jni.QvJniApi;
import com.taltalia.ubell.device.add.bean.DeviceAddInfo;
import com.taltalia.ubell.device.add.view.DADeviceBindActivity;
import com.taltalia.ubell.main.view.MainTabActivity;
import com.taltalia.ubell.publico.account.DeviceManager;
import com.taltalia.ubell.publico.base.LoggingObserver;
import com.taltalia.ubell.publico.base.PresenterObserver;
import com.taltalia.ubell.publico.common.AppState;
import com.taltalia.ubell.publico.common.DeviceCache;
import com.taltalia.ubell.publico.entity.Device;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

public class DeviceAddPresenterImpl extends BasePresenter<DeviceAddModel, DeviceAddView> implements DeviceAddPresenter {

    public DeviceAddPresenterImpl(DeviceAddModel model, DeviceAddView view) {
        super(model, view);
    }

    @Override
    public void addDevice(final DeviceAddInfo info, String ssid, String psw) {
        // When isOnTargetWifi is false the phone is on some other named network, so the view only
        // gets showSuccess and neither the binding nor any model call happens.
        if (!isOnTargetWifi(info)) {
            getV().showSuccess();
            return;
        }
        getV().showLoading();
        // Loading is shown first because bindWifiConnect calls back later; the whole add chain
        // starts only from that callback, and its network argument is not used.
        QvWifiUtil.getInstance().bindWifiConnect(getV().getActivity(), network ->
                waitForDeviceOnline(info, ssid, psw));
    }

    @Override
    public void timeout() {
        // Clearing comes before showResult so that the offline message is shown after the
        // subscriptions created with mDisposable are dropped.
        mDisposable.clear();
        getV().showResult(true, getString(R.string.key_device_add_device_offline));
    }

    @Override
    public void configureDevice(final Device device, String ssid, String pwd) {
        // A null device sends nothing and gives the view no callback at all.
        if (device == null) return;

        // Once the model returns, DeviceManager.cleanPort runs and the value becomes 0. The 5
        // second delay holds showConfigSuccess back until after that, and the observer is given
        // the key_config_fail string.
        getM().configureWifi(device, ssid, pwd)
                .map(integer -> {
                    DeviceManager.cleanPort(device);
                    return 0;
                })
                .delay(5, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PresenterObserver<Integer>(mDisposable, this, true, true, getString(R.string.key_config_fail)) {

                    @Override
                    public void handleNext(Integer result) {
                        super.handleNext(result);
                        getV().showConfigSuccess();
                    }
                });
    }

    /**
     * Counts as on target when either name is empty or both match exactly. For example, AP
     * "Cam_01" with current "Home" gives false, while an empty current name gives true. A null
     * info always gives false.
     */
    private boolean isOnTargetWifi(DeviceAddInfo info) {
        if (null == info) {
            return false;
        }
        String ssid = QvNetUtil.getCurrentWifiName();
        String apName = info.getApName();
        boolean onTarget = false;
        LogUtil.i("target ssid = " + apName + " current ssid = " + ssid);
        if (TextUtils.isEmpty(apName) || TextUtils.isEmpty(ssid) || ssid.equals(apName)) {
            onTarget = true;
        }
        return onTarget;
    }

    private void waitForDeviceOnline(final DeviceAddInfo info, String ssid, String psw) {
        // The 1 second delay runs after addDeviceByInfo emits and before the main-thread steps
        // below.
        getM().addDeviceByInfo(info, ssid, psw).delay(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .map(integer -> {
                    // The Wi-Fi binding is released before the attach check, so it happens even
                    // when the view is gone. A detached view maps to -1, which the next step turns
                    // into an error instead of touching a missing activity.
                    QvWifiUtil.getInstance().unbindWifiConnect(getV().getActivity());
                    if (isViewAttached()) {
                        getV().hideLoading();
                        getV().showStatus(150);
                        return 1;
                    }
                    return -1;
                })
                .flatMap(integer -> Observable.create(emitter -> {
                    // A negative marker becomes an error through EmitterUtils. With an empty
                    // currentUsername the chain goes on at once with 0. Otherwise the phone joins
                    // the network of that name with an empty password, and the emitter is handed
                    // to a WifiConnectCallback.
                    if (integer < 0) {
                        EmitterUtils.onError(emitter, 0);
                    } else {
                        LogUtil.i("connect wifi : " + AppState.currentUsername);
                        if (TextUtils.isEmpty(AppState.currentUsername)) {
                            emitter.onNext(0);
                            emitter.onComplete();
                            return;
                        }
                        QvWifiUtil.getInstance().connectTargetWifi(getV().getActivity(), AppState.currentUsername, "", true, new WifiConnectCallback(this, emitter));
                    }
                }))
                .flatMap(o -> getM().waitDeviceOnline(info)).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PresenterObserver<Integer>(mDisposable, this) {
                    @Override
                    public void handleNext(Integer integer) {
                        // After the native port server reset, the device is looked up by uid. If
                        // it is cached, its name is copied into info before registerDevice, and
                        // MainTabActivity opens on either outcome (on success only while the view
                        // is attached). If it is not cached, DADeviceBindActivity opens instead.
                        QvJniApi.ResetNetPortServer();
                        Device device = DeviceCache.findDeviceById(info.getUid());
                        if(device != null) {
                            info.setName(device.getDeviceName());
                            getM().registerDevice(info).observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new LoggingObserver<Boolean>() {
                                        @Override
                                        public void onNext(Boolean b) {
                                            if (isViewAttached()) {
                                                getV().navigateTo(MainTabActivity.class);
                                            }
                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            super.onError(e);
                                            getV().navigateTo(MainTabActivity.class);
                                        }
                                    });
                        }else{
                            getV().navigateTo(DADeviceBindActivity.class);
                        }
                    }

                    @Override
                    public void handleError(Throwable e) {
                        // Errors from any step end here, so the binding is released again. The
                        // showResult flag is false only while the phone is still on the device's
                        // AP, meaning a non-null name equal to the current SSID.
                        QvWifiUtil.getInstance().unbindWifiConnect(getV().getActivity());
                        String apName = info.getApName();
                        if (apName != null && apName.equals(QvNetUtil.getCurrentWifiName())) {
                            getV().showResult(false, e.getMessage());
                        } else {
                            getV().showResult(true, e.getMessage());
                        }
                    }
                });
    }
}

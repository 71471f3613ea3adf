/*
 * Drives the last stage of adding a device over Wi-Fi and reports progress to a SetupResultView.
 * onStart either binds the phone to the device's access point, waits on the model's
 * waitDeviceOnline stream, rejoins the target network on versions before Android Q and then polls
 * the device state, or, once binding has already succeeded, goes straight to polling. A countdown
 * runs alongside; it updates the view, re-checks the polled state as a fallback and fails the run
 * at zero. Polling, countdown and chains share status, awaitingOnline and deviceState, and
 * startAdd must run before onStart.
 */
package device.wifi.config;

import app.device.add.contract.DeviceWifiModel;
import app.device.add.contract.DeviceWifiPresenter;
import app.device.add.contract.SetupResultView;

import com.velvelix.mvpart.mvp.BasePresenter;
import com.taltalia.publico.utils.EmitterUtils;
import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.qvlib.util.QvCountDownUtil;
import com.taltalia.qvlib.util.QvNetUtil;
import com.taltalia.qvlib.util.QvRxJavaUtils;
import com.taltalia.qvlib.util.QvSystemUtil;
import com.taltalia.qvlib.util.QvWifiUtil;
import com.taltalia.qvweb.userauth.DownChannelManager;
import com.taltalia.ubell.device.add.bean.DeviceAddInfo;
import com.taltalia.ubell.device.add.view.DADeviceBindActivity;
import com.taltalia.ubell.main.view.MainTabActivity;
import com.taltalia.ubell.publico.account.DeviceManager;
import com.taltalia.ubell.publico.base.PresenterObserver;
import com.taltalia.ubell.publico.common.DeviceCache;
import com.taltalia.ubell.publico.entity.Device;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class WifiConfigPresenter extends BasePresenter<DeviceWifiModel, SetupResultView> implements DeviceWifiPresenter {

    // Current configuration status shown to the view; -1 and -2 mean failed / timed out
    private int status = 0;
    /**
     * Stays true until the bind chain reaches the device; once false, a later onStart, for example
     * through cancelWifi, skips the access-point binding and only polls.
     */
    private boolean needWifiBind = true;
    private DeviceAddInfo deviceAddInfo;
    private QvCountDownUtil countDown;
    /**
     * Written on the polling thread and read by the countdown listener, hence volatile; cleared
     * when a poll returns state 0 or 2, after which an online state counts as success.
     */
    private volatile boolean awaitingOnline = true;
    /**
     * Last state returned by the poll, starting at -1; the countdown reads it at count 60 to catch
     * a device that is online while awaitingOnline is still true.
     */
    private volatile int deviceState = -1;
    /**
     * Holds the bind chain apart from mDisposable so it can be reset before a new chain and
     * cleared in onDestroy; clear() disposes the contents but keeps the container reusable.
     */
    private CompositeDisposable subscriptions = new CompositeDisposable();

    public WifiConfigPresenter(DeviceWifiModel wifiModel, SetupResultView view) {
        super(wifiModel, view);
    }

    /**
     * Finishes a run: stops the countdown, then looks the device up in DeviceCache by uid. If it
     * is not cached the flow stops and opens DADeviceBindActivity; otherwise, after cleanPortOnly
     * and a QvRxJavaUtils wait of 3, it copies the cached name into deviceAddInfo and calls
     * bindDeviceAuto, opening MainTabActivity whether that succeeds or errors. The view is checked
     * again after the wait because it may have detached meanwhile.
     */
    private void handleDeviceOnline() {
        LogUtil.i("dealWithDeviceOnline");
        if (!isViewAttached()) return;
        countDownSwitch(false);
        Device device = DeviceCache.findDeviceById(deviceAddInfo.getUid());
        if (null == device) {
            onStop();
            getV().openActivity(DADeviceBindActivity.class);
        } else {
            DeviceManager.cleanPortOnly(device);
            QvRxJavaUtils.Wait(3, new QvRxJavaUtils.WaitCallBack() {
                @Override
                public void onWait() {
                    if (!isViewAttached()) return;
                    deviceAddInfo.setName(device.getDeviceName());
                    DeviceManager.getInstance().bindDeviceAuto(deviceAddInfo)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new PresenterObserver<Boolean>(mDisposable, WifiConfigPresenter.this) {
                                @Override
                                public void onNext(Boolean aBoolean) {
                                    if (isViewAttached()) {
                                        onStop();
                                        getV().openActivity(MainTabActivity.class);
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    super.onError(e);
                                    if (isViewAttached()) {
                                        onStop();
                                        getV().openActivity(MainTabActivity.class);
                                    }
                                }
                            });
                }
            });
        }
    }

    /**
     * Stops the countdown, records and shows status -1 without the loading state, then onStop
     * unbinds Wi-Fi and disposes both chains, which leaves cancelWifi able to restart.
     */
    private void setConfigFail() {
        LogUtil.i("setConfigFail current status: " + status);
        countDownSwitch(false);
        notifyStatus(-1);
        onStop();
    }

    /**
     * With retries left it decrements the count, for example 2 to 1, and dismisses the view's
     * dialog; at 0 it does neither. Either way the run then fails through setConfigFail, so
     * nothing here restarts the flow.
     */
    private void setConnectFail() {
        LogUtil.i("setConnectFail");
        if (!isViewAttached()) return;
        if (deviceAddInfo.getRetryCount() > 0) {
            LogUtil.i("retry: " + deviceAddInfo.getRetryCount());
            deviceAddInfo.setRetryCount(deviceAddInfo.getRetryCount() - 1);
            getV().dismissDialog();
        }
        setConfigFail();
    }

    /**
     * Starts or releases a countdown of 150; the counter is created once and reused, each start
     * replaces its listener, and stopping before any start does nothing.
     */
    private void countDownSwitch(boolean start) {
        LogUtil.i("countDownSwitch: " + start);
        if (start) {
            if (null == countDown) {
                countDown = new QvCountDownUtil();
            }
            getV().showErrorMessage(150);
            countDown.setTimeOut(150);
            countDown.setListener(new QvCountDownUtil.Listener() {

                @Override
                public void onCount(int count) {
                    // At zero the run fails first: setConfigFail sets status -1, then the else
                    // branch below overwrites it with -2, so an attached view ends on -2 and
                    // cancelWifi will restart.
                    if (0 == count) {
                        setConfigFail();
                    }
                    if (!isViewAttached()) {
                        countDownSwitch(false);
                        return;
                    }
                    // Fallback at count 60: if polling has not yet cleared awaitingOnline but the
                    // last polled state already counts as online, the run is finished here instead
                    // of waiting for the poll.
                    if (60 == count && awaitingOnline && DeviceManager.getInstance().isOnlineStatus(deviceState)) {
                        handleDeviceOnline();
                    }
                    // From count 109 down, the loading indicator shows whenever DownChannelManager
                    // is not connected.
                    if (count < 110) {
                        getV().setLoading(!DownChannelManager.getInstance().isConnected());
                    }
                    if (count > 0) {
                        getV().showErrorMessage(count);
                    } else {
                        // Countdown expired
                        status = -2;
                        getV().showStatus(false, status);
                    }
                }

                @Override
                public void onComplete() {
                }
            });
            countDown.start();
        } else {
            if (null != countDown) {
                countDown.release();
            }
        }
    }

    /**
     * Unbinds the access point only while the view is attached, then disposes both chain
     * containers; the countdown is left alone, so failure paths stop it before calling this.
     */
    @Override
    public void onStop() {
        LogUtil.i("configStop");
        if (isViewAttached()) {
            QvWifiUtil.getInstance().unbindWifiConnect(getV().getActivity());
        }
        mDisposable.clear();
        subscriptions.clear();
    }

    @Override
    public void onStart() {
        DeviceManager.getInstance().queryDevice(deviceAddInfo.getUid());
        LogUtil.i("configStart");
        if (needWifiBind) {
            showConfigState(true, 1);
            // The phone must already be on the device's access point; if the current Wi-Fi name
            // differs, the run fails through setConnectFail before the countdown starts.
            if (!(deviceAddInfo.getApName().equals(QvNetUtil.getCurrentWifiName()))) {
                setConnectFail();
                return;
            }
            countDownSwitch(true);
            notifyStatus(2);
            QvWifiUtil.getInstance().bindWifiConnect(getV().getActivity(), new QvWifiUtil.BindCallBack() {
                @Override
                public void onResult(int resultCode) {
                    // A non-zero bind result fails the run: -4 fails it and shows the device
                    // timeout, any other code while attached unbinds and goes through
                    // setConnectFail, and with the view gone only setConfigFail runs.
                    if (resultCode != 0) {
                        if (-4 == resultCode || !isViewAttached()) {
                            setConfigFail();
                        }
                        if (isViewAttached()) {
                            QvWifiUtil.getInstance().unbindWifiConnect(getV().getActivity());
                            if (-4 == resultCode) {
                                getV().showDeviceTimeout();
                            } else {
                                setConnectFail();
                            }
                        }
                    } else {
                        // Drops any earlier bind chain so two chains never poll at once.
                        subscriptions.clear();
                        // Once waitDeviceOnline emits, waits 1 second, switches to the main thread
                        // to unbind and rejoin the network, waits 5 seconds more, then polls until
                        // the device is online.
                        getM().waitDeviceOnline(deviceAddInfo)
                                .delay(1, TimeUnit.SECONDS)
                                .observeOn(AndroidSchedulers.mainThread())
                                .flatMap((Function<Integer, ObservableSource<Integer>>) integer -> Observable.create(emitter -> {
                                    if (isViewAttached()) {
                                        QvWifiUtil.getInstance().unbindWifiConnect(getV().getActivity());
                                        // From here on a restart skips the access-point binding.
                                        needWifiBind = false;
                                        notifyStatus(3);
                                        // Before Android Q the phone is switched back to the target Wi-Fi here
                                        if (!QvSystemUtil.IsAndroidQ()) {
                                            // WifiConnectCallback completes this inner stream on
                                            // both connect and disconnect, so polling follows
                                            // whatever the join outcome.
                                            QvWifiUtil.getInstance().connectTargetWifi(getV().getActivity(), deviceAddInfo.getTargetName(), deviceAddInfo.getTargetPassword(), true, new WifiConnectCallback(this, emitter));
                                        } else {
                                            emitter.onNext(0);
                                            emitter.onComplete();
                                        }
                                    } else {
                                        // A detached view ends the chain with an error, handled by
                                        // onError below.
                                        EmitterUtils.onError(emitter, "activity is null");
                                    }
                                }))
                                .observeOn(Schedulers.io())
                                .delay(5, TimeUnit.SECONDS)
                                .flatMap((Function<Integer, ObservableSource<Integer>>) integer -> queryDeviceOnlineState(deviceAddInfo.getUid()))
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new PresenterObserver<Integer>(subscriptions, WifiConfigPresenter.this) {
                                    @Override
                                    public void onNext(Integer integer) {
                                        super.onNext(integer);
                                        handleDeviceOnline();
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        super.onError(e);
                                        // An error whose message is "401" fails directly through
                                        // setConfigFail; any other goes through setConnectFail,
                                        // which first spends a retry.
                                        if (String.valueOf(401).equals(e.getMessage())) {
                                            setConfigFail();
                                        } else {
                                            setConnectFail();
                                        }
                                    }
                                });
                    }
                }
            });
        } else {
            // Binding already succeeded earlier, so this path shows state 3, restarts the
            // countdown and only polls; any poll error fails the run.
            showConfigState(true, 3);
            countDownSwitch(true);
            queryDeviceOnlineState(deviceAddInfo.getUid())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new PresenterObserver<Integer>(mDisposable, this) {
                        @Override
                        public void onNext(Integer integer) {
                            super.onNext(integer);
                            handleDeviceOnline();
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            setConfigFail();
                        }
                    });
        }
    }

    @Override
    public void onDestroy() {
        // Besides the base teardown, disposes the bind chain held in subscriptions.
        super.onDestroy();
        subscriptions.clear();
    }

    // Polls the device state every 2 seconds until it is reported as online
    private Observable<Integer> queryDeviceOnlineState(final String deviceId) {
        // Runs on an io thread and stops when the subscriber disposes, when the model is gone or
        // when the sleep throws.
        LogUtil.i("queryDeviceOnlineState");
        return Observable.<Integer>create(emitter -> {
            while (!emitter.isDisposed()) {
                if (getM() == null) {
                    break;
                }
                int status = getM().getWifiSecurity(deviceId);
                LogUtil.i("state = " + status);
                deviceState = status;
                // State 0 or 2 must be seen before an online state counts, and the else-if means
                // the poll that first sees it never emits: a 2 followed by an online state emits
                // on the second poll, while online states before any 0 or 2 are ignored.
                if (status == 0 || status == 2) {
                    awaitingOnline = false;
                } else if (DeviceManager.getInstance().isOnlineStatus(status) && !awaitingOnline) {
                    // onComplete disposes the emitter, which ends the loop.
                    emitter.onNext(0);
                    emitter.onComplete();
                }
                try {
                    Thread.sleep(2000);
                } catch (Exception e) {
                    break;
                }
            }
        }).subscribeOn(Schedulers.io());
    }

    @Override
    public void cancelWifi() {
        // Restarts the whole flow only after a failure or countdown expiry; in any other state the
        // call does nothing.
        if (status == -2 || status == -1) {
            onStart();
        }
    }

    /**
     * Must be called before onStart, which uses deviceAddInfo at once; the object is kept by
     * reference, so its retry count and name are changed in place.
     */
    @Override
    public void startAdd(DeviceAddInfo deviceAddInfo) {
        this.deviceAddInfo = deviceAddInfo;
    }

    private void notifyStatus(int status) {
        showConfigState(false, status);
    }

    private void showConfigState(boolean isLoading, int status) {
        // Stored even without a view, so cancelWifi still sees failures that happen after
        // detaching.
        this.status = status;
        if (isViewAttached()) {
            getV().showStatus(isLoading, status);
        }
    }
}

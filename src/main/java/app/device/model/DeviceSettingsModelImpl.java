/*
 * Backs the device settings screen. Each call works on the device stored by setDevice and either
 * returns an Observable or updates that device in place. Upgrade status is polled once a second
 * through the upgrading flag and retryCount, which UpgradeStatusObserver shares. Full device info
 * is fetched over CGI and copied into the device's fps, upgrade-status and version fields.
 */
package app.device.model;

import app.device.bean.WifiConfigInfo;
import app.device.contract.DeviceSettingsModel;

import com.velvelix.mvpart.mvp.BaseModel;
import com.taltalia.core.QvAlarmCore;
import com.taltalia.core.QvDeviceCore;
import com.taltalia.publico.common.SDKConfig;
import com.taltalia.publico.entity.QvAlarmStatus;
import com.taltalia.publico.utils.EmitterUtils;
import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.qvweb.device.entity.QvDeviceFpsInfo;
import com.taltalia.ubell.publico.account.DeviceManager;
import com.taltalia.ubell.publico.connect.cgi.DeviceCgiClient;
import com.taltalia.ubell.publico.entity.Device;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class DeviceSettingsModelImpl extends BaseModel implements DeviceSettingsModel {

    /**
     * Target of every call. It is set through setDevice and also written by UpgradeStatusObserver.
     */
    Device device;
    /**
     * True while an upgrade-status query is in flight; the observer clears it on each result.
     */
    boolean upgrading;
    /**
     * Counts status-1 answers. watchUpgradeStatus resets it to 1 and the observer increments it
     * until it passes 3.
     */
    int retryCount;

    @Override
    public Observable<Integer> deleteDevice() {
        // The unbind result acts as the status: 0 emits 0 and completes, and any other value
        // becomes an error carrying that code.
        return queryDeviceState()
                .flatMap(status -> Observable.create(emitter -> {
                    if (status == 0) {
                        // The local device record is deleted here only when no account is logged
                        // in.
                        if (!SDKConfig.isAccountLogin) {
                            device.delete();
                        }
                        emitter.onNext(0);
                        emitter.onComplete();
                    } else {
                        EmitterUtils.onError(emitter, status.intValue());
                    }
                }));
    }

    /**
     * Copies alarm status indexes 19, 20 and 2 into autoConnect, encrypted and hidden, with the
     * device cid placed in the ssid field.
     */
    @Override
    public Observable<WifiConfigInfo> queryAlarmSettings2() {
        return QvAlarmCore.getInstance()
            .queryAlarmSettings(device.getCid(), device.isFromShare())
            .map(status -> {
                WifiConfigInfo info = new WifiConfigInfo();
                info.setSsid(device.getCid());
                info.setAutoConnect(status.getStatus(19));
                info.setEncrypted(status.getStatus(20));
                info.setHidden(status.getStatus(2));
                return info;
            });
    }

    /**
     * Mirrors queryAlarmSettings2 by writing the same three indexes back. autoConnect also sets
     * the overall enable flag, and the ssid field is sent as the cid.
     */
    @Override
    public Observable<Integer> saveAlarmSettings(WifiConfigInfo wifiConfigInfo) {
        QvAlarmStatus status = new QvAlarmStatus();
        status.setIfShare(device.isFromShare());
        status.setEnable(wifiConfigInfo.isAutoConnect());
        status.setStatus(19, wifiConfigInfo.isAutoConnect()).setStatus(20, wifiConfigInfo.isEncrypted()).setStatus(2, wifiConfigInfo.isHidden());
        return QvAlarmCore.getInstance().setAlarmPush(wifiConfigInfo.getSsid(), status);
    }

    @Override
    public Observable<Integer> watchUpgradeStatus() {
        // Resetting both values lets a new watch start fresh after an earlier one.
        upgrading = false;
        retryCount = 1;

        // query once a second, skipping ticks while a query is still running
        return Observable.<Integer>create(emitter -> {
            // The interval ticks on RxJava's computation scheduler. Its subscription is handed to
            // UpgradeStatusObserver, which disposes it once a result is taken.
            Observable.interval(1, TimeUnit.SECONDS)
                    .filter(interval -> !upgrading)
                    .flatMap(i -> {
                        upgrading = true;
                        return QvDeviceCore.getInstance().getDeviceUpgradeStatus(device.getQvDevice());
                    })
                    .subscribe(new UpgradeStatusObserver(this, emitter));
        });
    }

    @Override
    public void setDevice(Device device) {
        this.device = device;
    }

    @Override
    public Observable<Integer> setAutoUpgrade(int value) {
        return DeviceCgiClient.getInstance().setF1Function(device, value);
    }

    @Override
    public void setReleaseTime(int time) {
        device.setTalkMode(time);
        device.update();
    }

    /**
     * Worked values: 1 sends 10, 2 sends 1, and 0 or any other value sends 20, on one channel
     * built with -1 and 1. The original index is also passed to setFps. Only setFps is retried
     * once, not the preparation.
     */
    @Override
    public Observable<Integer> setFps2(int value) {
        return DeviceManager.prepareDevice(device)
                .flatMap(d -> {
                    // mode index to frame rate
                    int fpsMode;
                    switch (value) {
                        case 1:
                            fpsMode = 10;
                            break;
                        case 2:
                            fpsMode = 1;
                            break;
                        default:
                            fpsMode = 20;
                    }
                    QvDeviceFpsInfo info = new QvDeviceFpsInfo();
                    QvDeviceFpsInfo.Channel channel = new QvDeviceFpsInfo.Channel(-1, 1, fpsMode);

                    List<QvDeviceFpsInfo.Channel> list = new ArrayList<>(1);
                    list.add(channel);
                    info.setChannelList(list);
                    return QvDeviceCore.getInstance().setFps(d.getQvDevice(), info, value)
                            .retry(1, DeviceManager.retryOnError(d));
                });
    }

    /**
     * Always reports support: it emits true once and completes.
     */
    @Override
    public Observable<Boolean> checkSupport() {
        return Observable.create(emitter -> {
            emitter.onNext(true);
            emitter.onComplete();
        });
    }

    /**
     * Copies the fetched info into the device and emits 0. retry(1) fetches again once when the
     * manager's predicate accepts the error.
     */
    @Override
    public Observable<Integer> queryUpgradeInfo() {
        return DeviceCgiClient.getInstance()
                .getDeviceAllInfo(device)
                .map(info -> {
                    // A non-negative fpsMode is stored directly as the index. Otherwise the raw
                    // fps is mapped back to setFps2's index: 20 gives 0, 10 gives 1 and 1 gives 2.
                    // Any other rate leaves the stored fps unchanged.
                    if (info.getBody().getContent().getFpsMode() >= 0) {
                        device.setFps(info.getBody().getContent().getFpsMode());
                    } else {
                        switch (info.getBody().getContent().getFps()) {
                            case 20: device.setFps(0); break;
                            case 10: device.setFps(1); break;
                            case 1: device.setFps(2); break;
                            default: break;
                        }
                    }
                    // A non-numeric or null upgrade status is logged and skipped, so the remaining
                    // fields are still copied.
                    try {
                        device.setUpgradeStatus(Integer.parseInt(info.getBody().getContent().getUpgradeStatus()));
                    } catch (Exception e) {
                        LogUtil.e(e.getMessage());
                    }
                    // Current version and release date are copied only when the info block is
                    // present. The latest version and release time are always copied.
                    if (info.getBody().getContent().getInfo() != null) {
                        device.setCurrentVersion(info.getBody().getContent().getInfo().getVersion());
                        device.setCurrentVersionReleaseTime(info.getBody().getContent().getInfo().getReleaseDate());
                    }
                    device.setLatestVersion(info.getBody().getContent().getLatestVersion());
                    device.setLatestVersionReleaseTime(info.getBody().getContent().getLatestReleaseTime());
                    if (info.getBody().getContent().getF1Function() != null) {
                        int time = info.getBody().getContent().getF1Function().getEnableTime();
                        device.setF1EnableTime(time);
                    }
                    return 0;
                })
                .retry(1, DeviceManager.retryOnError(device));
    }

    @Override
    public Observable<Integer> removeDevice() {
        return DeviceManager.getInstance()
                .setDeviceTimeZone(device);
    }

    /**
     * deleteDevice's status comes from the manager's unbindDevice2 call on the stored device.
     */
    private Observable<Integer> queryDeviceState() {
        return DeviceManager.getInstance().unbindDevice2(device);
    }

}

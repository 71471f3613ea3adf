/*
 * Drives a device firmware upgrade. upgradeDevice triggers it, and fetchLatestVersion stores the
 * newest version on the device and in the device cache. watchUpgradeProgress streams percent
 * values until the device signals completion. Polling runs a one-second loop on an io thread. On
 * error it restarts after a pause until errors have lasted over a minute, a span tracked by
 * lastErrorTime and cleared by any progress value.
 */
package app.device.model;

import app.device.contract.UpgradeModel;

import com.velvelix.mvpart.mvp.BaseModel;
import com.taltalia.core.QvDeviceCore;
import com.taltalia.publico.utils.EmitterUtils;
import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.ubell.publico.account.DeviceManager;
import com.taltalia.ubell.publico.common.DeviceCache;
import com.taltalia.ubell.publico.entity.Device;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class UpgradeModelImpl extends BaseModel implements UpgradeModel {

    /**
     * Time of the first error in the current streak of errors, or 0 when the latest event was a
     * progress value.
     */
    private long lastErrorTime;
    /**
     * Time of the latest error, compared with lastErrorTime to decide when to give up.
     */
    private long lastRetryTime = 0;

    @Override
    public Observable<Integer> upgradeDevice(Device device) {

        // Preparation and the upgrade trigger are retried together once when the manager's
        // predicate accepts the error.
        return DeviceManager.prepareDevice(device)
                .flatMap(d -> QvDeviceCore.getInstance().setDeviceUpgrade(d.getQvDevice()))
                .retry(1, DeviceManager.retryOnError(device));
    }

    @Override
    public Observable<Integer> fetchLatestVersion(Device device) {
        return QvDeviceCore.getInstance()
                .getDeviceLatestVersion(device.getQvDevice()).map(deviceLatestVersionInfo -> {
                    // Stores the latest version and release time, refreshes the cached entry, and
                    // emits 0 in place of the version info.
                    device.setLatestVersion(deviceLatestVersionInfo.getVersion());
                    device.setLatestVersionReleaseTime(deviceLatestVersionInfo.getReleaseTime());
                    DeviceCache.updateDevice(device, true);
                    return 0;
                });
    }

    @Override
    public Observable<Integer> watchUpgradeProgress(Device device) {
        // Cleared so an earlier watch's error streak does not shorten this watch's one-minute
        // window.
        lastErrorTime = 0;
        return Observable.create(emitter -> pollUpgradeProgress(emitter, device));
    }

    private void pollUpgradeProgress(ObservableEmitter<Integer> downstream, Device device) {

        Observable.<Integer>create(emitter -> {
            int result = 0;
            // Polls once a second while the outer subscriber stays subscribed. Each pass refreshes
            // the CGI port and clears it through the manager when it is not positive.
            while (!downstream.isDisposed()) {
                try {
                    Thread.sleep(1000);
                } catch (Exception e) {
                    LogUtil.printStackTrace(e);
                }
                DeviceCache.fetchCgiPort(device);
                if (device.getCgiPort() <= 0) {
                    DeviceManager.cleanPort(device);
                }

                result = QvDeviceCore.getInstance().getDeviceUpgradeDirectProcess(device.getQvDevice());
                LogUtil.d("process : " + result);
                // Example: values 0 through 100 are emitted as progress, while -2 or 101 stops the
                // loop and goes to the completion check.
                if (result < 0 || result > 100) {
                    break;
                }
                emitter.onNext(result);
            }

            // -2 marks a finished upgrade, other out-of-range values are errors
            if (result == -2) {
                emitter.onComplete();
            } else {
                EmitterUtils.onError(emitter, result);
            }
        })
        .subscribeOn(Schedulers.io())
        .subscribe(new Observer<Integer>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(@NonNull Integer integer) {
                // Any progress value resets the streak, so the watch fails only after a minute of
                // errors with no progress between them.
                lastErrorTime = 0;
                downstream.onNext(integer);
            }

            @Override
            public void onError(@NonNull Throwable e) {
                // No restart once the outer subscriber is gone.
                if (downstream.isDisposed()) {
                    return;
                }
                // keep polling again until errors have lasted more than a minute
                if (lastErrorTime == 0) {
                    lastErrorTime = System.currentTimeMillis();
                }
                // Example: errors start at 0 ms and keep coming, and each restart waits 500 ms
                // here plus the loop's 1000 ms sleep. The first error seen more than 60000 ms
                // after the start goes downstream.
                lastRetryTime = System.currentTimeMillis();
                if (lastRetryTime - lastErrorTime > 60000) {
                    EmitterUtils.onError(downstream, e);
                    return;
                }
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e1) {
                    LogUtil.printStackTrace(e1);
                }
                // Restarts polling with a new inner Observable; the downstream emitter and the
                // error streak carry over.
                pollUpgradeProgress(downstream, device);
            }

            @Override
            public void onComplete() {
                // Reached only when the loop ended with -2.
                downstream.onComplete();
            }
        });
    }
}

/*
 * Consumes the once-a-second upgrade-status queries started by
 * DeviceSettingsModelImpl.watchUpgradeStatus. It writes into that model's upgrading flag,
 * retryCount and device. A status other than 1, or status 1 once the counter passes 3, is copied
 * onto the device and ends the watch with 0.
 */
package app.device.model;

import com.taltalia.publico.utils.EmitterUtils;
import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.qvweb.device.entity.QvDeviceUpgradeStatusInfo;

import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

class UpgradeStatusObserver implements Observer<QvDeviceUpgradeStatusInfo> {

    final DeviceSettingsModelImpl model;
    final ObservableEmitter emitter;
    Disposable disposable;

    UpgradeStatusObserver(DeviceSettingsModelImpl model, ObservableEmitter emitter) {
        this.model = model;
        this.emitter = emitter;
    }

    @Override
    public void onSubscribe(@NonNull Disposable d) {
        // Kept so onNext can stop the interval once a result is taken.
        disposable = d;
    }

    @Override
    public void onNext(@NonNull QvDeviceUpgradeStatusInfo info) {
        LogUtil.e("device upgrade status " + model.retryCount + " : " + info.getStatus());
        // Clearing the flag lets the next interval tick issue another query.
        model.upgrading = false;
        // status 1 is polled again a few times before the result is taken
        if (info.getStatus() != 1 || model.retryCount > 3) {
            // Example: retryCount starts at 1, so status-1 answers raise it to 2, 3 and 4, and the
            // fourth status-1 answer is taken as the result.
            disposable.dispose();
            model.device.setUpgradeStatus(info.getStatus());
            model.device.setLatestVersion(info.getVersion());
            model.device.setLatestVersionReleaseTime(info.getTime());
            emitter.onNext(0);
            emitter.onComplete();
        } else {
            ++model.retryCount;
        }
    }

    @Override
    public void onError(@NonNull Throwable e) {
        // An error from any query ends the outer Observable, and the interval chain stops with it.
        EmitterUtils.onError(emitter, e);
    }

    @Override
    public void onComplete() {

    }
}

/*
 * Waits for a device during Wi-Fi setup by scanning the LAN and handing the result to a
 * DeviceLoginObserver. That observer calls back into configureDevice to send the target network
 * name and password. configureDevice turns the RxJava result of QvDeviceCore.setDeviceWifiInfo
 * into a LoadListener callback, so the observer and this class work through callbacks rather than
 * chained Observables.
 */
package app.device.add.model;

import app.device.add.contract.DeviceWifiModel;

import com.velvelix.mvpart.mvp.BaseModel;
import com.taltalia.core.QvDeviceCore;
import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.publico.entity.QvResult;
import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.qvlib.util.QvBase64;
import com.taltalia.ubell.device.add.bean.DeviceAddInfo;
import com.taltalia.ubell.publico.account.DeviceManager;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * <p>Title: DeviceWifiModelImpl</p>
 * <p>
 */

public class DeviceWifiModelImpl extends BaseModel implements DeviceWifiModel {

    @Override
    public int getWifiSecurity(String umid) {
        // Returns whatever DeviceManager reports as the online status for this umid.
        return DeviceManager.getInstance().getOnlineStatus(umid);
    }

    @Override
    public Observable<Integer> waitDeviceOnline(DeviceAddInfo info) {
        // Scan results are handled on the io scheduler. The created Observable emits only when a
        // configure callback in DeviceLoginObserver fires, or errors when the scan fails.
        return Observable.create((ObservableOnSubscribe<Integer>) e -> DeviceManager.getInstance().scanLanDevices()
                .observeOn(Schedulers.io())
                .subscribe(new DeviceLoginObserver(this, info, e)));
    }
    
    final void configureDevice(QvDevice device, DeviceAddInfo info, LoadListener<Throwable> listener) {
        // Name and password are Base64-encoded from their bytes in the platform default charset
        // before being sent.
        QvDeviceCore.getInstance().setDeviceWifiInfo(device,
                QvBase64.encode(info.getTargetName().getBytes()),QvBase64.encode(info.getTargetPassword().getBytes()))
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onNext(@NonNull Integer status) {
                        listener.onResult(new QvResult<>((int) status));
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        LogUtil.printStackTrace(e);
                        // Errors reach the listener as code -1 carrying the throwable;
                        // DeviceLoginObserver treats them as failures because getResult() is then
                        // not null.
                        listener.onResult(new QvResult<>(-1,e));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}

/*
 * Takes the result of a LAN device scan and pushes the target Wi-Fi credentials to a device
 * through DeviceWifiModelImpl.configureDevice. The outcome goes to the emitter of the Observable
 * built in waitDeviceOnline. If the scan found devices, only the first is configured, once, with
 * credentials chosen by its password type. If it found none, the device's access point address is
 * used, with plain credentials tried first and encrypted ones second. Only the configure callbacks
 * emit a value or completion.
 */
package app.device.add.model;

import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.publico.entity.QvResult;
import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.qvlib.util.QvEncrypt;
import com.taltalia.ubell.device.add.bean.DeviceAddInfo;

import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.util.List;

class DeviceLoginObserver implements Observer<List<QvDevice>> {
    final DeviceWifiModelImpl model;
    final DeviceAddInfo info;
    /**
     * Emitter of the outer Observable; results, configure failures and scan errors all end up
     * here.
     */
    final ObservableEmitter emitter;

    DeviceLoginObserver(DeviceWifiModelImpl model, DeviceAddInfo info, ObservableEmitter e) {
        this.model = model;
        this.info = info;
        this.emitter = e;
    }
    @Override
    public void onSubscribe(@NonNull Disposable d) {

    }
    @Override
    public void onNext(@NonNull List<QvDevice> qvDevices) {
        QvDevice device;
        // Alias that lets the anonymous listeners below reach this observer's fields.
        DeviceLoginObserver observer = this;
        if (qvDevices.size() == 0) {
            device = new QvDevice();
            // the device's own access point (settings device.ap.host / device.ap.port, set for the stand-ins)
            device.setIp(System.getProperty("device.ap.host", "192.168.111.1"));
            device.setPassword("admin");
            device.setCgiPort(Integer.getInteger("device.ap.port", 443));
            device.setUsername("admin");
            LogUtil.i("发送未加密ap配置");
            QvDevice apDevice = device;
            // on failure, retry the AP config with the encrypted credentials
            model.configureDevice(device, info, new LoadListener<Throwable>() {
                @Override
                public void onResult(QvResult<Throwable> result) {
                    // A null getResult() means configureDevice saw no error, so the status code is
                    // emitted and the outer Observable completes.
                    if (result.getResult() == null) {
                        observer.emitter.onNext(result.getCode());
                        observer.emitter.onComplete();
                        return;
                    }
                    LogUtil.i("发送加密ap配置");
                    // Reuses the same QvDevice, so the host and port set above stay in place. A
                    // failure on this second attempt is final and goes to onError.
                    apDevice.setUsername("adminapp2");
                    apDevice.setPassword(QvEncrypt.EncodeDevicePassword(observer.info.getAuthCode()));
                    observer.model.configureDevice(apDevice, observer.info, new LoadListener<Throwable>() {
                        @Override
                        public void onResult(QvResult<Throwable> result) {
                            if (result.getResult() == null) {
                                observer.emitter.onNext(result.getCode());
                                observer.emitter.onComplete();
                            } else {
                                observer.emitter.onError(result.getResult());
                            }
                        }
                    });
                }
            });
            // Skips the shared configure call below, because the access-point path has already
            // started its own.
            return;
        } else {
            device = qvDevices.get(0);
            // A getPasswordSHA256() value of 1 selects the app2 user with the QvEncrypt-encoded
            // auth code and marks the password as encrypted. Any other value uses the admin pair.
            boolean isApp2Device = 1 == device.getPasswordSHA256();
            if (isApp2Device) {
                device.setUsername("adminapp2");
                device.setPassword(QvEncrypt.EncodeDevicePassword(info.getAuthCode()));
                device.setTypeOfPwdEncrypted(1);
            } else {
                device.setUsername("admin");
                device.setPassword("admin");
            }
            // A zero or negative CGI port falls back to 443; for example, a device reporting 0 is
            // reached on 443.
            if (device.getCgiPort() <= 0) {
                device.setCgiPort(443);
            }
        }
        model.configureDevice(device, info, new LoadListener<Throwable>() {
            @Override
            public void onResult(QvResult<Throwable> result) {
                if (result.getResult() == null) {
                    observer.emitter.onNext(result.getCode());
                    observer.emitter.onComplete();
                } else {
                    observer.emitter.onError(result.getResult());
                }
            }
        });
    }
    @Override
    public void onError(@NonNull Throwable e) {
        // A failed scan passes its error on unchanged as the outer Observable's error.
        emitter.onError(e);
    }
    @Override
    public void onComplete() {
    }
}

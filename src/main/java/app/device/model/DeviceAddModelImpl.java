/*
 * Implements device adding over RxJava. Registration is handed to the device manager, and the
 * online wait polls that manager from an io thread. Wi-Fi setup prepares the device, then sends
 * Base64-encoded credentials to the prepared instance. The methods share no state.
 */
package app.device.model;

import com.fermax.wibox.R;
import com.velvelix.mvpart.mvp.BaseModel;
import com.taltalia.core.QvDeviceCore;
import com.taltalia.publico.utils.EmitterUtils;
import com.taltalia.qvlib.base.QvBaseApp;
import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.qvlib.util.QvBase64;
import com.taltalia.ubell.device.add.bean.DeviceAddInfo;
import com.taltalia.ubell.publico.account.DeviceManager;
import com.taltalia.ubell.publico.entity.Device;

import app.device.contract.DeviceAddModel;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

public class DeviceAddModelImpl extends BaseModel implements DeviceAddModel {
    @Override
    public Observable<Boolean> registerDevice(DeviceAddInfo device) {
        return DeviceManager.getInstance().bindDevice2(device);
    }

    @Override
    public Observable<Integer> waitDeviceOnline(DeviceAddInfo device) {
        return Observable.<Integer>create(emitter -> {

            // poll every 3 seconds until the device reports online
            for (int i = 0; i < 999; i++) {
                // The loop runs at most 999 times with a 3-second sleep between polls. A device
                // that never reports 1 therefore ends in the offline error after about 2997
                // seconds, roughly 50 minutes.
                int onlineStatus = DeviceManager.getInstance().getOnlineStatus(device.getUid());
                // Only status 1 ends the wait with a value; any other status keeps polling.
                if (onlineStatus == 1) {
                    emitter.onNext(onlineStatus);
                    emitter.onComplete();
                    return;
                }
                try {
                    Thread.sleep(3 * 1000);
                } catch(Exception e) {
                    LogUtil.e("break query state");
                    // An interrupted sleep stops polling and returns without emitting anything
                    // more.
                    return;
                }
            }
            // Reached only after all 999 polls miss. The error carries a localized offline message
            // from the app's string resources.
            EmitterUtils.onError(emitter, QvBaseApp.getInstance().getString(R.string.key_device_add_device_offline));
        }).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<Integer> configureWifi(Device device, String username, String pwd) {
        // Username and password are each sent as Base64 of their default-charset bytes. Because
        // retry sits after flatMap, one retry allowed by the manager's predicate runs the whole
        // chain again, preparation included.
        return DeviceManager.prepareDevice(device)
                .flatMap(d -> QvDeviceCore.getInstance().setDeviceWifiInfo(d.getQvDevice(), QvBase64.encode(username.getBytes()), QvBase64.encode(pwd.getBytes())))
                .retry(1, DeviceManager.retryOnError(device));
    }

    @Override
    public Observable<Integer> addDeviceByInfo(DeviceAddInfo addDeviceInfo, String username, String pwd) {
        return null;
    }

}

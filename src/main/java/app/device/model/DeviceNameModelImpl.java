/*
 * Renames a device through the user-auth core and copies an edited name, username and password
 * onto the local device. Shared devices get a memo change instead of a rename. Owned devices use a
 * callback API that NameCallback bridges into an Observable.
 */
package app.device.model;

import app.device.bean.DeviceModifyInfo;
import app.device.contract.DeviceNameModel;

import com.velvelix.mvpart.mvp.BaseModel;
import com.taltalia.core.QvUserAuthCore;
import com.taltalia.ubell.publico.entity.Device;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class DeviceNameModelImpl extends BaseModel implements DeviceNameModel {

    @Override
    public Observable<Integer> modifyDeviceName(Device device, DeviceModifyInfo info) {
        // Shared devices go through the memo call with the same name text, which already returns
        // an Observable.
        if (device.isFromShare()) {
            return QvUserAuthCore.getInstance().deviceModifyMemo(device.getCid(), info.getDeviceName());
        } else {
            // The callback rename is wrapped in Observable.create so NameCallback can emit the
            // result or the failure code. It runs on an io thread and fails with a
            // TimeoutException if nothing arrives within 35 seconds.
            return Observable
                    .<Integer>create(emitter -> QvUserAuthCore.getInstance()
                            .deviceModifyName(device.getCid(), info.getDeviceName(), new NameCallback(this, emitter)))
                    .subscribeOn(Schedulers.io())
                    .timeout(35, TimeUnit.SECONDS);
        }
    }

    /**
     * All three fields are copied from the edit info without conditions, then the device is
     * updated.
     */
    @Override
    public void saveDeviceInfo(Device device,DeviceModifyInfo info) {
        device.setDeviceName(info.getDeviceName());
        device.setUsername(info.getUserName());
        device.setAuthCode(info.getDevicePassword());
        device.update();
    }
}

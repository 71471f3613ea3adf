package app.core.ui.main.model;

import android.text.TextUtils;

import app.account.session.DeviceControlManager;
import app.device.DeviceConnector;
import app.device.face.DeviceOnlineManager;
import app.media.contract.DeviceListListener;
import app.media.contract.DeviceModel;
import app.media.contract.DeviceStatusListener;

import com.velvelix.mvpart.mvp.BaseModel;
import com.taltalia.core.QvCore;
import com.taltalia.core.QvUserAuthCore;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.publico.entity.QvDeviceOnlineStatus;
import com.taltalia.publico.utils.EmitterUtils;
import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.qvweb.publico.utils.RxJavaUtils;
import com.taltalia.ubell.publico.common.DeviceCache;
import com.taltalia.ubell.publico.connect.cgi.DeviceCgiClient;
import com.taltalia.ubell.publico.db.DbQueryUtils;
import com.taltalia.ubell.publico.entity.Device;
import com.taltalia.ubell.publico.sdk.device.respond.CallGuardResp;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

/**
 * The model of the device tab (DeviceListPresenter): the devices of the local database and DeviceCache,
 * the account's cloud list, the devices' online states and the commands sent from the list.
 * Its method names come from DeviceModel: loadRecords unlocks, updateDeviceName checks the unlock password,
 * deleteDevices refreshes the list and deleteDevice calls the guard.
 */
public class DeviceModelImpl extends BaseModel implements DeviceModel {
    private final CompositeDisposable disposables = new CompositeDisposable();
    private DeviceStatusListener statusListener;

    private final DeviceOnlineManager.OnlineListener onlineListener = status -> {
        for (Device device : DeviceCache.deviceList) {
            if (device.getCid().equals(status.getUid())) {
                device.setStatus(status.getStatus());
                RxJavaUtils.RunOnMainThread(() -> {
                    if (statusListener != null) {
                        statusListener.onStatusChanged(status.getUid(), status.getStatus());
                    }
                });
            }
        }
    };

    /** Opens lock {@code cameraCount} of the device (mode {@code dayCount}) with the unlock password {@code path}. */
    @Override
    public void loadRecords(String uid, int cameraCount, int dayCount, String path, SimpleLoadListener listener) {
        DeviceConnector.getInstance().connectCgiAuth(uid, cameraCount, dayCount, path, listener);
    }

    /** Refreshes the list: the cloud's names and passwords into the cached devices, and their online states. */
    @Override
    public Observable<Integer> deleteDevices(List<Device> devices) {
        return loadCloudDevices()
                .map(cloudDevices -> {
                    for (Device cloudDevice : cloudDevices) {
                        Device device = DeviceCache.updateDevice(cloudDevice, false);
                        if (device != null) device.update();
                    }
                    for (Device device : devices) {
                        QvCore.getInstance().addQuery(device.getCid());
                        QvDeviceOnlineStatus status = DeviceOnlineManager.getInstance().getDeviceStatus(device.getCid());
                        if (status != null) device.setStatus(status.getStatus());
                    }
                    return cloudDevices.size();
                });
    }

    /** Calls the guard from the device: 0 done, 2 no guard answers, other codes the command failed. */
    @Override
    public Observable<Integer> deleteDevice(Device device) {
        return DeviceCgiClient.getInstance().callGuard(device)
                .map(resp -> {
                    CallGuardResp.Body body = resp.getBody();
                    if (body.getError() != 0 || body.getContent() == null) return body.getError();
                    return body.getContent().getErrorCode();
                });
    }

    /** Checks the (already encoded) unlock password on the device; a wrong one ends with error -10028. */
    @Override
    public Observable<Integer> updateDeviceName(Device device, String name) {
        return Observable.create(emitter -> {
            SimpleLoadListener listener = ret -> {
                LogUtil.i("check unlock password: " + ret);
                if (ret == 0) {
                    emitter.onNext(0);
                    emitter.onComplete();
                } else {
                    EmitterUtils.onError(emitter, ret == -3 ? -10028 : ret);
                }
            };
            DeviceConnector.getInstance().connectSimple(device.getCid(), listener,
                    (qvDevice, countCallback) -> DeviceControlManager.getInstance().modifyDevice(qvDevice, name, listener));
        });
    }

    /** The devices kept on the phone; their online states are queried from now on. */
    @Override
    public List<Device> getDevices() {
        List<Device> devices = DbQueryUtils.queryAllDevices();
        for (Device device : devices) {
            QvCore.getInstance().addQuery(device.getCid());
        }
        return devices;
    }

    /** Loads the account's cloud list and hands it to the listener on the main thread. */
    @Override
    public void setDeviceListListener(DeviceListListener listener) {
        disposables.add(loadCloudDevices()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(listener::onDevicesLoaded, LogUtil::printStackTrace));
    }

    @Override
    public void setDeviceOnlineStatusListener(DeviceStatusListener listener) {
        statusListener = listener;
        QvCore.getInstance().addOnlineListener(onlineListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        statusListener = null;
        QvCore.getInstance().removeOnlineListener(onlineListener);
        disposables.clear();
    }

    private Observable<List<Device>> loadCloudDevices() {
        return Observable.create(emitter -> QvUserAuthCore.getInstance().getDevList(new QvUserAuthCore.GetDevListCallBack() {
            @Override
            public void onFail(int fail) {
                EmitterUtils.onError(emitter, fail);
            }

            @Override
            public void onGetDevList(List<QvDevice> list) {
                List<Device> devices = new ArrayList<>();
                for (QvDevice qvDevice : list) {
                    devices.add(toDevice(qvDevice));
                }
                emitter.onNext(devices);
                emitter.onComplete();
            }
        }));
    }

    private static Device toDevice(QvDevice qvDevice) {
        Device device = new Device();
        device.setCid(qvDevice.getUmid());
        device.setDeviceName(TextUtils.isEmpty(qvDevice.getMemoName()) ? qvDevice.getDevName() : qvDevice.getMemoName());
        device.setUsername(qvDevice.getUsername());
        device.setPassword(qvDevice.getPassword());
        device.setPasswordExpired(qvDevice.getPwdExpiredTime());
        device.setDataEncodeKey(qvDevice.getDataEncodeKey());
        device.setAuthCode(qvDevice.getAuthCode());
        device.setIsDefaultOutAuthCode(qvDevice.getIsDefaultOutAuthcode());
        device.setDefaultOutAuthcode(qvDevice.getDefaultOutAuthcode());
        device.setTransparentBasedata(qvDevice.getTransparentBasedata());
        device.setChannelTypes(qvDevice.getPowers());
        return device;
    }
}

/*
 * Implements the device-add steps as calls into QvCore, DeviceOnlineManager, DeviceManager and the
 * database helpers, exposing the slow steps as RxJava Observables. queryOnlineStatus registers the
 * device with QvCore.addQuery before polling, and removeQuery2 removes that registration, so
 * callers are expected to pair the two. initDevice writes at most one type-1 AppTask per uid.
 */
package app.device.add.model;

import app.device.add.contract.DeviceAddModel;
import app.device.face.DeviceOnlineManager;

import com.velvelix.mvpart.mvp.BaseModel;
import com.taltalia.core.QvCore;
import com.taltalia.publico.entity.QvDeviceOnlineStatus;
import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.ubell.device.add.bean.DeviceAddInfo;
import com.taltalia.ubell.publico.db.DbQueryUtils;
import com.taltalia.ubell.publico.account.DeviceManager;
import com.taltalia.ubell.publico.entity.AppTask;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * <p>Title: DeviceAddModelImpl</p>
 * <p>
 */

public class DeviceAddModelImpl extends BaseModel implements DeviceAddModel {

    @Override
    public void removeQuery2(String umid) {
        LogUtil.i("clear query");
        QvCore.getInstance().removeQuery(umid);
    }

    @Override
    public Observable<Integer> queryOnlineStatus(DeviceAddInfo info) {
        // The blocking poll is subscribed on the RxJava io scheduler, so its one-second sleeps do
        // not block the caller's thread.
        return Observable.create((ObservableOnSubscribe<Integer>) e -> {
            LogUtil.i("start query");
            QvCore.getInstance().addQuery(info.getUid());
            // Stays -1 if DeviceOnlineManager never returns a status; otherwise it holds the last
            // code read, whether online or not.
            int code = -1;
            // poll the status up to 15 times, once per second
            for(int i = 0; i < 15; i++){
                QvDeviceOnlineStatus status = DeviceOnlineManager.getInstance().getDeviceStatus(info.getUid());
                if (status != null) {
                    code = status.getStatus();
                    LogUtil.i("status = " + i + " : " + code);
                    // Leaves the loop as soon as DeviceManager counts the code as online, and does
                    // so before sleeping. An online code on the third read is emitted after two
                    // sleeps (about 2 s). With no online code the loop sleeps 15 times (about 15
                    // s) and then emits the last code or -1.
                    if (DeviceManager.getInstance().isOnlineStatus(code)) {
                        break;
                    }
                }
                try {
                    Thread.sleep(1000);
                } catch (Exception e2) {
                    LogUtil.e(e2.toString());
                    return;
                }
            }
            e.onNext(code);
            e.onComplete();
        }).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<Boolean> checkDevice(DeviceAddInfo info) {
        return Observable.create((ObservableOnSubscribe<Boolean>) e -> {
            // Emits true with no condition; info is not examined.
            e.onNext(true);
            e.onComplete();
        });
    }

    @Override
    public Observable<Boolean> checkCloudBind(DeviceAddInfo info, boolean isBind) {
        // Delegates to DeviceManager's bind-with-retry and passes the boolean through unchanged.
        return DeviceManager.getInstance().bindDeviceWithRetry(info,isBind);
    }

    @Override
    public void initDevice(DeviceAddInfo info) {
        LogUtil.i("initDevice: " + info.getUid());
        List<AppTask> taskList = DbQueryUtils.queryDeviceSettings(1);
        // Returns early if a type-1 task already exists for this uid, so repeated calls do not add
        // a second record.
        for (AppTask task : taskList) {
            if (task.getUid().equals(info.getUid())) {
                return;
            }
        }
        LogUtil.i("create task");
        AppTask task = new AppTask();
        task.setType(1);
        task.setUid(info.getUid());
        task.save();
    }
}

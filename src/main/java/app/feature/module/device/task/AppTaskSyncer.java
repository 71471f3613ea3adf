package app.feature.module.device.task;

import com.taltalia.core.QvAlarmCore;
import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.ubell.publico.account.DeviceManager;
import com.taltalia.ubell.publico.common.DeviceCache;
import com.taltalia.ubell.publico.db.DbQueryUtils;
import com.taltalia.ubell.publico.entity.AppTask;
import com.taltalia.ubell.publico.entity.Device;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Carries out the app tasks waiting in the local database (table tb_app_task) and removes the ones done:
 * type 0, a call answered here (id = alarm id, saved by PushHelper.saveAlarmRecord): reported read to the alarm server;
 * type 1, a device just added (saved by DeviceAddModelImpl.initDevice): its time zone set on the device.
 * A task that fails stays for the next sync.
 */
public final class AppTaskSyncer {
    private static final int TYPE_ALARM = 0;
    private static final int TYPE_DEVICE_TIME = 1;

    private AppTaskSyncer() {
    }

    /**
     * @return emits how many tasks were done, never an error
     */
    public static Observable<Integer> syncTasks() {
        return Observable.merge(syncAlarmTasks(), syncDeviceTimeTasks())
                .reduce(0, (sum, count) -> sum + count)
                .toObservable()
                .doOnNext(count -> LogUtil.i("app tasks done: " + count))
                .subscribeOn(Schedulers.io());
    }

    private static Observable<Integer> syncAlarmTasks() {
        return Observable.defer(() -> {
            List<AppTask> tasks = DbQueryUtils.queryDeviceSettings(TYPE_ALARM);
            if (tasks.isEmpty()) {
                return Observable.just(0);
            }
            List<Integer> ids = new ArrayList<>();
            List<String> alarmIds = new ArrayList<>();
            for (AppTask task : tasks) {
                ids.add(task.getId());
                alarmIds.add(String.valueOf(task.getId()));
            }
            return QvAlarmCore.getInstance().updateAlarmListReaded(alarmIds)
                    .take(1)
                    .map(result -> {
                        DbQueryUtils.deleteDeviceSettings(ids);
                        return ids.size();
                    })
                    .onErrorReturn(e -> {
                        LogUtil.e("alarm tasks not synced: " + e);
                        return 0;
                    });
        });
    }

    private static Observable<Integer> syncDeviceTimeTasks() {
        return Observable.defer(() -> Observable.fromIterable(DbQueryUtils.queryDeviceSettings(TYPE_DEVICE_TIME)))
                .concatMap(task -> {
                    Device device = DeviceCache.findDeviceById(task.getUid());
                    if (device == null) {
                        return Observable.just(0);
                    }
                    return DeviceManager.getInstance().setDeviceTimeZone(device)
                            .take(1)
                            .map(result -> {
                                task.delete();
                                return 1;
                            })
                            .onErrorReturn(e -> {
                                LogUtil.e("time task not synced: " + task.getUid() + " " + e);
                                return 0;
                            });
                });
    }
}

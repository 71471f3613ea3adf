/*
 * Loads pages of motion and call records for all devices in DeviceCache from the alarm server and
 * turns them into DeviceExtraInfo rows, marking a call answered when the server says so or when a
 * local alarm task still holds its id. Records are deleted either by id or all at once per device.
 * searchMedia finds a record's pictures on the device, and downloadFile fetches one QvMediaFile
 * through a local port. Only loadFiles keeps its subscription, in disposables until onDestroy; the
 * other methods return observables that their caller subscribes to and disposes.
 */
package app.media.model;

import android.text.TextUtils;

import app.device.DeviceConnector;
import app.media.contract.MediaCallback;
import app.media.contract.MediaSearchModel;

import com.velvelix.mvpart.mvp.BaseModel;
import com.taltalia.core.QvAlarmCore;
import com.taltalia.core.QvDeviceCore;
import com.taltalia.publico.common.SDKVariates;
import com.taltalia.publico.entity.QvAlarmMsg;
import com.taltalia.publico.entity.QvAlarmMsgItem;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.publico.utils.EmitterUtils;
import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.qvplayer.jni.QvJniFunc;
import com.taltalia.qvplayer.publico.entity.QvDateTime;
import com.taltalia.qvplayer.publico.entity.QvMediaFile;
import com.taltalia.qvplayer.publico.entity.QvSearchMedia;
import com.taltalia.qvplayer.publico.entity.QvSearchParam;
import com.taltalia.ubell.publico.common.DeviceCache;
import com.taltalia.ubell.publico.db.DbQueryUtils;
import com.taltalia.ubell.publico.entity.AppTask;
import com.taltalia.ubell.publico.entity.Device;
import com.taltalia.ubell.publico.entity.DeviceExtraInfo;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Model of the message (alarm record) list: the records of the user's devices come from the alarm server
 * (QvAlarmCore), a record's picture from the device itself.
 * A record travels as a DeviceExtraInfo: deviceId = record id, name = device cid, password = name shown,
 * port = event (2 motion, 19 call), type = channel, address = time, channelCount = CALL_ANSWERED when the
 * call was answered, status = the record's day (yyyyMMdd), the list's section.
 */
public class AppTaskSyncer extends BaseModel implements MediaSearchModel {
    /**
     * Written into a record's channelCount when the call counts as answered; public so other
     * classes can test for it.
     */
    public static final int CALL_ANSWERED = 11;
    private static final int PAGE_SIZE = 15;
    private static final int EVENT_MOTION = 2;
    private static final int EVENT_CALL = 19;
    // app task type of a call answered here (PushHelper.saveAlarmRecord)
    private static final int TASK_ALARM = 0;
    /**
     * searchMedia uses this pattern both to parse a record's time and to format its search bounds.
     */
    private static final String TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";

    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void loadFiles(String uid, int pageIndex, MediaCallback mediaCallback) {
        // Only devices in DeviceCache are queried. With none cached, the server is not called and
        // the callback gets an empty list with uid as its second argument, where a loaded page
        // passes its maxId.
        List<String> devIds = new ArrayList<>();
        for (Device device : DeviceCache.deviceList) {
            devIds.add(device.getCid());
        }
        if (devIds.isEmpty()) {
            mediaCallback.onFilesLoaded(new ArrayList<>(), uid);
            return;
        }
        List<String> events = new ArrayList<>();
        events.add(String.valueOf(EVENT_MOTION));
        events.add(String.valueOf(EVENT_CALL));
        // toRecords runs before observeOn, so its database query happens on the thread the server
        // emits on; only the callbacks run on the main thread.
        disposables.add(QvAlarmCore.getInstance().queryAlarmInfo(uid, pageIndex, PAGE_SIZE, devIds, events, "", "")
                .map(this::toRecords)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> mediaCallback.onFilesLoaded(result.records, result.maxId),
                        e -> {
                            LogUtil.e("query alarm list failed: " + e);
                            // The error message is read as a numeric error code; when it is
                            // missing or not a number, onCount gets null.
                            Integer code = null;
                            try {
                                code = Integer.parseInt(e.getMessage());
                            } catch (Exception ignored) {
                            }
                            mediaCallback.onCount(code);
                        }));
    }

    private Page toRecords(QvAlarmMsg alarmMsg) {
        // Ids of calls answered here that still wait as alarm app tasks; a record matching one
        // counts as answered even while the server's state is still 0.
        Set<String> answered = new HashSet<>();
        for (AppTask task : DbQueryUtils.queryDeviceSettings(TASK_ALARM)) {
            answered.add(String.valueOf(task.getId()));
        }
        List<DeviceExtraInfo> records = new ArrayList<>();
        for (QvAlarmMsgItem item : alarmMsg.getList()) {
            Device device = DeviceCache.findDeviceById(item.getDevId());
            // The cached device's name wins; a record whose device is no longer cached falls back
            // to the server's channel name.
            String name = device != null ? device.getDeviceName() : item.getChName();
            // an answered call is reported read to the server
            boolean isAnswered = item.getMsgState() != 0 || answered.contains(item.getId());
            records.add(new DeviceExtraInfo(item.getId(), null, item.getDevId(), item.getEvent(), item.getTime(),
                    isAnswered ? CALL_ANSWERED : 0, null, 0, name, item.getChNum(), 0,
                    dayOf(item.getTime()), 0, null, null));
        }
        // An empty maxId becomes "0", so the callback never gets an empty or null one.
        return new Page(records, TextUtils.isEmpty(alarmMsg.getMaxId()) ? "0" : alarmMsg.getMaxId());
    }

    /**
     * Keeps the first ten characters of a yyyy-MM-dd HH:mm:ss time and drops the dashes, so
     * yyyy-MM-dd becomes the int yyyyMMdd; a null, short or non-numeric time gives 0.
     */
    private static int dayOf(String time) {
        try {
            return Integer.parseInt(time.substring(0, 10).replace("-", ""));
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public Observable<Integer> deleteItems(List<DeviceExtraInfo> selectedItems) {
        // The record ids kept in deviceId go out in one delete call, and the server's observable
        // is returned as is.
        List<String> ids = new ArrayList<>();
        for (DeviceExtraInfo info : selectedItems) {
            ids.add(info.getDeviceId());
        }
        return QvAlarmCore.getInstance().deleteAlarmList(ids);
    }

    /**
     * deletes all the records of the user's devices
     */
    @Override
    public Observable<Integer> countItems() {
        // Iterates over a copy of the cached list, so changes to DeviceCache during the deletes
        // don't disturb it. concatMap deletes one device at a time, motion records before call
        // records, and the emitted return codes are added up; with no devices the result is 0.
        return Observable.fromIterable(new ArrayList<>(DeviceCache.deviceList))
                .concatMap(device -> QvAlarmCore.getInstance().delAlarmList(device.getCid(), String.valueOf(EVENT_MOTION), "")
                        .concatWith(QvAlarmCore.getInstance().delAlarmList(device.getCid(), String.valueOf(EVENT_CALL), "")))
                .reduce(0, (sum, ret) -> sum + ret)
                .toObservable();
    }

    /**
     * downloads the file to the thumbnail folder under the name uid
     */
    @Override
    public Observable<File> downloadFile(final String uid, final Device device, final QvMediaFile qvMediaFile) {
        return Observable.<File>create(emitter -> {
            QvDevice qvDevice = device.getQvDevice();
            // Without a local port the download fails at once with -10007.
            int localPort = DeviceConnector.getInstance().findPort(qvDevice);
            if (localPort <= 0) {
                EmitterUtils.onError(emitter, -10007);
                return;
            }
            // getStreamUrl builds the address from the device, so its port must be the local one
            // first.
            qvDevice.setPort(localPort);
            File file = new File(SDKVariates.THUMBNAIL_PATH, uid);
            file.getParentFile().mkdirs();
            qvMediaFile.setSaveFileName(uid);
            QvSearchMedia media = new QvSearchMedia();
            media.setUid(device.getCid());
            media.setCount(1);
            media.setFileList(Collections.singletonList(qvMediaFile));

            long handle = QvJniFunc.fileDownloadCreate(QvDeviceCore.getInstance().getStreamUrl(qvDevice), file.getAbsolutePath(), media);
            // A zero handle means the download could not be created; progress -1 then skips the
            // loop and ends in an error.
            int progress = handle != 0 ? QvJniFunc.fileDownloadStart(handle) : -1;
            // Polls every 200 ms for at most 30 seconds. It stops early on a negative progress, on
            // 100 or more, or when the subscriber disposes. The calling io thread stays blocked
            // throughout.
            long deadline = System.currentTimeMillis() + 30 * 1000;
            try {
                while (progress >= 0 && progress < 100 && System.currentTimeMillis() < deadline && !emitter.isDisposed()) {
                    Thread.sleep(200);
                    progress = QvJniFunc.fileDownloadGetProgress(handle);
                }
            } finally {
                // Stopped in finally so the native download ends even if the sleep is interrupted.
                if (handle != 0) {
                    QvJniFunc.fileDownloadStop(handle);
                }
            }
            LogUtil.i("alarm file download: " + progress + " " + file.length());
            // Success needs both full progress and a non-empty file. A negative progress becomes
            // the error code; a timeout, dispose or empty file gives -1.
            if (progress >= 100 && file.length() > 0) {
                emitter.onNext(file);
                emitter.onComplete();
            } else {
                EmitterUtils.onError(emitter, progress < 0 ? progress : -1);
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * searches the device for the alarm pictures taken on the record's channel at the record's time
     */
    @Override
    public Observable<QvSearchMedia> searchMedia(Device device, final DeviceExtraInfo extraInfo) {
        return Observable.defer(() -> {
            // A new SimpleDateFormat per subscription, since one cannot be shared across threads;
            // an unparsable time reaches the subscriber as an error through defer.
            SimpleDateFormat format = new SimpleDateFormat(TIME_FORMAT, Locale.ENGLISH);
            Date time = format.parse(extraInfo.getAddress());
            // The window runs from 5 s before to 60 s after the record, so a record at 10:00:00
            // searches 09:59:55 to 10:01:00.
            QvSearchParam param = new QvSearchParam(QvMediaFile.MEDIA_TYPE_PIC, QvSearchParam.QV_REC_ALL, extraInfo.getType(),
                    new QvDateTime(format.format(new Date(time.getTime() - 5 * 1000))),
                    new QvDateTime(format.format(new Date(time.getTime() + 60 * 1000))));
            return QvDeviceCore.getInstance().getAlarmRecordEx(device.getQvDevice(), param);
        }).subscribeOn(Schedulers.io());
    }

    @Override
    public void onDestroy() {
        // Cancels only the loads started by loadFiles.
        disposables.clear();
    }

    /**
     * Carries one page's rows together with its maxId from toRecords to onFilesLoaded.
     */
    private static class Page {
        final List<DeviceExtraInfo> records;
        final String maxId;

        Page(List<DeviceExtraInfo> records, String maxId) {
            this.records = records;
            this.maxId = maxId;
        }
    }
}

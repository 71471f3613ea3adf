/*
 * Wraps device-side alarm-event and face-library operations as RxJava observables that run on the
 * io scheduler. Most public methods are thin async wrappers: each calls a private synchronous
 * helper and emits its single result. Every helper first runs checkDeviceCgiParams, which resolves
 * and stores the device's CGI port, and only then builds the CGI URL and calls into QvJniFunc.
 * Face-capture search works differently: its result comes back through a static listener slot that
 * one search at a time can hold. Native CGI error codes are translated to SDK codes by
 * convertCgiError only on some of the alarm-event paths.
 */
package app.device.face;

import android.text.TextUtils;

import app.device.DeviceConnector;

import com.taltalia.publico.common.SDKConst;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.publico.entity.QvResult;
import com.taltalia.publico.utils.EmitterUtils;
import com.taltalia.publico.utils.LogUtil;
import com.taltalia.qvnet.device.entity.AlarmEvent;
import com.taltalia.qvnet.device.entity.FaceCaptureInfo;
import com.taltalia.qvnet.device.entity.FaceSampleSearchParam;
import com.taltalia.qvnet.device.entity.QvFaceDatabase;
import com.taltalia.qvnet.device.entity.QvFaceInfo;
import com.taltalia.qvnet.device.entity.FaceInfoQuery;
import com.taltalia.qvplayer.jni.QvJniFunc;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.annotations.NonNull;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Process-wide singleton with no instance fields; the only shared mutable state is the static
 * face-capture listener below.
 */
public class DeviceFaceService {

    /**
     * Single static slot, so registering a listener replaces any earlier one; a search whose
     * listener has been replaced gets no further result through it.
     */
    public static OnSearchFaceCaptureListener searchFaceCaptureListener;

    /**
     * Holder idiom: the instance is created when getInstance first loads this nested class, and
     * the JVM's class-initialization locking makes that creation happen once.
     */
    private static class SingletonHolder {
        private static DeviceFaceService instance = new DeviceFaceService();
    }

    private DeviceFaceService() {
    }

    public static DeviceFaceService getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Unlike the QvDevice-based methods, this one takes a session ID directly and skips device
     * validation, so no CGI port is resolved here.
     */
    public Observable<QvResult<List<AlarmEvent>>> getAlarmEventStatus(final long sessionID, final int sess, final boolean enable) {
        return Observable.create(new ObservableOnSubscribe<QvResult<List<AlarmEvent>>>() {
            @Override
            public void subscribe(ObservableEmitter<QvResult<List<AlarmEvent>>> e) throws Exception {
                int errorCode;
                List<AlarmEvent> alarmEvents = new ArrayList<>();
                // Both buffers are sized to the full ability range, and the native call fills them
                // in place; index j stands for event type j.
                byte[] cAbilitiesEvents = new byte[SDKConst.QV_MAX_ALARM_ABILITY];
                byte[] cEnableEvents = new byte[SDKConst.QV_MAX_ALARM_ABILITY];
                // When enable is false, only abilities are fetched and cEnableEvents stays all
                // zeros, so every event in the result reports disabled.
                if (enable) {
                    errorCode = QvJniFunc.getAlarmEventEnableByCGI(sessionID, sess, cAbilitiesEvents, cEnableEvents);
                } else {
                    errorCode = QvJniFunc.getAlarmEventAbilityByCGI(sessionID, sess, cAbilitiesEvents);
                }

                QvResult<List<AlarmEvent>> qvResult = new QvResult<>();
                // A native failure is translated to an SDK code and no list is set; for example, a
                // native -12 becomes -403.
                if (errorCode != 0) {
                    qvResult.setCode(convertCgiError(errorCode));
                } else {
                    // Only supported events are kept. Example: abilities [0,1,1,0…] and enables
                    // [0,0,1,0…] give AlarmEvent(1,false) and AlarmEvent(2,true).
                    for (int j = 0; j < SDKConst.QV_MAX_ALARM_ABILITY; j++) {
                        if (cAbilitiesEvents[j] == 1) {
                            alarmEvents.add(new AlarmEvent(j, cEnableEvents[j] == 1));
                        }
                    }
                    qvResult.setCode(0);
                    qvResult.setResult(alarmEvents);
                }
                // Exactly one QvResult is emitted, success or failure, followed by completion;
                // onError is never called here.
                e.onNext(qvResult);
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Observable.create is cold, so each subscription repeats the device request on an io thread
     * and emits one result.
     */
    public Observable<QvResult<List<AlarmEvent>>> queryAlarmEventStatusAsync(@NonNull final QvDevice qvDevice, final int sess, final boolean enable) {
        return Observable.create(new ObservableOnSubscribe<QvResult<List<AlarmEvent>>>() {
            @Override
            public void subscribe(ObservableEmitter<QvResult<List<AlarmEvent>>> e) throws Exception {
                e.onNext(queryAlarmEventStatus(qvDevice, sess, enable));
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Emits the int returned by setAlarmEvents: 0 on success, otherwise the validation code or the
     * raw native return value.
     */
    public Observable<Integer> setAlarmEventsAsync(final QvDevice qvDevice, final int sess, final List<AlarmEvent> alarmEvents) {
        return Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> e) throws Exception {
                e.onNext(setAlarmEvents(qvDevice, sess, alarmEvents));
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * The wrappers from here on share one shape: a failure shows up in the emitted code or
     * QvResult, not as an onError signal.
     */
    public Observable<QvResult<List<QvFaceDatabase>>> queryFaceDatabasesAsync(@NonNull final QvDevice qvDevice) {
        return Observable.create(new ObservableOnSubscribe<QvResult<List<QvFaceDatabase>>>() {
            @Override
            public void subscribe(ObservableEmitter<QvResult<List<QvFaceDatabase>>> e) throws Exception {
                e.onNext(queryFaceDatabases(qvDevice));
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io());
    }

    public Observable<Integer> addFaceDatabaseAsync(@NonNull final QvDevice qvDevice, @NonNull final QvFaceDatabase qvFaceDatabase) {
        return Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> e) throws Exception {
                e.onNext(addFaceDatabase(qvDevice, qvFaceDatabase));
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io());
    }

    public Observable<Integer> deleteFaceDatabaseAsync(@NonNull final QvDevice qvDevice, final int groupId) {
        return Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> e) throws Exception {
                e.onNext(deleteFaceDatabase(qvDevice, groupId));
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io());
    }

    public Observable<QvResult<List<QvFaceInfo>>> queryFaceInfosAsync(@NonNull final QvDevice qvDevice, final int groupId, final FaceInfoQuery condition) {
        return Observable.create(new ObservableOnSubscribe<QvResult<List<QvFaceInfo>>>() {
            @Override
            public void subscribe(ObservableEmitter<QvResult<List<QvFaceInfo>>> e) throws Exception {
                e.onNext(queryFaceInfos(qvDevice, groupId, condition));
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io());
    }

    public Observable<Integer> modifyFaceInfoAsync(@NonNull final QvDevice qvDevice, final int faceInfoID, final QvFaceInfo faceInfo) {
        return Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> e) throws Exception {
                e.onNext(modifyFaceInfo(qvDevice, faceInfoID, faceInfo));
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io());
    }

    public Observable<Integer> modifyFaceDatabaseAsync(@NonNull final QvDevice qvDevice, @NonNull final QvFaceDatabase qvFaceDatabase) {
        return Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> e) throws Exception {
                e.onNext(modifyFaceDatabase(qvDevice, qvFaceDatabase));
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Unlike queryAlarmEventStatusAsync, this reports failures through EmitterUtils.onError and
     * emits a bare list on success.
     */
    public Observable<List<AlarmEvent>> queryAlarmEvents(@NonNull final QvDevice qvDevice, final int sess) {
        return Observable.create(new ObservableOnSubscribe<List<AlarmEvent>>() {
            @Override
            public void subscribe(ObservableEmitter<List<AlarmEvent>> e) throws Exception {
                byte[] cAbilitiesEvents = new byte[SDKConst.QV_MAX_ALARM_ABILITY];
                byte[] cEnableEvents = new byte[SDKConst.QV_MAX_ALARM_ABILITY];
                // The validation code is passed on unconverted; this check must run before
                // buildDevCgiUrl because it stores the port the URL uses.
                int  errorCode = checkDeviceCgiParams(qvDevice);
                if (errorCode != 0) {
                    EmitterUtils.onError(e,errorCode);
                    return;
                }
                // This path always asks for enable flags, and a nonzero native code goes to
                // onError unconverted, without going through convertCgiError.
                errorCode = QvJniFunc.queryAlarmEventEnableByCGI(buildDevCgiUrl(qvDevice), sess, cAbilitiesEvents, cEnableEvents);
                if (errorCode != 0) {
                    EmitterUtils.onError(e,errorCode);
                    return;
                }
                List<AlarmEvent> alarmEvents = new ArrayList<>();
                for (int j = 0; j < SDKConst.QV_MAX_ALARM_ABILITY; j++) {
                    if (cAbilitiesEvents[j] == 1) {
                        alarmEvents.add(new AlarmEvent(j, cEnableEvents[j] == 1));
                    }
                }
                e.onNext(alarmEvents);
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io());
    }

    public Observable<Integer> deleteFaceInfoAsync(@NonNull final QvDevice qvDevice, final int faceInfoID) {
        return Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> e) throws Exception {
                e.onNext(deleteFaceInfo(qvDevice, faceInfoID));
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io());
    }

    public Observable<QvResult<byte[]>> queryFaceDatabasePictureAsync(@NonNull final QvDevice qvDevice, final int groupId) {
        return Observable.create(new ObservableOnSubscribe<QvResult<byte[]>>() {
            @Override
            public void subscribe(ObservableEmitter<QvResult<byte[]>> e) throws Exception {
                e.onNext(queryFaceDatabasePicture(qvDevice, groupId));
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io());
    }

    public Observable<QvResult<byte[]>> queryFaceCapturePictureAsync(@NonNull final QvDevice qvDevice, final FaceCaptureInfo faceCapture) {
        return Observable.create(new ObservableOnSubscribe<QvResult<byte[]>>() {
            @Override
            public void subscribe(ObservableEmitter<QvResult<byte[]>> e) throws Exception {
                e.onNext(queryFaceCapturePicture(qvDevice, faceCapture));
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io());
    }

    public Observable<Integer> addFaceInfoAsync(@NonNull final QvDevice qvDevice, final int groupId, final byte[] pictureData, final QvFaceInfo info) {
        return Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> e) throws Exception {
                e.onNext(addFaceInfo(qvDevice, groupId, pictureData, info));
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Emits once, either with the validation error or with whatever result the registered listener
     * receives, then completes.
     */
    public Observable<QvResult<List<FaceCaptureInfo>>> searchFaceCaptures(final QvDevice qvDevice, final FaceSampleSearchParam searchParam) {
        return Observable.create(new ObservableOnSubscribe<QvResult<List<FaceCaptureInfo>>>() {
            @Override
            public void subscribe(ObservableEmitter<QvResult<List<FaceCaptureInfo>>> e) throws Exception {
                // A device that fails validation gets an immediate result with that code, and no
                // listener is registered.
                int errorCode = checkDeviceCgiParams(qvDevice);
                if (errorCode != 0) {
                    e.onNext(new QvResult<List<FaceCaptureInfo>>(errorCode));
                    e.onComplete();
                    return;
                }
                // the search result is delivered asynchronously through the static listener
                OnSearchFaceCaptureListener listener = new OnSearchFaceCaptureListener() {
                    @Override
                    public void onFaceCaptureResult(QvResult<List<FaceCaptureInfo>> qvResult) {
                        e.onNext(qvResult);
                        e.onComplete();
                    }
                };
                // Registration happens before the native call starts, so a result reported during
                // that call still finds this listener.
                setOnSearchFaceCaptureListener(listener);
                // a search that ends or is disposed lets go of the listener, unless a later search holds it
                e.setCancellable(() -> {
                    // The identity check keeps a newer search's listener in place when this one is
                    // torn down.
                    if (getFaceCaptureCallback() == listener) setOnSearchFaceCaptureListener(null);
                });
                // The emitter stays open after this call returns; completion depends on the
                // listener being invoked.
                QvJniFunc.searchFaceCaptureBySample(buildDevCgiUrlDebug(qvDevice), searchParam);
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Synchronous body of queryAlarmEventStatusAsync; it builds the same event list as
     * getAlarmEventStatus, but from the device's CGI URL.
     */
    private QvResult<List<AlarmEvent>> queryAlarmEventStatus(@NonNull QvDevice qvDevice, int sess, boolean enable) {
        int errorCode = checkDeviceCgiParams(qvDevice);
        LogUtil.i("queryQvAlarmEventList checkDevCgiParamValid ret = " + errorCode);
        if (errorCode != 0) {
            // Validation codes such as -4 are returned as is; only native failures below go
            // through convertCgiError.
            return new QvResult<>(errorCode);
        }
        List<AlarmEvent> alarmEvents = new ArrayList<>();
        byte[] cAbilitiesEvents = new byte[SDKConst.QV_MAX_ALARM_ABILITY];
        byte[] cEnableEvents = new byte[SDKConst.QV_MAX_ALARM_ABILITY];
        // With enable false, only abilities are queried, so every returned event has enable false.
        if (enable) {
            errorCode = QvJniFunc.queryAlarmEventEnableByCGI(buildDevCgiUrl(qvDevice), sess, cAbilitiesEvents, cEnableEvents);
        } else {
            errorCode = QvJniFunc.queryAlarmEventAbilityByCGI(buildDevCgiUrl(qvDevice), sess, cAbilitiesEvents);
        }
        if (errorCode != 0) {
            return new QvResult<>(convertCgiError(errorCode));
        }
        for (int j = 0; j < SDKConst.QV_MAX_ALARM_ABILITY; j++) {
            if (cAbilitiesEvents[j] == 1) {
                alarmEvents.add(new AlarmEvent(j, cEnableEvents[j] == 1));
            }
        }
        return new QvResult<>(alarmEvents);
    }

    /**
     * Builds a full enable mask from the given events and sends it in one call; event types
     * missing from the list are sent as 0.
     */
    private int setAlarmEvents(QvDevice qvDevice, int sess, List<AlarmEvent> alarmEvents) {
        int errorCode = checkDeviceCgiParams(qvDevice);
        if (errorCode != 0) {
            return errorCode;
        }
        // Starts all zeros, so listing an event with enable false changes nothing in the mask.
        byte[] enables = new byte[SDKConst.QV_MAX_ALARM_ABILITY];
        for (AlarmEvent alarmEvent:
                alarmEvents) {
            if (alarmEvent.isEnable()) {
                // getEventType is used as an index, so it must be in 0..QV_MAX_ALARM_ABILITY-1 or
                // an ArrayIndexOutOfBoundsException is thrown; a null list throws before any
                // request. Example: types 3 (enabled) and 5 (disabled) give a mask with only index
                // 3 set.
                enables[alarmEvent.getEventType()] = 1;
            }
        }
        // The session value passed to the native setter is sess - 1, while the query paths pass
        // sess unchanged. The native return value is given back without conversion.
        return QvJniFunc.setAlarmEventEnableByCGI(buildDevCgiUrl(qvDevice), sess-1, enables);
    }

    /**
     * The native call appends into the list passed in; a nonzero code is returned raw and the
     * partly filled list is dropped.
     */
    private QvResult<List<QvFaceDatabase>> queryFaceDatabases(@NonNull QvDevice qvDevice) {
        int errorCode = checkDeviceCgiParams(qvDevice);
        if (errorCode != 0) {
            return new QvResult<>(errorCode);
        }
        List<QvFaceDatabase> faceDatabases = new ArrayList<>();
        errorCode = QvJniFunc.queryFaceDatabaseList(buildDevCgiUrlDebug(qvDevice), faceDatabases);
        if (errorCode != 0) {
            return new QvResult<>(errorCode);
        }
        return new QvResult<>(faceDatabases);
    }

    /**
     * The QvFaceDatabase is passed to the native call as given; the int result is the validation
     * code or the raw native return value.
     */
    private int modifyFaceDatabase(QvDevice qvDevice, QvFaceDatabase qvFacePerson) {
        int errorCode = checkDeviceCgiParams(qvDevice);
        if (errorCode != 0) {
            return errorCode;
        }
        return QvJniFunc.modifyFaceDatabase(buildDevCgiUrlDebug(qvDevice), qvFacePerson);
    }

    private int addFaceDatabase(@NonNull QvDevice qvDevice, @NonNull QvFaceDatabase qvFacePerson) {
        int errorCode = checkDeviceCgiParams(qvDevice);
        if (errorCode != 0) {
            return errorCode;
        }
        return QvJniFunc.addFaceDatabase(buildDevCgiUrlDebug(qvDevice), qvFacePerson);
    }

    private int deleteFaceDatabase(QvDevice qvDevice, int groupId) {
        int errorCode = checkDeviceCgiParams(qvDevice);
        if (errorCode != 0) {
            return errorCode;
        }
        return QvJniFunc.deleteFaceDatabase(buildDevCgiUrlDebug(qvDevice), groupId);
    }

    /**
     * Works like queryFaceDatabases: the native call fills qvFaceInfoResult, filtered by groupId
     * and condition, and the list is used only on a zero return.
     */
    private QvResult<List<QvFaceInfo>> queryFaceInfos(@NonNull QvDevice qvDevice, int groupId, FaceInfoQuery condition) {
        int errorCode = checkDeviceCgiParams(qvDevice);
        if (errorCode != 0) {
            return new QvResult<>(errorCode);
        }
        ArrayList<QvFaceInfo> qvFaceInfoResult = new ArrayList<QvFaceInfo>();
        errorCode = QvJniFunc.queryFaceInfoList(buildDevCgiUrlDebug(qvDevice), groupId, condition, qvFaceInfoResult);
        if (errorCode != 0) {
            return new QvResult<>(errorCode);
        }
        return new QvResult<>(qvFaceInfoResult);
    }

    private int modifyFaceInfo(@NonNull QvDevice qvDevice, int faceInfoId, QvFaceInfo faceInfo) {
        int errorCode = checkDeviceCgiParams(qvDevice);
        if (errorCode != 0) {
            return errorCode;
        }
        return QvJniFunc.modifyFaceInfo(buildDevCgiUrlDebug(qvDevice), faceInfoId, faceInfo);
    }

    private int deleteFaceInfo(@NonNull QvDevice qvDevice, int faceInfoId) {
        int errorCode = checkDeviceCgiParams(qvDevice);
        if (errorCode != 0) {
            return errorCode;
        }
        return QvJniFunc.deleteFaceInfo(buildDevCgiUrlDebug(qvDevice), faceInfoId);
    }

    /**
     * The picture bytes and face info go to the native call as given; no size or null check
     * happens here.
     */
    private int addFaceInfo(@NonNull QvDevice qvDevice, int groupId, byte[] pictureData, QvFaceInfo info) {
        int errorCode = checkDeviceCgiParams(qvDevice);
        if (errorCode != 0) {
            return errorCode;
        }
        return QvJniFunc.addFaceInfo(buildDevCgiUrlDebug(qvDevice), groupId, pictureData, info);
    }

    /**
     * The native call signals failure only by returning null, which this method reports as code
     * -1.
     */
    private QvResult<byte[]> queryFaceCapturePicture(@NonNull QvDevice qvDevice, FaceCaptureInfo faceCapture) {
        int errorCode = checkDeviceCgiParams(qvDevice);
        if (errorCode != 0) {
            return new QvResult<>(errorCode);
        }
        byte[] bytes = QvJniFunc.queryFaceCapturePicture(buildDevCgiUrlDebug(qvDevice), faceCapture);
        if (bytes == null) {
            return new QvResult<>(-1);
        }
        return new QvResult<>(bytes);
    }

    /**
     * Same null-to -1 handling as queryFaceCapturePicture, keyed by group ID instead of a capture
     * record.
     */
    private QvResult<byte[]> queryFaceDatabasePicture(@NonNull QvDevice qvDevice, int groupId) {
        int errorCode = checkDeviceCgiParams(qvDevice);
        if (errorCode != 0) {
            return new QvResult<>(errorCode);
        }
        byte[] bytes = QvJniFunc.queryFaceDatabasePicture(buildDevCgiUrlDebug(qvDevice), groupId);
        if (bytes == null) {
            return new QvResult<>(-1);
        }
        return new QvResult<>(bytes);
    }

    /**
     * Writes the shared static slot; passing null clears it, which searchFaceCaptures does when it
     * is torn down.
     */
    public static void setOnSearchFaceCaptureListener(OnSearchFaceCaptureListener searchFaceCaptureListener) {
        DeviceFaceService.searchFaceCaptureListener = searchFaceCaptureListener;
    }

    /**
     * Returns whichever listener was registered last, or null; searchFaceCaptures compares it by
     * identity.
     */
    public static OnSearchFaceCaptureListener getFaceCaptureCallback() {
        return searchFaceCaptureListener;
    }

    /**
     * Callback carrying one face-capture search result; searchFaceCaptures forwards it to its
     * emitter and completes.
     */
    public interface OnSearchFaceCaptureListener {
        void onFaceCaptureResult(QvResult<List<FaceCaptureInfo>> result);
    }

    // Validates the device login info and stores the resolved CGI port on the device.
    private int checkDeviceCgiParams(QvDevice qvDevice){
        // A null device, or an empty username or IP, is rejected with -4 before any port lookup.
        if (qvDevice == null || TextUtils.isEmpty(qvDevice.getUsername()) || TextUtils.isEmpty(qvDevice.getIp())) {
            return -4;
        }

        // A zero or negative port from DeviceConnector means no usable port was found, reported as
        // -10007.
        int cgiPort = DeviceConnector.getInstance().findPortOrCgiPort(qvDevice,false);
        if (cgiPort <= 0){
            return -10007;
        }

        // This mutates the caller's QvDevice; the URL builders read getCgiPort afterwards, so
        // skipping this check would leave them with a stale or unset port.
        qvDevice.setCgiPort(cgiPort);
        return 0;
    }

    /**
     * The URL embeds the username, password, IP and the port stored by checkDeviceCgiParams, all
     * joined into one fixed CGI path.
     */
    private String buildDevCgiUrl(@NonNull QvDevice qvDevice) {
        String url = "https://" + qvDevice.getUsername() + ":" + qvDevice.getPassword() +
                "@" + qvDevice.getIp() + ":" + qvDevice.getCgiPort() + "/tdkcgi/passwordencryption";
        LogUtil.i( "getDevCgiUrl = " + url.replace(":" + qvDevice.getPassword() + "@", ":***@"));
        return url;
    }

    @Deprecated
    private String buildDevCgiUrlDebug(@NonNull QvDevice qvDevice) {
        // Builds the same string as buildDevCgiUrl; the only difference is that it logs at debug
        // level instead of info.
        String url = "https://" + qvDevice.getUsername() + ":" + qvDevice.getPassword() +
                "@" + qvDevice.getIp() + ":" + qvDevice.getCgiPort() + "/tdkcgi/passwordencryption";
        LogUtil.d("getDevCgiUrl = " + url.replace(":" + qvDevice.getPassword() + "@", ":***@"));
        return url;
    }

    // Maps a CGI error code to the SDK error code.
    public static int convertCgiError(int errorCode) {
        int sdkCode;
        // Fixed lookup table. Examples: 1 gives -10, -8 gives -35, -12 gives -403, and 0 stays 0
        // so success passes through.
        switch (errorCode) {
            case 0:
                sdkCode = 0;
                break;
            case 1:
                sdkCode = -10;
                break;
            case -12:
                sdkCode = -403;
                break;
            case -10:
                sdkCode = -402;
                break;
            case -8:
                sdkCode = -35;
                break;
            case -7:
                sdkCode = -401;
                break;
            case -6:
                sdkCode = -400;
                break;
            case -5:
                sdkCode = -31;
                break;
            case -4:
                sdkCode = -29;
                break;
            case -3:
                sdkCode = -30;
                break;
            case -2:
                sdkCode = -33;

                break;
            // Codes -46 and -45 are mapped to themselves, so callers see the same value before and
            // after conversion.
            case -46:
                sdkCode = -46;
                break;
            case -45:
                sdkCode = -45;
                break;
            // Any code not listed, such as 7 or -9, collapses to -1, so the original value appears
            // only in the log line below.
            default:
                sdkCode = -1;
                break;

        }
        // Every conversion is logged with both codes, which is the only place an unmapped code can
        // still be seen.
        LogUtil.i("convertCgiError cgiErr = "+errorCode+", sdkErr = "+sdkCode);
        return sdkCode;
    }

}

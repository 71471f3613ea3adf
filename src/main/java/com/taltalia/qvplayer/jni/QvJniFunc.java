/*
 * Declares native bindings for live and recorded playback, PTZ, device and CGI control, alarm and
 * face-database settings, face capture, and recording download and search. Each binding is
 * addressed either by a long handle or by a device umid string. deviceCtrlOpen, deviceCgiCtrlCreat
 * and fileDownloadCreate return a long of the kind that other declarations take as their handle
 * parameter. The one Java method, getFaceCaptureDataCallback, wraps a result code and a capture
 * list and delivers them through RxJava to DeviceFaceService's face-capture callback on the
 * Android main thread.
 */
package com.taltalia.qvplayer.jni;

import app.device.face.DeviceFaceService;

import com.taltalia.publico.entity.QvDevice;
import com.taltalia.publico.entity.QvResult;
import com.taltalia.qvnet.device.entity.QvFaceDatabase;
import com.taltalia.qvnet.device.entity.QvFaceInfo;
import com.taltalia.qvnet.device.entity.AlarmOutConfig;
import com.taltalia.qvnet.device.entity.FaceInfoQuery;
import com.taltalia.qvnet.device.entity.FaceCaptureInfo;
import com.taltalia.qvnet.device.entity.FaceSampleSearchParam;
import com.taltalia.qvnet.device.entity.SystemInfo;
import com.taltalia.qvplayer.publico.entity.QvDateTime;
import com.taltalia.qvplayer.publico.entity.QvSearchMedia;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class QvJniFunc {

    /**
     * Here transparent and transparentEx share one signature, both taking a byte buffer and its
     * length. QvJniApi's transparent instead takes a single int parameter.
     */
    public static native int transparentEx(long playHandle, int command, byte[] param, int paramLength);

    public static native int transparent(long playHandle, int command, byte[] param, int paramLength);

    public static native int pausePlayRecord(long channelHandle);

    public static native int resumePlayRecord(long channelHandle);

    public static native int startRecordVideo(long channelHandle, String url, String path);

    public static native int stopRecordVideo(long channelHandle);

    public static native int stopPlay(long channelHandle);

    public static native QvDateTime getPlaybackTime(long channelHandle);

    public static native int seekTimePlay(long channelHandle, QvDateTime dateTime);

    public static native int ptzControl(long playHandle, int cmd, byte[] ds, int len);

    public static native int snapShot(long playHandle, String path);

    public static native int getPlayerState(long channelHandle);

    public static native long getPlayerStreamBitRate(long channelHandle);

    /* Device control */
    public static native long deviceCtrlOpen(String umid);

    /**
     * Matches deviceCtrlOpen by type, which returns a long from a umid.
     */
    public static native int deviceCtrlClose(long deviceHandle);

    public static native int devicePtzControl(long deviceHandle, int ptzCmd, int value, int windowIndex);

    public static native int deviceQueryIsUseHttps(long deviceHandle, boolean isRelay);

    public static native int deviceQueryHttpsEnable(long deviceHandle);

    /* Device CGI control */
    public static native long deviceCgiCtrlCreat(String umid);

    /**
     * Matches deviceCgiCtrlCreat by type, which returns a long from a umid.
     */
    public static native int deviceCgiCtrlDelete(long deviceHandle);

    /**
     * Query methods in this group take caller-created lists or entity objects as arguments instead
     * of returning collections, and return only an int.
     */
    public static native int queryAllChannelTypeByCgi(long deviceHandle, List<QvDevice.Channel> list);

    public static native int addPresetByCgi(long deviceHandle, int speed, int presetId);

    public static native int deletePresetByCgi(long deviceHandle, int presetid, int speed);

    public static native int queryAlarmOutConfigByCgi(long deviceHandle, List<AlarmOutConfig> list);

    public static native int setAlarmOutConfigByCgi(long deviceHandle, AlarmOutConfig alarmOutConfig);

    public static native int deviceCGICtrlReboot(long deviceHandle);

    public static native int queryChannelNumByCgi(long deviceHandle);

    public static native int deviceCGICtrlSetLEDState(long deviceHandle, boolean isOn);

    public static native int getSystemInfoByCGI(long deviceHandle, SystemInfo systemInfo);

    public static native int deviceQuerySmartLightCfg(long deviceHandle, int type);

    public static native int deviceSetSmartLightCfg(long deviceHandle, int type, int level);

    /**
     * Alarm event enable and ability calls come in two forms. One is keyed by an open device
     * handle and the other by the umid string, with byte arrays passed for the data and info.
     */
    public static native int getAlarmEventEnableByCGI(long deviceHandle, int type, byte[] ds, byte[] info);

    public static native int setAlarmEventEnableByCGI(String umid, int type, byte[] ds);

    public static native int queryAlarmEventEnableByCGI(String umid, int type, byte[] ds, byte[] info);

    public static native int getAlarmEventAbilityByCGI(long deviceHandle, int type, byte[] info);

    public static native int queryAlarmEventAbilityByCGI(String umid, int type, byte[] info);

    /**
     * Picture queries return a byte array directly instead of filling an argument.
     */
    public static native byte[] queryFaceCapturePicture(String umid, FaceCaptureInfo faceCaptureInfo);

    public static native int queryFaceDatabaseList(String umid, List<QvFaceDatabase> list);

    public static native int addFaceDatabase(String umid, QvFaceDatabase faceDatabase);

    /**
     * A database is deleted by its libindex, while a single face is deleted by recordNo.
     */
    public static native int deleteFaceDatabase(String umid, int libindex);

    public static native int modifyFaceDatabase(String umid, QvFaceDatabase faceDatabase);

    public static native byte[] queryFaceDatabasePicture(String umid, int libindex);

    public static native int queryFaceInfoList(String umid, int libindex, FaceInfoQuery faceInfoQuery, List<QvFaceInfo> list);

    public static native int addFaceInfo(String umid, int libindex, byte[] ds, QvFaceInfo faceInfo);

    public static native int deleteFaceInfo(String umid, int recordNo);

    public static native int modifyFaceInfo(String umid, int libindex, QvFaceInfo faceInfo);

    /**
     * These three take a device handle, and speed and stream switching also take a window index.
     */
    public static native int setPreviewStrategy(long deviceHandle, int strategy);

    public static native int setPlaybackSpeed(long deviceHandle, int speed, int windowIndex);

    public static native int switchStream(long deviceHandle, int windowIndex);

    // 在主线程中分发人脸抓拍结果
    public static void getFaceCaptureDataCallback(int ret, List<FaceCaptureInfo> list) {
        // Checked before any Observable is built, so with no callback registered the call returns
        // without scheduling anything.
        if (DeviceFaceService.getFaceCaptureCallback() != null) {
            // Emits a single QvResult built from ret and list and then completes. Emission happens
            // on the caller's thread during subscribe, and observeOn moves delivery to the main
            // thread.
            Observable.create(new ObservableOnSubscribe<QvResult<List<FaceCaptureInfo>>>() {
                @Override
                public void subscribe(ObservableEmitter<QvResult<List<FaceCaptureInfo>>> emitter) throws Exception {
                    emitter.onNext(new QvResult<>(ret, list));
                    emitter.onComplete();
                }
            }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<QvResult<List<FaceCaptureInfo>>>() {
                // The disposable is not kept, so a delivery cannot be cancelled once it is
                // scheduled.
                @Override
                public void onSubscribe(Disposable disposable) {
                }

                @Override
                public void onNext(QvResult<List<FaceCaptureInfo>> result) {
                    // Checked again on the main thread because the callback can be cleared between
                    // scheduling and delivery; in that case the result is dropped.
                    if (DeviceFaceService.getFaceCaptureCallback() != null) {
                        DeviceFaceService.getFaceCaptureCallback().onFaceCaptureResult(result);
                    }
                }

                // Errors are ignored.
                @Override
                public void onError(Throwable e) {
                }

                @Override
                public void onComplete() {
                }
            });
        }
    }

    /**
     * Returns void, so any search result cannot reach Java through a return value.
     */
    public static native void searchFaceCaptureBySample(String umid, FaceSampleSearchParam searchParam);

    //录像下载
    public static native long fileDownloadCreate(String umid, String path, QvSearchMedia search);

    /**
     * The download controls take the long returned by fileDownloadCreate, and progress comes back
     * as an int.
     */
    public static native int fileDownloadStart(long downloadHandle);

    public static native int fileDownloadStop(long downloadHandle);

    public static native int fileDownloadGetProgress(long downloadHandle);

    //搜索录像
    public static native String getRecordSearch(long deviceHandle, long cmd, int streamType, int year, int month);

    //Compatible
    public static native int snapShotCompat(long playHandle, String path);

    /**
     * Like snapShotCompat, the compat recording calls take a play handle.
     */
    public static native int startRecordVideoCompat(long playHandle, String url, String path);

    public static native int stopRecordVideoCompat(long playHandle);


    /**
     * Takes the session, user name and password and returns a String.
     */
    public static native String getEncryptPassword(String sess, String userName, String password);

}

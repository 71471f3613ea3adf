/*
 * Gives the app one singleton entry point for device work: status lookups, stream URL building,
 * recording search, and a long list of query and setting calls. Status calls wrap native QvJniApi
 * queries in Observables that run on the RxJava io scheduler. Recording search finds a local port,
 * builds a stream URL, runs the native search and cleans the returned file list, and getRecordEx
 * then turns its result codes into emissions. Most other methods pass their arguments straight to
 * the HttpDeviceManager or DeviceFaceService singletons and return what those return. Several
 * methods change the QvDevice and QvSearchParam they are given (state, port, stream type), so
 * callers share those objects with this class.
 */
package com.taltalia.core;

import android.text.TextUtils;

import app.device.DeviceConnector;
import app.device.face.DeviceFaceService;

import com.taltalia.publico.entity.QvDevice;
import com.taltalia.publico.entity.QvResult;
import com.taltalia.publico.utils.EmitterUtils;
import com.taltalia.publico.utils.LogUtil;
import com.taltalia.qvnet.device.entity.AlarmEvent;
import com.taltalia.qvnet.device.entity.FaceCaptureInfo;
import com.taltalia.qvnet.device.entity.FaceSampleSearchParam;
import com.taltalia.qvnet.device.entity.FaceInfoQuery;
import com.taltalia.qvnet.device.entity.QvFaceDatabase;
import com.taltalia.qvnet.device.entity.QvFaceInfo;
import com.taltalia.qvplayer.jni.QvJniApi;
import com.taltalia.qvplayer.publico.entity.QvMediaFile;
import com.taltalia.qvplayer.publico.entity.QvSearchMedia;
import com.taltalia.qvplayer.publico.entity.QvSearchParam;
import com.taltalia.qvweb.device.HttpDeviceManager;
import com.taltalia.qvweb.device.api.OnPTZRunningListener;
import com.taltalia.qvweb.device.bean.requset.SetTimeZoneContent;
import com.taltalia.qvweb.device.bean.requset.VideoProgramContent;
import com.taltalia.qvweb.device.bean.respond.GetPTZPresetResp;
import com.taltalia.qvweb.device.entity.QvAlarmMotionDetectionVInfo;
import com.taltalia.qvweb.device.entity.QvAlarmVideoLostVInfo;
import com.taltalia.qvweb.device.entity.QvDeviceAbilityInfo;
import com.taltalia.qvweb.device.entity.QvDeviceAlarmProgramInfo;
import com.taltalia.qvweb.device.entity.QvDeviceAllInfo;
import com.taltalia.qvweb.device.entity.QvDeviceAttachmentInfo;
import com.taltalia.qvweb.device.entity.QvDeviceCryingDetectionInfo;
import com.taltalia.qvweb.device.entity.QvDeviceFpsInfo;
import com.taltalia.qvweb.device.entity.QvDeviceGeneralSettingInfo;
import com.taltalia.qvweb.device.entity.QvDeviceInfo;
import com.taltalia.qvweb.device.entity.QvDeviceLatestVersionInfo;
import com.taltalia.qvweb.device.entity.QvDeviceMotionDetectionInfo;
import com.taltalia.qvweb.device.entity.QvDevicePanTiltControlState;
import com.taltalia.qvweb.device.entity.QvDeviceRecordConfigInfo;
import com.taltalia.qvweb.device.entity.QvDeviceScreenFlipState;
import com.taltalia.qvweb.device.entity.QvDeviceSmartLightInfo;
import com.taltalia.qvweb.device.entity.QvDeviceTfCardInfo;
import com.taltalia.qvweb.device.entity.QvDeviceTimeTitleInfo;
import com.taltalia.qvweb.device.entity.QvDeviceUpgradeStatusInfo;
import com.taltalia.qvweb.device.entity.QvDeviceVideoProgramInfo;
import com.taltalia.qvweb.device.entity.QvDeviceVideoSwitchState;
import com.taltalia.qvweb.device.entity.QvDeviceWifiInfo;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.annotations.NonNull;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 设备核心业务类
 */
public class QvDeviceCore {
    /**
     * Every caller in the process gets the same object. The class declares no fields, so its
     * methods carry no state between calls.
     */
    public static QvDeviceCore getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Private, so the only instance is the one built in SingletonHolder.
     */
    private QvDeviceCore() {
    }

    /**
     * Holder idiom: the instance is created when getInstance first touches this nested class. The
     * JVM's class initialization runs that once, even when threads race on the first call.
     */
    private static class SingletonHolder {
        private final static QvDeviceCore instance = new QvDeviceCore();
    }

    /**
     * 根据设备的UMID查询当前状态
     */
    public Observable<QvDevice> getDeviceStatus(QvDevice device) {
        // The lookup is deferred until subscription and moved to the io scheduler by subscribeOn,
        // so the native state query does not run on the subscribing thread. Nothing is queried
        // unless someone subscribes.
        return Observable.create(new ObservableOnSubscribe<QvDevice>() {
            @Override
            public void subscribe(ObservableEmitter<QvDevice> emitter) throws Exception {
                // Writes the state onto the caller's QvDevice, so the emitted item is the same
                // object that was passed in, already updated.
                device.setState(QvJniApi.getDevState(device.getUmid()));
                emitter.onNext(device);
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * 根据设备的UMID查询当前状态
     */
    public Observable<Integer> getDeviceStatus(String umid) {
        return Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> emitter) throws Exception {
                // Emits the raw state code from QvJniApi without touching any QvDevice, for when
                // only the UMID is at hand.
                emitter.onNext(QvJniApi.getDevState(umid));
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * 批量获取设备状态
     */
    public Observable<List<QvDevice>> getDeviceStatus(final List<QvDevice> list) {
        // Queries the devices one after another on a single io thread, so the total time grows
        // with the size of the list.
        return Observable.create(new ObservableOnSubscribe<List<QvDevice>>() {
            @Override
            public void subscribe(ObservableEmitter<List<QvDevice>> emitter) throws Exception {
                // Each device's state is set in place. An empty list skips the loop and is emitted
                // unchanged.
                for (int i = 0; i < list.size(); i++) {
                    QvDevice device = list.get(i);
                    device.setState(QvJniApi.getDevState(device.getUmid()));
                }
                // Emits the very list that was passed in, so the caller's own list already holds
                // the new states.
                emitter.onNext(list);
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * 局域网查询设备
     */
    public List<QvDevice> getLanSearchDevices() {
        // Runs on the caller's thread, unlike the status methods above, which move to the io
        // scheduler.
        return QvJniApi.getLanSearchDevices();
    }

    /**
     * 获取设备播流URL
     */
    public String getStreamUrl(QvDevice device) {
        return "quii://" + device.getUsername() +
                (TextUtils.isEmpty(device.getPassword()) ? "" : ":") + device.getPassword() +
                "@" + device.getIp() + ":" + device.getPort() + "/" +
                (device.isHsDevice() ? "&ap=1" : "&ap=3");
    }

    /**
     * 设备录像查询
     */
    public Observable<QvSearchMedia> getRecord(QvDevice device, QvSearchParam searchParam) {
        // Goes through HttpDeviceManager. getRecordEx below searches through the native API
        // instead and filters the files it gets back.
        return HttpDeviceManager.getInstance().getRecordMessage(device, searchParam);
    }

    /**
     * 设备查询告警录像接口
     */
    public Observable<QvSearchMedia> getDeviceRecordAlarm(QvDevice device, QvSearchParam searchParam) {
        return HttpDeviceManager.getInstance().getRecordAlarmMessage(device, searchParam);
    }

    /**
     * 录像回调查询接口
     */
    public QvResult<QvSearchMedia> searchMediaFileList(QvDevice device, QvSearchParam searchParam) {
        // Asks DeviceConnector for the local port the device is reached through. Zero or below
        // means there is none, and the search returns code -10007 before any URL is built.
        int localPort = DeviceConnector.getInstance().findPort(device);
        if (localPort <= 0)
            return new QvResult<>(-10007);

        // The port is stored on the caller's QvDevice because getStreamUrl reads device.getPort.
        // The device keeps this port after the call returns.
        device.setPort(localPort);
        String url = getStreamUrl(device);

        // Reads ability flag 40 from the device's ability set. The flag decides whether the
        // stream-type swap below applies.
        boolean b = device.getQvDeviceAbility().getSupportStatus(40);
        /*设备支持该能力时，子码流录像统一使用主码流查询*/
        if (searchParam.getMediaType() == 1 && searchParam.getStreamType() == 2 && b) {
            // Changes the caller's QvSearchParam in place, so the same object reused for a later
            // search still holds stream type 1. The param attached to the result also carries this
            // value.
            searchParam.setStreamType(1);
        }
        LogUtil.i("searchMediaFileList host = " + device.getIp() + ":" + device.getPort() + "\n" + searchParam.toString());

        QvSearchMedia media = new QvSearchMedia();
        media.setSearchParam(searchParam);
        // The native call fills media, including its file list, and returns 0 on success. Any
        // other code is returned unchanged in the result, with no media attached.
        int ret = QvJniApi.searchRemoteMedia(url, searchParam, 512, device.getDataEncodeKey(), media);
        LogUtil.i("searchMediaFileList ret = " + ret);
        if (ret == 0) {
            //过滤异常录像
            List<QvMediaFile> fileList = media.getFileList();
            // An explicit Iterator lets entries be dropped with iter.remove during the walk.
            // Removing through the list itself mid-loop would throw
            // ConcurrentModificationException.
            Iterator<QvMediaFile> iter = fileList.iterator();
            while (iter.hasNext()) {
                QvMediaFile fi = iter.next();
                if (device.isHsDevice()) {
                    // Only HS devices reach this line, so the ternary always gives &ap=1: newlines
                    // are stripped from the URL and &ap=1 is appended. Non-HS file URLs stay as
                    // the device returned them.
                    fi.setUrl(fi.getUrl().replace("\n", "") + (device.isHsDevice() ? "&ap=1" : "&ap=2"));/*HS用1*/
                }
                //过滤时长无效的录像
                if (fi.getMediaType() == 1 && fi.getEndTime().parseTime() - fi.getStartTime().parseTime() <= 0) {
                    LogUtil.i("remove file: " + fi.getUrl());
                    iter.remove();
                    // Skips the file-name step for an entry that was just removed.
                    continue;
                }
                // Files with a null or empty name keep whatever save name they already had.
                if (!TextUtils.isEmpty(fi.getFileName())) {
                    //添加用户查看录像时使用到的文件名字段
                    fi.setFileName(fi.getFileName().replace("\n", ""));
                    // The save name is the cleaned file name plus .mp4 for video or .jpg
                    // otherwise; for example "rec01\n" becomes "rec01" and then "rec01.mp4".
                    fi.setSaveFileName(fi.getFileName() + (fi.isVideo() ? ".mp4" : ".jpg"));
                }
            }
            // Code 0 carries the filtered media, whose file list may be empty if every entry was
            // removed.
            return new QvResult<>(0, media);
        } else {
            return new QvResult<>(ret);
        }
    }

    /**
     * 录像回调查询接口
     */
    public Observable<QvSearchMedia> getRecordEx(final QvDevice device, final QvSearchParam searchParam) {
        // With no subscribeOn here, searchMediaFileList and its native search run on whichever
        // thread subscribes, so the caller picks the scheduler. The timeout below ends the stream
        // with a TimeoutException if no item arrives within 30 seconds of subscription.
        return Observable.create(new ObservableOnSubscribe<QvSearchMedia>() {
            @Override
            public void subscribe(ObservableEmitter<QvSearchMedia> emitter) throws Exception {
                QvResult<QvSearchMedia> retResult = searchMediaFileList(device, searchParam);
                if (retResult.retSuccess()) {
                    emitter.onNext(retResult.getResult());
                } else if (retResult.getCode() == -18) {/*未查询到录像*/
                    // Code -18 becomes a normal emission with an empty file list, so subscribers
                    // see "no recordings" as success, not as an error. This media has no search
                    // param set, unlike the success path.
                    QvSearchMedia searchMedia = new QvSearchMedia();
                    searchMedia.setFileList(Collections.<QvMediaFile>emptyList());
                    emitter.onNext(searchMedia);
                } else {
                    // Every other code goes to onError through EmitterUtils. Returning here stops
                    // onComplete from being called after the error.
                    EmitterUtils.onError(emitter, retResult.getCode());
                    return;
                }
                // Reached only after the single onNext from either the success path or the -18
                // path.
                emitter.onComplete();
            }
        }).timeout(30, TimeUnit.SECONDS);
    }

    /**
     * 告警录像查询接口
     */
    public Observable<QvSearchMedia> getAlarmRecordEx(QvDevice device, QvSearchParam searchParam) {
        // Shares getRecordEx's path, including the 30-second timeout and the -18 handling. Alarm
        // and normal searches differ only in what searchParam holds.
        return getRecordEx(device, searchParam);
    }


    /**
     * 查询设备时钟信息
     */
    public Observable<String> getTimeZone(QvDevice device) {
        return HttpDeviceManager.getInstance().getTimeZone(device);
    }


    /**
     * 查询录像计划信息
     */
    public Observable<QvDeviceRecordConfigInfo> getDeviceRecordConfigInfo(QvDevice device, int channel) {
        return HttpDeviceManager.getInstance().getDeviceRecordConfigInfo(device, channel);
    }

    /**
     * 查询WIFI无线网络信息
     */
    public Observable<List<QvDeviceWifiInfo>> getWifiList(QvDevice device) {
        return HttpDeviceManager.getInstance().getWifiList(device);
    }

    /**
     * 查询设备信息
     */
    public Observable<QvDeviceInfo> getDeviceInfo(QvDevice device) {
        return HttpDeviceManager.getInstance().getDeviceInfo(device);
    }

    /**
     * 查询设备能力集
     */
    public Observable<QvDeviceAbilityInfo> getDeviceAbilityInfo(QvDevice device) {
        // Forwards to the manager's getSystemAbilityInfo. The name differs from this method's
        // name, but the arguments are the same.
        return HttpDeviceManager.getInstance().getSystemAbilityInfo(device);
    }

    /**
     * 查询移动侦测报警计划
     */
    public Observable<List<QvDeviceAlarmProgramInfo>> getAlarmMotiondetectionSchedule(QvDevice device) {
        return HttpDeviceManager.getInstance().getAlarmMotiondetectionSchedule(device);
    }

    /**
     * 查询移动侦测联动通知V1
     */
    public Observable<QvAlarmMotionDetectionVInfo> getAlarmMotionDetectionV(QvDevice device, int channel) {
        return HttpDeviceManager.getInstance().getAlarmMotionDetectionV(device, channel);
    }

    /**
     * 查询视频丢失联动通知V1
     */
    public Observable<QvAlarmVideoLostVInfo> getAlarmVideoLostV(QvDevice device, int channel) {
        return HttpDeviceManager.getInstance().getAlarmVideoLostV(device, channel);
    }

    /**
     * 获取报警事件记录
     */
    public Observable<List<AlarmEvent>> getAlarmEventList(@NonNull QvDevice device, int channel) {
        // Alarm event records come from DeviceFaceService, while getDeviceAlarmEventList below
        // asks HttpDeviceManager.
        return DeviceFaceService.getInstance().queryAlarmEvents(device, channel);
    }

    /**
     * 获取推送消息记录
     */
    public Observable<List<AlarmEvent>> getDeviceAlarmEventList(QvDevice device) {
        return HttpDeviceManager.getInstance().getDeviceAlarmEventList(device);
    }

    /**
     * 查询设备所有详情
     */
    public Observable<QvDeviceAllInfo> getDeviceAllInfo(QvDevice device) {
        return HttpDeviceManager.getInstance().getDeviceAllInfo(device);
    }

    /**
     * 查询智能灯详情
     */
    public Observable<QvDeviceSmartLightInfo> getSmartLightInfo(QvDevice device, int channel) {
        return HttpDeviceManager.getInstance().getSmartLightInfo(device, channel);
    }

    /**
     * 查询视频帧率
     */
    public Observable<QvDeviceFpsInfo> getFps(QvDevice device, int channel, int streamType) {
        return HttpDeviceManager.getInstance().getFps(device, channel, streamType);
    }

    /**
     * 查询报警事件设置
     */
    @Deprecated
    public Observable<QvResult<List<AlarmEvent>>> queryQvAlarmEventList(@NonNull QvDevice device, int channel, boolean isAll) {
        // Items arrive as QvResult wrappers, so callers read the code from each item. isAll is
        // passed through unchanged.
        return DeviceFaceService.getInstance().queryAlarmEventStatusAsync(device, channel, isAll);
    }

    /**
     * 查询设备升级信息
     */
    public Observable<QvDeviceLatestVersionInfo> getDeviceLatestVersion(QvDevice device) {
        return HttpDeviceManager.getInstance().getDeviceLatestVersion(device);
    }

    /**
     * 查询设备升级状态
     */
    public Observable<QvDeviceUpgradeStatusInfo> getDeviceUpgradeStatus(QvDevice device) {
        return HttpDeviceManager.getInstance().getDeviceUpgradeStatus(device);
    }

    /**
     * 查询设备升级进度
     */
    public int getDeviceUpgradeDirectProcess(QvDevice device) throws IOException {
        // Returns its value directly on the caller's thread and passes any IOException up, while
        // getDeviceUpgradeProcess below wraps the progress in an Observable.
        return HttpDeviceManager.getInstance().getDeviceUpgradeDirectProcess(device);
    }

    /**
     * 查询设备升级进度
     */
    public Observable<Integer> getDeviceUpgradeProcess(QvDevice device) {
        return HttpDeviceManager.getInstance().getDeviceUpgradeProcess(device);
    }

    /**
     * 查询时间水印
     */
    public Observable<List<QvDeviceTimeTitleInfo>> getDeviceTimeTitle(QvDevice device) {
        return HttpDeviceManager.getInstance().getDeviceTimeTitle(device);
    }

    /**
     * 查询移动侦测灵敏度
     */
    public Observable<Boolean> getMoveDetectionInfo(QvDevice device) {
        return HttpDeviceManager.getInstance().getMoveDetectionInfo(device);
    }

    /**
     * 查询人形检测
     */
    public Observable<Boolean> getHumanDetection(QvDevice device) {
        return HttpDeviceManager.getInstance().getHumanDetection(device);
    }

    /**
     * 查询人形跟踪
     */
    public Observable<Boolean> getHumanTraceInfo(QvDevice device) {
        return HttpDeviceManager.getInstance().getHumanTraceInfo(device);
    }

    /**
     * 查询哭声检测
     */
    public Observable<QvDeviceCryingDetectionInfo> getCryingDetection(QvDevice device) {
        return HttpDeviceManager.getInstance().getCryingDetection(device);
    }

    /**
     * 查询运动检测
     */
    public Observable<QvDeviceMotionDetectionInfo> getMotionDetectionState(QvDevice device) {
        return HttpDeviceManager.getInstance().getMotionDetectionState(device);
    }

    /**
     * 查询是否合盖
     */
    public Observable<QvDeviceVideoSwitchState> getVideoSwitchState(QvDevice device) {
        return HttpDeviceManager.getInstance().getVideoSwitchState(device);
    }

    /**
     * 查询设备当前配网模式
     */
    public Observable<QvDevice> getDeviceNetworkConfig(QvDevice device) {
        // Emits a QvDevice. setDeviceNetworkConfig below takes only the device, so the
        // configuration it writes travels on that same object.
        return HttpDeviceManager.getInstance().getDeviceNetworkConfig(device);
    }

    /**
     * 查询是否翻转反转镜像
     */
    public Observable<QvDeviceScreenFlipState> getScreenFlipState(QvDevice device) {
        return HttpDeviceManager.getInstance().getScreenFlipState(device);
    }

    /**
     * 查询摇头机状态
     */
    public Observable<QvDevicePanTiltControlState> getPTZState(QvDevice device) {
        return HttpDeviceManager.getInstance().getPTZState(device);
    }

    /**
     * 查询设备密钥
     */
    public Observable<QvDevice> getDeviceSecret(QvDevice device) {
        // Emits a QvDevice, while getDeviceQrCode below emits a String.
        return HttpDeviceManager.getInstance().getDeviceSecret(device);
    }

    /**
     * 查询设备二维码
     */
    public Observable<String> getDeviceQrCode(QvDevice device) {
        return HttpDeviceManager.getInstance().getDeviceQrCode(device);
    }

    /**
     * 查询附件信息
     */
    public Observable<QvDeviceAttachmentInfo> getAttachmentInfo(QvDevice device) {
        return HttpDeviceManager.getInstance().getAttachmentInfo(device);
    }

    /**
     * 查询存储卡格式化进度
     */
    public int getTfCardFormatProcess(QvDevice device, int channel) throws IOException {
        // Like getDeviceUpgradeDirectProcess, this returns directly on the caller's thread and
        // passes up any IOException from the manager.
        return HttpDeviceManager.getInstance().getTfCardFormatProcess(device, channel);
    }

    /**
     * 查询存储信息
     */
    public Observable<QvDeviceTfCardInfo> getDeviceTfCardInfo(QvDevice device) {
        return HttpDeviceManager.getInstance().getTfCardInfo(device);
    }

    /**
     * 查询常规设置
     */
    public Observable<QvDeviceGeneralSettingInfo> getDeviceGeneralSettingInfo(QvDevice device) {
        return HttpDeviceManager.getInstance().getDeviceGeneralSettingInfo(device);
    }

    /**
     * 查询视频程序
     */
    public Observable<List<QvDeviceVideoProgramInfo>> getVideoProgram(QvDevice device) {
        return HttpDeviceManager.getInstance().getVideoProgram(device);
    }

    /**
     * 查询预置位信息
     */
    public Observable<List<GetPTZPresetResp.Preset>> getPTZPreset(QvDevice device) {
        return HttpDeviceManager.getInstance().getPTZPreset(device);
    }


    /**
     * 开始设备开锁
     */
    public Observable<Integer> deviceUnlock(QvDevice device, int channel, int storeId, String pwd) {
        return HttpDeviceManager.getInstance().deviceUnlock(device, channel, storeId, pwd);
    }

    /**
     * 设备开锁
     */
    public Observable<Integer> openLock(QvDevice device, int type, String pwd) {
        return HttpDeviceManager.getInstance().openLock(device, type, pwd);
    }


    /**
     * 校验开锁密码是否正确
     */
    public Observable<Integer> checkUnlockPassword(QvDevice device, String password) {
        return HttpDeviceManager.getInstance().checkUnlockPassword(device, password);
    }

    /**
     * 设置移动侦测灵敏度
     */
    public Observable<Integer> setMotionDetectionSensitivity(QvDevice device, int channel, boolean type, int sensitivity) {
        return HttpDeviceManager.getInstance().setMotionDetectionSensitivity(device, channel, type, sensitivity);
    }

    /**
     * 设置移动侦测状态
     */
    public Observable<Integer> setMotionDetectionState(QvDevice device, int channel, boolean state) {
        // Calls the manager's three-argument getMotionDetectionState, which takes the channel and
        // the new state. The query getMotionDetectionState above uses the one-argument form.
        return HttpDeviceManager.getInstance().getMotionDetectionState(device, channel, state);
    }

    /**
     * 设置移动侦测默认灵敏度
     */
    public Observable<Integer> setMoveDetectionInfo(QvDevice device, boolean type) {
        return HttpDeviceManager.getInstance().setMoveDetectionInfo(device, type);
    }

    /**
     * 设置人形检测
     */
    public Observable<Integer> setHumanDetection(QvDevice device, boolean state) {
        return HttpDeviceManager.getInstance().setHumanDetection(device, state);
    }

    /**
     * 设置人形跟踪
     */
    public Observable<Integer> setHumanTraceInfo(QvDevice device, boolean state) {
        return HttpDeviceManager.getInstance().setHumanTraceInfo(device, state);
    }

    /**
     * 设置哭声检测
     */
    public Observable<Integer> setCryingDetection(QvDevice device, boolean enabled, int state) {
        return HttpDeviceManager.getInstance().setCryingDetection(device, enabled, state);
    }

    /**
     * 设置是否翻转反转镜像
     */
    public Observable<Integer> setScreenFlipState(QvDevice device, int mode) {
        return HttpDeviceManager.getInstance().setScreenFlipState(device, mode);
    }

    /**
     * 设置是否翻转反转镜像
     */
    public Observable<Integer> setScreenFlipState(QvDevice device, int type, int displayState) {
        // This overload takes a type and a display state; the two-argument form above takes a
        // single mode.
        return HttpDeviceManager.getInstance().setScreenFlipState(device, type, displayState);
    }

    /**
     * 修改设备连接密钥
     */
    public Observable<Integer> modifyDevOuterAuthCode(QvDevice device, String unlockPwd, String oldAuthCode, String newAuthcode) {
        return HttpDeviceManager.getInstance().modifyDevOuterAuthCode(device, unlockPwd, oldAuthCode, newAuthcode);
    }

    /**
     * 修改设备连接密钥
     */
    public Observable<QvDevice> modifyDevOuterAuthCode(QvDevice device, String unlockPassword, String oldAuthCode,
                                                       String newAuthcode, boolean b) {
        // The five-argument form emits a QvDevice instead of an Integer code, and the flag b is
        // passed to the manager unchanged.
        return HttpDeviceManager.getInstance().modifyDevOuterAuthCode(device, unlockPassword, oldAuthCode, newAuthcode, b);
    }

    /**
     * 修改时区
     */
    public Observable<Integer> setTimeZone(QvDevice device, String timezone) {
        // Sends an empty sid, so this behaves the same as the three-argument overload called with
        // "".
        return HttpDeviceManager.getInstance().setTimeZone(device, timezone, "");
    }

    /**
     * 修改时区
     */
    public Observable<Integer> setTimeZone(QvDevice device, String timezone, String sid) {
        return HttpDeviceManager.getInstance().setTimeZone(device, timezone, sid);
    }

    /**
     * 修改夏令时状态
     */
    public Observable<Integer> setTimeZone(QvDevice device, SetTimeZoneContent.Dstset dstset) {
        // Shares its name with the time-zone setters but sends only the daylight-saving settings
        // held in dstset.
        return HttpDeviceManager.getInstance().setTimeZone(device, dstset);
    }

    /**
     * 同步设备时间（调试）
     */
    public Observable<Integer> setDebugSyncTime(QvDevice device) {
        return HttpDeviceManager.getInstance().setDebugSyncTime(device);
    }

    /**
     * 修改夏令时状态
     */
    public Observable<Integer> setSummerTime(QvDevice device, int state) {
        // Calls the manager method named getSummerTimeState with the new state.
        return HttpDeviceManager.getInstance().getSummerTimeState(device, state);
    }

    /**
     * 修改开锁密码
     */
    public Observable<Integer> setUnlockPassword(QvDevice device, String oldPwd, String newPwd) {
        return HttpDeviceManager.getInstance().setUnlockPassword(device, oldPwd, newPwd);
    }

    /**
     * 修改常规设置
     */
    public Observable<Integer> setDeviceGeneralSettingInfo(QvDevice device, QvDeviceGeneralSettingInfo info) {
        return HttpDeviceManager.getInstance().setDeviceGeneralSettingInfo(device, info);
    }

    /**
     * 修改定时计划
     */
    public Observable<Integer> setDeviceRecordConfigInfo(QvDevice device, QvDeviceRecordConfigInfo info) {
        return HttpDeviceManager.getInstance().setDeviceRecordConfigInfo(device, info);
    }

    /**
     * 修改设备热点信息
     */
    public Observable<Integer> setDeviceWifiInfos(QvDevice device, String wifiSsid, String wifiPwd) {
        // Calls setWifiInfos (plural), while setDeviceWifiInfo below calls setWifiInfo. Both take
        // the same SSID and password arguments.
        return HttpDeviceManager.getInstance().setWifiInfos(device, wifiSsid, wifiPwd);
    }

    /**
     * 修改设备Wi-Fi信息
     */
    public Observable<Integer> setDeviceWifiInfo(QvDevice device, String wifiSsid, String wifiPwd) {
        return HttpDeviceManager.getInstance().setWifiInfo(device, wifiSsid, wifiPwd);
    }

    /**
     * 修改设备程序
     */
    public Observable<Integer> setDeviceVideoProgram(QvDevice device, VideoProgramContent videoProgramContent) {
        return HttpDeviceManager.getInstance().setVideoProgram(device, videoProgramContent);
    }

    /**
     * 修改设备连接方式
     */
    public Observable<Integer> setDeviceConnectMode(QvDevice device, int type) {
        return HttpDeviceManager.getInstance().setDeviceConnectMode(device, type);
    }

    /**
     * 修改设备配网配置
     */
    public Observable<Integer> setDeviceNetworkConfig(QvDevice device) {
        return HttpDeviceManager.getInstance().setDeviceNetworkConfig(device);
    }

    /**
     * 修改移动侦测联动通知V1
     */
    public Observable<Integer> setAlarmMotionDetectionV(QvDevice device, QvAlarmMotionDetectionVInfo vInfo) {
        return HttpDeviceManager.getInstance().setAlarmMotionDetectionV(device, vInfo);
    }

    /**
     * 修改视频丢失联动通知V1
     */
    public Observable<Integer> setAlarmVideoLostV(QvDevice device, QvAlarmVideoLostVInfo vInfo) {
        return HttpDeviceManager.getInstance().setAlarmVideoLostV(device, vInfo);
    }

    /**
     * 设置报警事件记录
     */
    public Observable<Integer> setQvAlarmEventList(QvDevice device, int streamType, List<AlarmEvent> list) {
        // Writes through DeviceFaceService, the same service that answers getAlarmEventList above.
        return DeviceFaceService.getInstance().setAlarmEventsAsync(device, streamType, list);
    }

    /**
     * 修改视频帧率
     */
    public Observable<Integer> setFps(QvDevice device, QvDeviceFpsInfo fpsInfo, int type) {
        return HttpDeviceManager.getInstance().setFps(device, fpsInfo, type);
    }

    /**
     * 修改设备升级
     */
    public Observable<Integer> setDeviceUpgrade(QvDevice device) {
        return HttpDeviceManager.getInstance().setDeviceUpgrade(device);
    }

    /**
     * 修改格式化
     */
    public Observable<Integer> setDeviceTfCardFormat(QvDevice device, int channel) {
        return HttpDeviceManager.getInstance().setDeviceTfCardFormat(device, channel);
    }

    /**
     * 修改报警计划
     */
    public Observable<Integer> setAlarmProgram(QvDevice device, List<QvDeviceAlarmProgramInfo> programInfo) {
        return HttpDeviceManager.getInstance().setAlarmProgram(device, programInfo);
    }

    /**
     * 修改视频合盖
     */
    public Observable<Integer> setVideoSwitchState(QvDevice device, int videoLock) {
        return HttpDeviceManager.getInstance().setVideoSwitchState(device, videoLock);
    }

    /**
     * 修改智能灯信息
     */
    public Observable<Integer> setSmartLightInfo(QvDevice device, String name, int mode, int onOffState, long time) {
        return HttpDeviceManager.getInstance().setSmartLightInfo(device, name, mode, onOffState, time);
    }

    /**
     * 修改智能灯模式
     */
    public Observable<Integer> setSmartLightMode(QvDevice device, int channel, int mode, int onOffState) {
        return HttpDeviceManager.getInstance().setSmartLightMode(device, channel, mode, onOffState);
    }

    /**
     * 云台控制
     */
    public void setPTZ(QvDevice device, int direction, boolean reset, OnPTZRunningListener listener) {
        // Returns nothing. Results reach the caller only through listener, and reset is passed
        // unchanged.
        HttpDeviceManager.getInstance().setPTZ(device, direction, reset, listener);
    }

    /**
     * 停止摇头机运动
     */
    @Deprecated
    public void stopPanTiltControl() {
        // Takes no device, and the manager's stopPTZ is called with no arguments.
        HttpDeviceManager.getInstance().stopPTZ();
    }

    /**
     * 修改预置位
     */
    public Observable<Integer> setPTZPreset(QvDevice device, String name) {
        return HttpDeviceManager.getInstance().setPTZPreset(device, name);
    }

    /**
     * 修改预置位位置
     */
    public Observable<Integer> setPTZPresetPosition(QvDevice device, String name) {
        return HttpDeviceManager.getInstance().setPTZPresetPosition(device, name);
    }

    /**
     * 删除预置位
     */
    public Observable<Integer> deletePTZPreset(QvDevice device, List<String> name) {
        // Takes a list of names, so several presets are deleted in one call.
        return HttpDeviceManager.getInstance().deletePTZPreset(device, name);
    }

    /**
     * 人脸相关：添加人脸数据库
     *
     * @param device 设备
     * @param data   人脸库信息
     */
    public Observable<Integer> addFaceDatabase(@NonNull QvDevice device, @NonNull QvFaceDatabase data) {
        // @NonNull here is the RxJava annotation; it marks intent but adds no null check inside
        // this class.
        return DeviceFaceService.getInstance().addFaceDatabaseAsync(device, data);
    }

    /**
     * 人脸相关：删除人脸数据库
     *
     * @param device 设备
     * @param id     人脸库ID
     */
    public Observable<Integer> deleteFaceDatabase(@NonNull QvDevice device, int id) {
        return DeviceFaceService.getInstance().deleteFaceDatabaseAsync(device, id);
    }

    /**
     * 人脸相关：查询人脸库列表
     *
     * @param device 设备
     */
    public Observable<QvResult<List<QvFaceDatabase>>> queryFaceDatabaseList(@NonNull QvDevice device) {
        return DeviceFaceService.getInstance().queryFaceDatabasesAsync(device);
    }

    /**
     * 人脸相关：查询人脸库图片
     *
     * @param device 设备
     * @param id     人脸库ID
     */
    public Observable<QvResult<byte[]>> queryFaceDatabasePicture(@NonNull QvDevice device, int id) {
        return DeviceFaceService.getInstance().queryFaceDatabasePictureAsync(device, id);
    }

    /**
     * 人脸相关：修改人脸库信息
     * 使用前，请把原人脸库列表获取回来，再编辑
     *
     * @param device 设备
     * @param data   人脸库信息
     */
    public Observable<Integer> modifyFaceDatabase(@NonNull QvDevice device, @NonNull QvFaceDatabase data) {
        // The whole data object is handed to the service, so every field it holds goes with the
        // change.
        return DeviceFaceService.getInstance().modifyFaceDatabaseAsync(device, data);
    }

    /**
     * 人脸相关：添加人脸信息
     *
     * @param device   设备
     * @param databaseId 人脸库ID
     * @param jpegData   人脸数据
     * @param faceInfo   人脸信息
     */
    public Observable<Integer> addFaceInfo(@NonNull QvDevice device, int databaseId, byte[] jpegData, QvFaceInfo faceInfo) {
        return DeviceFaceService.getInstance().addFaceInfoAsync(device, databaseId, jpegData, faceInfo);
    }

    /**
     * 人脸相关：删除人脸信息
     *
     * @param device 设备
     * @param recNo  人脸记录编号
     */
    public Observable<Integer> deleteFaceInfo(@NonNull QvDevice device, int recNo) {
        return DeviceFaceService.getInstance().deleteFaceInfoAsync(device, recNo);
    }

    /**
     * 人脸相关：查询人脸信息列表。
     *
     * @param device 设备
     */
    public Observable<QvResult<List<QvFaceInfo>>> queryFaceInfoList(@NonNull QvDevice device, int databaseId) {
        // Passes a fresh default-constructed FaceInfoQuery. This matches calling the overload
        // below with that object as the condition.
        return DeviceFaceService.getInstance().queryFaceInfosAsync(device, databaseId, new FaceInfoQuery());
    }

    /**
     * 人脸相关：查询人脸信息列表。
     *
     * @param device    设备
     * @param condition 查询条件
     */
    public Observable<QvResult<List<QvFaceInfo>>> queryFaceInfoList(@NonNull QvDevice device, int databaseId,
                                                                    FaceInfoQuery condition) {
        return DeviceFaceService.getInstance().queryFaceInfosAsync(device, databaseId, condition);
    }

    /**
     * 人脸相关：修改人脸信息
     *
     * @param device   设备
     * @param faceInfo 修改后的人脸信息
     */
    public Observable<Integer> modifyFaceInfo(@NonNull QvDevice device, int recNo, QvFaceInfo faceInfo) {
        // recNo picks the record, and faceInfo carries the new values. Both go to the service
        // unchanged.
        return DeviceFaceService.getInstance().modifyFaceInfoAsync(device, recNo, faceInfo);
    }

    /**
     * 人脸相关：查询人脸抓拍图像
     *
     * @param device      设备
     * @param captureInfo 抓拍信息
     */
    public Observable<QvResult<byte[]>> queryFaceCapturePicture(QvDevice device, FaceCaptureInfo captureInfo) {
        // The picture bytes come back inside a QvResult, as with queryFaceDatabasePicture.
        return DeviceFaceService.getInstance().queryFaceCapturePictureAsync(device, captureInfo);
    }

    /**
     * 人脸相关：抓拍人脸搜索
     *
     * @param device      设备
     * @param searchParam 搜索信息
     */
    public Observable<QvResult<List<FaceCaptureInfo>>> searchFaceCaptureBySample(QvDevice device, FaceSampleSearchParam searchParam) {
        // Forwards to searchFaceCaptures, which has no Async suffix, and returns the Observable it
        // gives back.
        return DeviceFaceService.getInstance().searchFaceCaptures(device, searchParam);
    }
}

/*
 * Wraps one native CGI control handle for a device and runs device requests through it. The
 * constructors and setters collect the host, port, credentials and the encryption and HTTPS flags,
 * and createCgiCtrl turns them into a URL and a handle stored in mAddr. Each request method checks
 * the handle, runs a QvJniFunc call on a new thread and hands the code or QvResult to its listener
 * on the Android main thread. Every subscription goes into one shared CompositeDisposable, so
 * deleteDeviceCtrlCore can cancel pending work before freeing the handle. Requests made before a
 * successful createCgiCtrl, or after deleteDeviceCtrlCore, report -10007. Two static helpers turn
 * an ability response into a Base64 bit string and test it for a usable answer.
 */
package com.taltalia.core;

import android.text.TextUtils;

import app.device.DeviceManager;
import app.device.face.DeviceFaceService;

import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.common.SDKConfig;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.publico.entity.QvDeviceAbility;
import com.taltalia.publico.entity.QvResult;
import com.taltalia.publico.utils.Base64;
import com.taltalia.publico.utils.EmitterUtils;
import com.taltalia.publico.utils.LogUtil;
import com.taltalia.qvnet.device.entity.AlarmEvent;
import com.taltalia.qvnet.device.entity.AlarmOutConfig;
import com.taltalia.qvnet.device.entity.SystemInfo;
import com.taltalia.qvplayer.jni.QvJniFunc;
import com.taltalia.qvweb.device.bean.respond.SystemAbilityInfoResp;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.annotations.Nullable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class QvDeviceCgiCtrlCore {
    private String mIp = "127.0.0.1";
    private int mCgiPort = 0;
    private String mUsername = "adminapp";
    private String mPassword = "";
    /**
     * Native handle returned by deviceCgiCtrlCreat; 0 means none exists, and isCreated and every
     * request test this value.
     */
    private long mAddr = 0;
    /**
     * Chooses, together with deviceModel and cloudType, which CGI path createCgiCtrl puts in the
     * URL.
     */
    private boolean isEncrypted = false;
    private int deviceModel = 0;
    private int cloudType = 1;
    private boolean isLocalMode = false;
    /**
     * Selects "https" or "http" as the URL scheme; read only by createCgiCtrl.
     */
    private boolean isHttpsEnable = true;
    /**
     * Set by createCgiCtrl and not cleared by deleteDeviceCtrlCore, so it keeps the URL of the
     * last handle built.
     */
    private String url;
    /**
     * Holds every request's subscription so deleteDeviceCtrlCore can dispose them together.
     */
    private CompositeDisposable mDisposables = new CompositeDisposable();

    /**
     * Keeps the field defaults for everything else: unencrypted path, HTTPS scheme, deviceModel 0
     * and cloudType 1.
     */
    public QvDeviceCgiCtrlCore(String ip, int cgiPort, String username, String password) {
        mIp = ip;
        mCgiPort = cgiPort;
        mUsername = username;
        mPassword = password;
    }

    /**
     * Copies the endpoint and credentials from the device and derives the encryption and HTTPS
     * flags from the device and its stored ability.
     */
    public QvDeviceCgiCtrlCore(@NonNull QvDevice device) {
        mIp = device.getIp();
        mCgiPort = device.getCgiPort();
        mUsername = device.getUsername();
        mPassword = device.getPassword();
        QvDeviceAbility ability = DeviceManager.getInstance().getAbility(device);
        if (device.isHsDevice()) {
            // For these devices the ability's support status 69 decides when ability data is
            // present; otherwise the link counts as encrypted unless the CGI type is 2.
            isEncrypted = (ability != null && !TextUtils.isEmpty(ability.getData()))
                    ? ability.getSupportStatus(69)
                    : (device.getCgiType() != 2);
        } else {
            // Other devices are encrypted only when an ability exists and reports support status
            // 24; a missing ability means unencrypted.
            isEncrypted = ability != null && ability.getSupportStatus(24);
        }
        deviceModel = device.getDeviceModel();
        cloudType = device.getCloudType();
        isLocalMode = device.isLocalMode();
        // Devices with cloudType 2, and local devices of model 3, take the scheme from the
        // device's CGI scheme, where any nonzero value means https. Remote model-3 devices with
        // cloudType 1 and transparent base data fall to http when their ability lacks open-HTTPS.
        // Every other device follows SDKConfig.CGI_PROTOCOL.
        if (cloudType == 2 || (device.isLocalMode() && deviceModel == 3)) {
            isHttpsEnable = (device.getCgiScheme() != 0);
        } else if (!device.isLocalMode() && device.getCloudType() == 1 && device.getDeviceModel() == 3
                && !TextUtils.isEmpty(device.getTransparentBasedata()) && !device.getQvDeviceAbility().isOpenHttpsEnable()) {
            isHttpsEnable = false;
        } else {
            isHttpsEnable = "https".equals(SDKConfig.CGI_PROTOCOL);
        }
    }

    /**
     * Starts with port 0, so createCgiCtrl returns -10007 until setCgiPort supplies a positive
     * port.
     */
    public QvDeviceCgiCtrlCore() {

    }

    /**
     * Unlike most request methods, this one tests the handle inside the worker lambda and hands
     * -10007 to EmitterUtils.onError instead of calling the listener before subscribing.
     */
    public void getAllChannelType(LoadListener<List<QvDevice.Channel>> loadListener) {
        Observable.create((ObservableOnSubscribe<QvResult<List<QvDevice.Channel>>>) e -> {
            if (!isCreated()) {
                EmitterUtils.onError(e, -10007);
                return;
            }
            ArrayList<QvDevice.Channel> channelList = new ArrayList<>();
            // The native call fills channelList in place. The converted code and the list are
            // emitted together, even when the code reports a failure.
            int ret = convertCgiError(QvJniFunc.queryAllChannelTypeByCgi(mAddr, channelList));
            LogUtil.i("getAllChannelType ret = " + ret);
            e.onNext(new QvResult<>(ret, channelList));
            e.onComplete();
        }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<QvResult<List<QvDevice.Channel>>>() {
                    @Override
                    public void onSubscribe(@Nullable Disposable d) {
                        // Registering here lets deleteDeviceCtrlCore cut off a call still in
                        // flight, so its listener does not fire after teardown.
                        getDisposables().add(d);
                    }

                    @Override
                    public void onNext(@Nullable QvResult<List<QvDevice.Channel>> listQvResult) {
                        // Runs on the main thread because of observeOn, so the listener may touch
                        // UI.
                        loadListener.onResult(listQvResult);
                    }

                    @Override
                    public void onError(@Nullable Throwable e) {
                        dealOnError(e, loadListener);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Queries recordings for the channels in channelMask for one year and month, and passes the
     * native string to the listener wrapped in a QvResult.
     */
    public void getRecordSearch(long channelMask, int streamType, boolean isSingleRecord, int year, int month, LoadListener<String> loadListener) {
        if (!isCreated()) {
            loadListener.onResult(new QvResult<>(-10007));
            return;
        }
        Observable.create((ObservableOnSubscribe<String>) emitter -> {
            int s = streamType;
            // Stream type 2 becomes 1 for single-record searches: (2, true) sends 1, (2, false)
            // sends 2, and other types pass through unchanged.
            if (streamType == 2 && isSingleRecord) {
                s = 1;
            }
            emitter.onNext(QvJniFunc.getRecordSearch(mAddr, channelMask, s, year, month));
            emitter.onComplete();
        }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        getDisposables().add(d);
                    }

                    @Override
                    public void onNext(String s) {
                        loadListener.onResult(new QvResult<>(s));
                    }

                    @Override
                    public void onError(Throwable e) {
                        dealOnError(e, loadListener);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Passes the native return code to the listener as is, without convertCgiError.
     */
    public void deviceSetLedState(boolean enable, SimpleLoadListener loadListener) {
        if (!isCreated()) {
            loadListener.onResult(-10007);
            return;
        }
        Observable.create((ObservableOnSubscribe<Integer>) emitter -> {
            emitter.onNext(QvJniFunc.deviceCGICtrlSetLEDState(mAddr, enable));
            emitter.onComplete();
        }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        getDisposables().add(d);
                    }

                    @Override
                    public void onNext(Integer integer) {
                        loadListener.onResult(integer);
                    }

                    @Override
                    public void onError(Throwable e) {
                        dealOnError(e, loadListener);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Returns -10007 when the port is not positive, and 0 without rebuilding when a handle already
     * exists. Because of that, setters called after creation have no effect until
     * deleteDeviceCtrlCore and a new createCgiCtrl.
     */
    public int createCgiCtrl() {
        if (mCgiPort <= 0)
            return -10007;

        if (mAddr != 0)
            return 0;

        final String scheme = isHttpsEnable ? "https" : "http";
        // Unencrypted links use /tdkcgi. Encrypted model 1 uses /pwdencryp. Other encrypted models
        // use /pwdencryp unless the model is 3 or cloudType is 2, which use /passwordencryption.
        // For example, encrypted model 3 with cloudType 1 gets /passwordencryption, and model 2
        // with cloudType 1 gets /pwdencryp.
        if (isEncrypted) {
            if (deviceModel == 1) {
                url = scheme + "://" + mUsername + ":" + mPassword + "@" + mIp + ":" + mCgiPort + "/tdkcgi/pwdencryp";
            } else {
                if (deviceModel != 3 && cloudType != 2) {
                    url = scheme + "://" + mUsername + ":" + mPassword + "@" + mIp + ":" + mCgiPort + "/tdkcgi/pwdencryp";
                } else {
                    url = scheme + "://" + mUsername + ":" + mPassword + "@" + mIp + ":" + mCgiPort + "/tdkcgi/passwordencryption";
                }
            }
        } else {
            // Credentials go into the URL's user-info part, as user:password@host:port.
            url = scheme + "://" + mUsername + ":" + mPassword + "@" + mIp + ":" + mCgiPort + "/tdkcgi";
        }
        mAddr = QvJniFunc.deviceCgiCtrlCreat(url);
        // the password is masked before logging
        LogUtil.i("createCgiCtrl url = " + url.replace(":" + mPassword + "@", ":***@"));
        // A zero handle from the native side is reported as -1. The url field keeps the attempted
        // URL in that case.
        if (mAddr == 0) return -1;
        return 0;
    }

    /**
     * Clearing the disposables first stops pending callbacks. Zeroing mAddr afterwards makes
     * isCreated false, so createCgiCtrl can build a fresh handle and a repeat call only clears the
     * already empty composite.
     */
    public void deleteDeviceCtrlCore() {
        getDisposables().clear();
        if (isCreated()) {
            QvJniFunc.deviceCgiCtrlDelete(mAddr);
            mAddr = 0;
        }
    }

    /**
     * Like deviceSetLedState, forwards the raw native code without conversion.
     */
    public void deviceReboot(SimpleLoadListener loadListener) {
        if (!isCreated()) {
            loadListener.onResult(-10007);
            return;
        }
        Observable.create((ObservableOnSubscribe<Integer>) emitter -> {
            emitter.onNext(QvJniFunc.deviceCGICtrlReboot(mAddr));
            emitter.onComplete();
        }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        getDisposables().add(d);
                    }

                    @Override
                    public void onNext(Integer integer) {
                        loadListener.onResult(integer);
                    }

                    @Override
                    public void onError(Throwable e) {
                        dealOnError(e, loadListener);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Tests the handle inside the worker lambda, and converts the native code later on the main
     * thread in onNext rather than on the worker.
     */
    public void getSystemInfo(LoadListener<SystemInfo> loadListener) {
        Observable.create((ObservableOnSubscribe<QvResult<SystemInfo>>) e -> {
            if (!isCreated()) {
                EmitterUtils.onError(e, -10007);
                return;
            }
            SystemInfo systemInfo = new SystemInfo();
            int ret = QvJniFunc.getSystemInfoByCGI(mAddr, systemInfo);
            e.onNext(new QvResult<>(ret, systemInfo));
            e.onComplete();
        }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<QvResult<SystemInfo>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        getDisposables().add(d);
                    }

                    @Override
                    public void onNext(QvResult<SystemInfo> result) {
                        // A zero code passes through with the filled SystemInfo. Any other code
                        // goes through convertCgiError and reaches the listener without the
                        // object.
                        if(result.getCode() == 0){
                            loadListener.onResult(result);
                        } else {
                            int code = convertCgiError(result.getCode());
                            loadListener.onResult(new QvResult<>(code));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Repeats dealOnError's mapping but does not write the error-level log
                        // line first.
                        if ("401".equals(e.getMessage())) {
                            LogUtil.i("auth code error");
                            loadListener.onResult(new QvResult<>(401));
                            return;
                        }
                        LogUtil.printStackTrace(e);
                        loadListener.onResult(new QvResult<>(-1));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * A non-negative native return is the channel count; a negative one is an error code.
     */
    public void getChannelNum(LoadListener<Integer> loadListener) {
        if (!isCreated()) {
            loadListener.onResult(new QvResult<>(-10007));
            return;
        }
        Observable.create((ObservableOnSubscribe<QvResult<Integer>>) emitter -> {
            int ret = QvJniFunc.queryChannelNumByCgi(mAddr);
            QvResult<Integer> result;
            if (ret >= 0) {
                // Clamps the count to at least one: a return of 0 gives 1, and 4 gives 4.
                result = new QvResult<>(0, Math.max(ret, 1));
            } else {
                // The converted error code carries no channel value.
                ret = convertCgiError(ret);
                result = new QvResult<>(ret);
            }
            LogUtil.i("getChannelNum ret = " + result.getCode() + ", channelNum = " + result.getResult());
            emitter.onNext(result);
            emitter.onComplete();
        }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<QvResult<Integer>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        getDisposables().add(d);
                    }

                    @Override
                    public void onNext(QvResult<Integer> result) {
                        loadListener.onResult(result);
                    }

                    @Override
                    public void onError(Throwable e) {
                        dealOnError(e, loadListener);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public void getAlarmOutConfig(LoadListener<List<AlarmOutConfig>> loadListener) {
        if (!isCreated()) {
            loadListener.onResult(new QvResult<>(-10007));
            return;
        }
        // The native call fills alarmOutList. As with channel types, the list is emitted with the
        // converted code whatever that code is.
        Observable.create((ObservableOnSubscribe<QvResult<List<AlarmOutConfig>>>) e -> {
            ArrayList<AlarmOutConfig> alarmOutList = new ArrayList<>();
            int ret = convertCgiError(QvJniFunc.queryAlarmOutConfigByCgi(mAddr, alarmOutList));
            LogUtil.i("getAlarmOutConfig ret = " + ret);
            e.onNext(new QvResult<>(ret, alarmOutList));
            e.onComplete();
        }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<QvResult<List<AlarmOutConfig>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        getDisposables().add(d);
                    }

                    @Override
                    public void onNext(QvResult<List<AlarmOutConfig>> listQvResult) {
                        loadListener.onResult(listQvResult);
                    }

                    @Override
                    public void onError(Throwable e) {
                        dealOnError(e, loadListener);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public void setAlarmOutConfig(AlarmOutConfig alarmOut, SimpleLoadListener loadListener) {
        if (!isCreated()) {
            loadListener.onResult(-10007);
            return;
        }
        Observable.create((ObservableOnSubscribe<Integer>) e -> {
            // Sends one alarm-out configuration and reports only the converted code.
            int ret = convertCgiError(QvJniFunc.setAlarmOutConfigByCgi(mAddr, alarmOut));
            LogUtil.i("setAlarmOutConfig ret = " + ret);
            e.onNext(ret);
            e.onComplete();
        }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        getDisposables().add(d);
                    }

                    @Override
                    public void onNext(Integer integer) {
                        loadListener.onResult(integer);
                    }

                    @Override
                    public void onError(Throwable e) {
                        dealOnError(e, loadListener);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public void addPreset(int channel, int preset, SimpleLoadListener loadListener) {
        if (!isCreated()) {
            loadListener.onResult(-10007);
            return;
        }
        Observable.create((ObservableOnSubscribe<Integer>) e -> {
            // Logs at debug level, where the other requests use info.
            int ret = convertCgiError(QvJniFunc.addPresetByCgi(mAddr, channel, preset));
            LogUtil.d("addPreset ret = " + ret);
            e.onNext(ret);
            e.onComplete();
        }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        getDisposables().add(d);
                    }

                    @Override
                    public void onNext(Integer integer) {
                        loadListener.onResult(integer);
                    }

                    @Override
                    public void onError(Throwable e) {
                        dealOnError(e, loadListener);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public void deletePreset(int channel, int preset, SimpleLoadListener loadListener) {
        if (!isCreated()) {
            loadListener.onResult(-10007);
            return;
        }
        Observable.create((ObservableOnSubscribe<Integer>) e -> {
            // Deletes the given preset on the given channel and reports the converted code.
            int ret = convertCgiError(QvJniFunc.deletePresetByCgi(mAddr, channel, preset));
            LogUtil.i("deletePreset ret = " + ret);
            e.onNext(ret);
            e.onComplete();
        }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        getDisposables().add(d);
                    }

                    @Override
                    public void onNext(Integer integer) {
                        loadListener.onResult(integer);
                    }

                    @Override
                    public void onError(Throwable e) {
                        dealOnError(e, loadListener);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Starts from 12 zero bytes and ORs in single bits wherever the response reports "1", then
     * Base64-encodes the array. A null ability gives an empty string, and any byte not touched
     * stays zero.
     */
    public static String convertToTransparentAbility(SystemAbilityInfoResp.Ability abilityInfo, int cloudType, int deviceType) {
        if (abilityInfo == null) return "";
        byte[] ability = new byte[12];
        //双向语音对讲
        SystemAbilityInfoResp.Talk talk = abilityInfo.getTalk();
        if (talk != null && "1".equals(talk.getTalkIn()) && "1".equals(talk.getTalkOut())) {
            ability[3] |= 0x04;
        }
        //联动
        SystemAbilityInfoResp.AlarmLink alarmLink = abilityInfo.getAlarmLink();
        if (alarmLink != null && alarmLink.getActionMask() != null) {
            //支持智能灯联动
            if ("1".equals(alarmLink.getActionMask().getSmartLight())) {
                ability[6] |= 0x02;
            }
            //支持继电器输出
            if ("1".equals(alarmLink.getActionMask().getAlarmOut())) {
                ability[6] |= 0x80;
            }
        }
        //兼容老旧设备
        if ((alarmLink == null || alarmLink.getActionMask() == null || alarmLink.getActionMask().getAlarmOut() == null)
                && abilityInfo.getAlarm() != null
                && abilityInfo.getAlarm().getAlarmAbility() != null
                && "1".equals(abilityInfo.getAlarm().getAlarmAbility().getAlarmIn())) {
            ability[6] |= 0x80;
        }
        // Missing optional or mask sections leave bytes 6 and 7 as set so far.
        SystemAbilityInfoResp.Optional optional = abilityInfo.getOptional();
        if (optional != null){
            SystemAbilityInfoResp.Mask_3 mask3 = optional.getMask_3();
            if (mask3 != null){
                //支持零通道预览
                if ("1".equals(mask3.getAbility_zerochannelpreview())) {
                    ability[6] |= 0x20;
                }
                //支持倒放
                if ("1".equals(mask3.getAbility_backward())) {
                    ability[7] |= 0x08;
                }
            }
        }
        //支持录像主子码流互斥
        if (abilityInfo.getRecord() != null && abilityInfo.getRecord().getRecStreamType() != null && "1".equals(abilityInfo.getRecord().getRecStreamType().getAbility_mutex())) {
            ability[7] |= 0x01;
        }
        // These two bits come from the arguments, not the response: cloudType 1 sets 0x20 in byte
        // 10, and any nonzero deviceType sets 0x01 in byte 11.
        if (cloudType == 1) {
            ability[10] |= 0x20;
        }
        if (deviceType != 0) {
            ability[11] |= 0x01;
        }
        return Base64.encode(ability);
    }

    /**
     * Returns true when the body reports a nonzero error, has no content, or its content has no
     * System section, and false otherwise. The body itself must be non-null, because it is
     * dereferenced without a check.
     */
    public static boolean isNoSupportEncryptProtocol(SystemAbilityInfoResp abilityInfoResp) {
        //未响应Cgi接口/错误响应
        if (abilityInfoResp.getBody().getError() != 0 || abilityInfoResp.getBody().getContent() == null) {
            return true;
        }
        //响应内容的System字段为空
        if (abilityInfoResp.getBody().getContent().getSystem() == null) {
            return true;
        }
        return false;
    }

    /**
     * Like the other setters, affects only the next createCgiCtrl that actually builds a handle.
     */
    public void setEncryption(boolean isEncryption) {
        isEncrypted = isEncryption;
    }

    public void setIp(String ip) {
        mIp = ip;
    }

    public void setUsername(String username) {
        mUsername = username;
    }

    public void setPassword(String password) {
        mPassword = password;
    }

    public void setCgiPort(int cgiPort) {
        mCgiPort = cgiPort;
    }

    /**
     * Every request uses this test to decide whether it may touch mAddr.
     */
    private boolean isCreated() {
        return mAddr != 0;
    }

    /**
     * Maps any failure whose message is exactly "401" to code 401 and every other failure to -1,
     * logging the message first in both cases.
     */
    private <T> void dealOnError(Throwable e, LoadListener<T> loadListener) {
        LogUtil.e("dealCgiCtrl onError = " + e.getMessage());
        if ("401".equals(e.getMessage())) {
            LogUtil.i("auth code error");
            loadListener.onResult(new QvResult<>(401));
        } else {
            LogUtil.printStackTrace(e);
            loadListener.onResult(new QvResult<>(-1));
        }
    }

    /**
     * Same mapping as the generic overload, but for listeners that take a bare int code.
     */
    private void dealOnError(Throwable e, SimpleLoadListener loadListener) {
        LogUtil.e("dealCgiCtrl onError = " + e.getMessage());
        if ("401".equals(e.getMessage())) {
            LogUtil.i("auth code error");
            loadListener.onResult(401);
        } else {
            LogUtil.printStackTrace(e);
            loadListener.onResult(-1);
        }
    }

    /**
     * Recreates the composite if the field is ever null, so subscribing never dereferences null.
     */
    private CompositeDisposable getDisposables() {
        if (mDisposables == null) {
            mDisposables = new CompositeDisposable();
        }
        return mDisposables;
    }

    /**
     * Returns an empty string instead of null before createCgiCtrl has built a URL.
     */
    private String getUrl() {
        if (url == null) {
            return "";
        }
        return url;
    }

    /**
     * Calls getInstance before the static conversion and discards the instance, then returns
     * DeviceFaceService's mapping of the native code.
     */
    public static int convertCgiError(int retCode) {
        DeviceFaceService.getInstance();
        return DeviceFaceService.convertCgiError(retCode);
    }

    /**
     * The work thread is whatever the DeviceFaceService observable uses, since no subscribeOn is
     * added here. Only delivery is moved to the main thread.
     */
    public void getAlarmEventList(int streamId, boolean isDecorder, LoadListener<List<AlarmEvent>> loadListener) {
        if (!isCreated()) {
            loadListener.onResult(new QvResult<>(-10007));
            return;
        }
        DeviceFaceService.getInstance()
                .getAlarmEventStatus(mAddr, streamId, isDecorder)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<QvResult<List<AlarmEvent>>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        // Shares the same composite, so deleteDeviceCtrlCore also cancels a
                        // pending alarm-event query.
                        getDisposables().add(d);
                    }

                    @Override
                    public void onNext(@NonNull QvResult<List<AlarmEvent>> listQvResult) {
                        loadListener.onResult(listQvResult);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        dealOnError(e, loadListener);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}

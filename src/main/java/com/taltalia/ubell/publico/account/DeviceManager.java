package com.taltalia.ubell.publico.account;

import android.text.TextUtils;

import app.device.bean.WifiConfigInfo;
import app.device.face.DeviceOnlineManager;

import com.fermax.wibox.R;
import com.taltalia.core.QvCore;
import com.taltalia.core.QvDeviceCore;
import com.taltalia.core.QvUserAuthCore;
import com.taltalia.publico.common.SDKConfig;
import com.taltalia.publico.entity.QvAlarmStatus;
import com.taltalia.publico.entity.QvDateUtil;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.publico.entity.QvDeviceOnlineStatus;
import com.taltalia.publico.utils.EmitterUtils;
import com.taltalia.publico.utils.NetworkPortUtil;
import com.taltalia.qvlib.base.QvBaseApp;
import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.qvlib.util.QvNetUtil;
import com.taltalia.qvplayer.jni.QvJniApi;
import com.taltalia.ubell.device.add.bean.DeviceAddInfo;
import com.taltalia.ubell.publico.base.BaseActivity;
import com.taltalia.ubell.publico.common.AppState;
import com.taltalia.ubell.publico.common.DeviceCache;
import com.taltalia.ubell.publico.entity.AppInfo;
import com.taltalia.ubell.publico.entity.Device;
import com.taltalia.ubell.publico.entity.DeviceChannelsInfo;
import com.taltalia.ubell.publico.entity.DeviceShareInfo;
import com.taltalia.ubell.publico.entity.UserInfo;
import com.taltalia.ubell.publico.entity.eventBus.MessageNetworkChange;
import com.taltalia.ubell.publico.util.ErrorMessageFormatter;
import com.taltalia.ubell.publico.util.TimeZoneUtil;
import com.taltalia.ubell.publico.widget.InputDialog;
import com.velvelix.mvpart.mvp.BasePresenter;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

/**
 * The app's side of the devices: binding them to the phone's cloud account (free register), their ports,
 * online states, passwords, QR codes and stream addresses, and the messages for the SDK's result codes.
 */
public class DeviceManager {

    private static class SingletonHolder {
        private static final DeviceManager instance = new DeviceManager();
    }

    public static DeviceManager getInstance() {
        return SingletonHolder.instance;
    }

    /** The message shown for a result code of the SDK. */
    public String getErrorMessage(int result) {
        return ErrorMessageFormatter.format(QvBaseApp.getInstance(), new EmitterUtils.ExtError(null, null, result));
    }

    /** Tells the app (MessageNetworkChange) whenever the network comes or goes; registers once. */
    public void watchNetwork() {
        if (QvNetUtil.isIsBindNetState()) {
            return;
        }
        QvNetUtil.bindNetState(QvBaseApp.getInstance(),
                isAvailable -> EventBus.getDefault().post(new MessageNetworkChange(isAvailable)));
    }

    public boolean isOnline(String cid) {
        return DeviceOnlineManager.getInstance().isOnline(cid);
    }

    /** Deletes the P2P ports mapped to the device, so that the next request maps new ones. */
    public static void cleanPort(Device device) {
        cleanPortOnly(device);
        NetworkPortUtil.resetPort(device.getCid());
    }

    /** Deletes the two ports the device holds, leaving the ports NetworkPortUtil keeps for the SDK. */
    public static void cleanPortOnly(Device device) {
        if (device.getPort() > 0) {
            QvJniApi.deletePortByP2P(device.getCid(), device.getPort());
        }
        if (device.getCgiPort() > 0) {
            QvJniApi.deletePortByP2P(device.getCid(), device.getCgiPort());
        }
        device.setPort(0);
        device.setCgiPort(0);
    }

    /**
     * Makes the device ready for a CGI request: a fresh dynamic password if the one it has expired, then its CGI
     * port. Lazy, so that a retry after {@link #retryOnError(Device)} maps the port again.
     */
    public static Observable<Device> prepareDevice(Device device) {
        return Observable.create((ObservableOnSubscribe<Integer>) emitter -> {
            if (QvDateUtil.getStringToUtcDate(device.getPasswordExpired()) < System.currentTimeMillis()) {
                LogUtil.i("password expired: " + device.getCid());
                QvUserAuthCore.getInstance().getDevDynamicPwd(device.getQvDevice(),
                        new DevDynamicPwdCallback(getInstance(), device, emitter));
            } else {
                emitter.onNext(0);
                emitter.onComplete();
            }
        }).timeout(20, TimeUnit.SECONDS, Observable.just(-1))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map(result -> {
                    DeviceCache.fetchCgiPort(device);
                    return device;
                });
    }

    /** For {@code retry(1, ...)}: drops the device's ports, so that the retry maps new ones. */
    public static Predicate<Throwable> retryOnError(Device device) {
        return throwable -> {
            LogUtil.i("retry " + device.getCid() + " after: " + throwable);
            cleanPort(device);
            return true;
        };
    }

    /** Sets the phone's present time offset (gmt+hh:mm) on the device as its time zone. */
    public Observable<Integer> setDeviceTimeZone(Device device) {
        return prepareDevice(device)
                .flatMap(d -> QvDeviceCore.getInstance().setTimeZone(d.getQvDevice(), TimeZoneUtil.getTimeIntervalString()))
                .retry(1, retryOnError(device));
    }

    /**
     * Goes on at once when the device has its dynamic password; without one (its auth code changed elsewhere)
     * asks for the auth code and binds the device again with it first.
     */
    public void verifyDevicePassword(BasePresenter presenter, Device device, PasswordVerifyCallback callback) {
        if (device.hasPassword()) {
            callback.onVerified();
            return;
        }
        InputDialog dialog = new InputDialog(presenter.getV().getActivity());
        dialog.setTitle(R.string.key_device_manager_input_pwd);
        dialog.setHintResource(R.string.key_password_length_hint);
        dialog.setPasswordMode(true);
        dialog.setCancelButton(R.string.key_cancel, () -> {
            dialog.dismiss();
            presenter.getV().hideLoading();
        });
        dialog.setConfirmButton(R.string.key_confirm, () -> {
            String authCode = dialog.getInputText();
            if (TextUtils.isEmpty(authCode)) {
                return;
            }
            presenter.getV().showLoading();
            bindDeviceWithRetry(new DeviceAddInfo(device.getCid(), authCode, device.getDeviceName()), false)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new LoadingObserver(this, null, presenter, true, presenter, dialog, callback));
        });
        dialog.show();
    }

    /**
     * Asks the cloud for the device's auth code state (binding it again with its auth code) and tells the
     * callback -1 while the device still has its initial auth code, 0 otherwise.
     */
    public void checkPasswordState(BaseActivity activity, Device device, PasswordStateCallback callback) {
        activity.showLoading();
        bindDeviceWithRetry(new DeviceAddInfo(device.getCid(), device.getAuthCode(), device.getDeviceName()), false)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(stored -> {
                    activity.hideLoading();
                    String initialCode = device.getDefaultOutAuthcode();
                    callback.onResult(initialCode != null && initialCode.equals(device.getAuthCode()) ? -1 : 0);
                }, throwable -> {
                    activity.hideLoading();
                    activity.showMessage(throwable instanceof EmitterUtils.ExtError
                            ? getErrorMessage(((EmitterUtils.ExtError) throwable).getResult())
                            : QvBaseApp.getInstance().getString(R.string.key_connect_fail));
                });
    }

    /** Keeps the device's alarm push settings (as loaded or set on the alarm server) with the device. */
    public void saveDeviceFlags(Device device, WifiConfigInfo info) {
        QvAlarmStatus status = new QvAlarmStatus(device.getAlarmState(), device.isFromShare(), info.isAutoConnect());
        status.setStatus(19, info.isAutoConnect()).setStatus(20, info.isEncrypted()).setStatus(2, info.isHidden());
        device.setAlarmState(status.getDetail());
        device.update();
    }

    /** The alarm push settings last kept by {@link #saveDeviceFlags}. */
    public WifiConfigInfo decodeDeviceFlags(Device device) {
        QvAlarmStatus status = new QvAlarmStatus(device.getAlarmState(), device.isFromShare(), true);
        WifiConfigInfo info = new WifiConfigInfo();
        info.setSsid(device.getCid());
        info.setAutoConnect(status.getStatus(19));
        info.setEncrypted(status.getStatus(20));
        info.setHidden(status.getStatus(2));
        return info;
    }

    /** Binds the device to the phone's account and keeps it on the phone; emits true when it is stored. */
    public Observable<Boolean> bindDevice2(DeviceAddInfo info) {
        QvDevice qvDevice = new QvDevice();
        qvDevice.setUmid(info.getUid());
        qvDevice.setDevName(TextUtils.isEmpty(info.getName()) ? info.getUid() : info.getName());
        qvDevice.setAuthCode(info.getAuthCode());
        String password = TextUtils.isEmpty(AppInfo.getInstance().getPassword())
                ? UUID.randomUUID().toString().replace("-", "").substring(0, 16)
                : AppInfo.getInstance().getPassword();
        return Observable.create((ObservableOnSubscribe<QvDevice>) emitter -> QvUserAuthCore.getInstance()
                        .userFreeRegister(qvDevice, password, new DeviceFreeRegisterCallback(this, qvDevice, password, emitter)))
                .timeout(30, TimeUnit.SECONDS)
                .map(this::saveDevice);
    }

    /** {@link #bindDevice2} for a device already on the phone, whose auth code is kept when none is given. */
    public Observable<Boolean> bindDeviceAuto(DeviceAddInfo info) {
        Device device = DeviceCache.findDeviceById(info.getUid());
        if (TextUtils.isEmpty(info.getAuthCode()) && device != null) {
            info.setAuthCode(device.getAuthCode());
        }
        return bindDevice2(info);
    }

    /**
     * {@link #bindDevice2} retried on failures other than the cloud's result codes: a device just added
     * (isBind) may take a while to reach the cloud, so it is tried three more times, others once more.
     */
    public Observable<Boolean> bindDeviceWithRetry(DeviceAddInfo info, boolean isBind) {
        return bindDevice2(info).retry(isBind ? 3 : 1, throwable -> !(throwable instanceof EmitterUtils.ExtError));
    }

    /** Stores the device the free register answered (created or updated), queried for its online state. */
    private boolean saveDevice(QvDevice qvDevice) {
        Device device = DeviceCache.findDeviceById(qvDevice.getUmid());
        boolean isNew = device == null;
        if (isNew) {
            device = new Device();
            device.setCid(qvDevice.getUmid());
        }
        device.setDeviceName(qvDevice.getDevName());
        device.setAuthCode(TextUtils.isEmpty(qvDevice.getAuthCode()) ? qvDevice.getDefaultOutAuthcode() : qvDevice.getAuthCode());
        device.setPassword(qvDevice.getPassword());
        device.setPasswordExpired(qvDevice.getPwdExpiredTime());
        device.setDataEncodeKey(qvDevice.getDataEncodeKey());
        device.setTransparentBasedata(qvDevice.getTransparentBasedata());
        device.setIsDefaultOutAuthCode(qvDevice.getIsDefaultOutAuthcode());
        device.setDefaultOutAuthcode(qvDevice.getDefaultOutAuthcode());
        if (isNew) {
            device.save();
            DeviceCache.deviceList.add(device);
        } else {
            device.update();
        }
        QvCore.getInstance().addQuery(device.getCid());
        return true;
    }

    /** Unbinds the device from the phone's account; emits the cloud's result. */
    public Observable<Integer> unbindDevice2(Device device) {
        return Observable.create(emitter -> QvUserAuthCore.getInstance()
                .unbindDevice(device.getQvDevice(), new DevUnbindCallback(this, emitter)));
    }

    /** Keeps the account the free register made, for this run and for SdkInitializer's login at the next start. */
    UserInfo saveUserAndLogin(String accountName, String password) {
        AppInfo appInfo = AppInfo.getInstance();
        appInfo.setUsername(accountName);
        appInfo.setPassword(password);
        appInfo.save();
        UserInfo userInfo = new UserInfo();
        userInfo.setName(accountName);
        userInfo.setPassword(password);
        AppState.setCurrentAccount(userInfo);
        return userInfo;
    }

    /** Starts querying the device's online state. */
    public void queryDevice(String uid) {
        QvCore.getInstance().addQuery(uid);
    }

    /** The device's online state (QvDeviceOnlineStatus), -1 while unknown. */
    public int getOnlineStatus(String uid) {
        QvDeviceOnlineStatus status = DeviceOnlineManager.getInstance().getDeviceStatus(uid);
        return status == null ? QvDeviceOnlineStatus.STATUS_UNKNOWN : status.getStatus();
    }

    /** Whether an online state (QvDeviceOnlineStatus) says the device has reached the P2P server: online. */
    public boolean isOnlineStatus(int status) {
        return status == QvDeviceOnlineStatus.STATUS_ONLINE_P2P_OFFLINE_LOCAL || status == QvDeviceOnlineStatus.STATUS_ONLINE_ALL;
    }

    /** Whether the Wi-Fi name ends with the same four characters as the device id (the device's own access point). */
    public boolean isSameLastFourChars(String cid, String ssid) {
        return cid != null && ssid != null && cid.length() >= 4 && ssid.length() >= 4
                && cid.substring(cid.length() - 4).equalsIgnoreCase(ssid.substring(ssid.length() - 4));
    }

    /** Searches the LAN for devices (a few seconds). */
    public Observable<List<QvDevice>> scanLanDevices() {
        return Observable.fromCallable(() -> QvDeviceCore.getInstance().getLanSearchDevices())
                .subscribeOn(Schedulers.io());
    }

    /**
     * Reads a scanned QR code: a device's (uid and authCode parameters, optional type) or a share's (see
     * {@link #parseShareInfo}).
     */
    public static void parseDeviceUrl(String text, ShareParseCallback callback) {
        Map<String, String> params = parseParams(text);
        String uid = params.get("uid");
        if (TextUtils.isEmpty(uid)) {
            callback.onFailure();
        } else if (params.containsKey("authCode")) {
            DeviceAddInfo info = new DeviceAddInfo(uid, params.get("authCode"), params.get("name"));
            info.setType(params.get("type"));
            callback.onDeviceInfo(info);
        } else {
            callback.onShareInfo(parseShareInfo(text));
        }
    }

    /**
     * Reads a device share from a text (a QR code or the clipboard): a link or query whose parameters name the
     * share (uid, oemId, from, appVersion, ownerId, shareCode, name, expireTime, powers); null without a uid.
     */
    public static DeviceShareInfo parseShareInfo(String text) {
        Map<String, String> params = parseParams(text);
        if (TextUtils.isEmpty(params.get("uid"))) {
            return null;
        }
        DeviceShareInfo info = new DeviceShareInfo();
        info.setUid(params.get("uid"));
        info.setOemId(params.get("oemId"));
        info.setFrom(params.get("from"));
        info.setAppVersion(params.get("appVersion"));
        info.setOwnerId(params.get("ownerId"));
        info.setShareCode(params.get("shareCode"));
        info.setName(params.get("name"));
        info.setExpireTime(params.get("expireTime"));
        info.setPowers(params.get("powers"));
        info.setUrl(params.get(""));
        return info;
    }

    /** The parameters of the first word of the text that has a uid parameter; the word itself under "". */
    private static Map<String, String> parseParams(String text) {
        Map<String, String> params = new HashMap<>();
        if (text == null) {
            return params;
        }
        for (String word : text.trim().split("\\s+")) {
            if (!word.contains("uid=")) {
                continue;
            }
            params.put("", word);
            for (String pair : word.substring(word.indexOf('?') + 1).split("&")) {
                int split = pair.indexOf('=');
                if (split > 0) {
                    try {
                        params.put(pair.substring(0, split), URLDecoder.decode(pair.substring(split + 1), "UTF-8"));
                    } catch (Exception e) {
                        LogUtil.e("bad parameter: " + pair);
                    }
                }
            }
            break;
        }
        return params;
    }

    /** The live stream of the device's current channel and stream type, through its P2P port. */
    public String buildRealPlayUrl(Device device) {
        return streamAddress(device) + "/mode=real&idc=" + device.getCurrentChannel()
                + "&ids=" + device.getPreviewSteam() + "&ap=2";
    }

    /** The talk connection of the device's current channel, through its P2P port. */
    public String buildTalkUrl(Device device) {
        return streamAddress(device) + "/talk/idc=" + device.getCurrentChannel() + "&ap=2";
    }

    private static String streamAddress(Device device) {
        String password = device.getPassword();
        return SDKConfig.PROTOCOL + "://" + device.getUsername() + (TextUtils.isEmpty(password) ? "" : ":" + password)
                + "@" + device.getIp() + ":" + device.getPort();
    }

    /** The first channel after the given one (going round) whose stream is on; the given one if none is. */
    public static int findOnlineChannel(Device device, int channel) {
        DeviceChannelsInfo info = device.getDeviceChannelsInfo();
        int count = info.getCameraNum() + info.getCctvNum();
        for (int i = 1; i <= count; i++) {
            int next = (channel - 1 + i) % count + 1;
            if (info.isChannelOn(next)) {
                return next;
            }
        }
        return channel;
    }

    public interface PasswordVerifyCallback {
        void onVerified();
    }

    public interface PasswordStateCallback {
        /** @param state -1 while the device has its initial auth code, else 0 */
        void onResult(int state);
    }

    public interface ShareParseCallback {
        void onDeviceInfo(DeviceAddInfo info);

        void onShareInfo(DeviceShareInfo info);

        void onFailure();
    }
}


/*
 * Recognises device share text on the clipboard and turns it into the next step.
 * checkClipboardForShare reads the first clip item and parses it through
 * DeviceManager.parseShareInfo. It drops shares of the user's own stored device and of devices
 * already stored, and hands the rest to handleShareInfo, which opens a bind or share screen.
 * acceptShare takes a share through the cloud without a prior login, creating and logging in an
 * account when the phone has none. saveSharedDevice then records the device in both the database
 * and DeviceCache. One lazily built instance holds the ClipboardManager, so init must run before
 * any clipboard check.
 */
package com.taltalia.ubell.publico.account;

import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.fermax.wibox.R;
import com.taltalia.core.QvCore;
import com.taltalia.core.QvUserAuthCore;
import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.qvlib.util.QvToastUtil;
import com.taltalia.ubell.device.add.bean.DeviceAddInfo;
import com.taltalia.qvweb.userauth.bean.response.NoLoginShareAcceptResp;
import com.taltalia.ubell.device.add.view.DADeviceBindActivity;
import com.taltalia.ubell.publico.common.DeviceCache;
import com.taltalia.ubell.publico.db.DbQueryUtils;
import com.taltalia.ubell.publico.entity.AppInfo;
import com.taltalia.ubell.publico.entity.Device;
import com.taltalia.ubell.publico.entity.DeviceShareInfo;
import com.taltalia.ubell.publico.entity.UserInfo;
import com.taltalia.ubell.share.view.ShareBindActivity;

import io.reactivex.Observable;

import java.util.UUID;

/**
 * 用于识别剪切板中的设备分享信息
 */
public class ClipboardShareHelper {
    /**
     * Set only by init; while it is null, checkClipboardForShare returns at once.
     */
    private ClipboardManager clipboardManager;

    public static ClipboardShareHelper getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Holder idiom: the JVM builds INSTANCE once, on the first getInstance call, without explicit
     * locking.
     */
    private static class InstanceHolder {
        private static final ClipboardShareHelper INSTANCE = new ClipboardShareHelper();
    }

    private ClipboardShareHelper() {
    }

    public void init(Application application) {
        clipboardManager = (ClipboardManager) application.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboardManager == null) {
            LogUtil.e("clipboardManager is null!");
        }
    }

    public void checkClipboardForShare(Context context) {
        // A missing clip or an empty clip ends the check quietly with only a log line.
        if (clipboardManager == null
                || !clipboardManager.hasPrimaryClip()
                || clipboardManager.getPrimaryClip() == null
                || clipboardManager.getPrimaryClip().getItemCount() <= 0) {
            LogUtil.i("clipboard is null");
            return;
        }
        // Only the first item is read; any other items of a multi-item clip are ignored.
        ClipData.Item item = clipboardManager.getPrimaryClip().getItemAt(0);
        CharSequence info = item.getText();
        if (info == null) {
            LogUtil.i("add text is null");
            return;
        }
        DeviceShareInfo deviceShareInfo = parseShareInfo(String.valueOf(info));
        if (deviceShareInfo == null) {
            LogUtil.i("device share info is null");
            return;
        }
        // Once the text parses as share info, the clipboard is overwritten with a single space
        // before the checks below. A share then rejected for an empty uid or an already stored
        // device is therefore not offered again on the next check.
        ClipData clipData = ClipData.newPlainText(null, " ");
        clipboardManager.setPrimaryClip(clipData);
        if (TextUtils.isEmpty(deviceShareInfo.getUid())) {
            LogUtil.i("uid is null");
            return;
        }
        // queryDeviceByUid gives null when no row matches; a device already stored only raises a
        // toast and goes no further.
        if (DbQueryUtils.queryDeviceByUid(deviceShareInfo.getUid()) != null) {
            QvToastUtil.showL(R.string.key_device_exist);
            return;
        }
        LogUtil.i("find share device");
        handleShareInfo(context, deviceShareInfo);
    }

    /**
     * 处理分享信息
     *
     * @param deviceShareInfo 分享信息
     */
    public void handleShareInfo(Context context, DeviceShareInfo deviceShareInfo) {
        LogUtil.i("dealWithDeviceShareInfo: " + deviceShareInfo.toString());
        // No share code means a plain uid, so the bind screen gets bind type 1 and a DeviceAddInfo
        // carrying only the uid. With a code, the whole share info goes to the share bind screen.
        if (TextUtils.isEmpty(deviceShareInfo.getShareCode())) {
            DeviceAddInfo deviceAddInfo = new DeviceAddInfo();
            deviceAddInfo.setUid(deviceShareInfo.getUid());
            Intent intent = new Intent(context, DADeviceBindActivity.class);
            intent.putExtra("intent_device_bind_type", 1);
            intent.putExtra("device_add_info", deviceAddInfo);
            context.startActivity(intent);
        } else {
            Intent intent = new Intent(context, ShareBindActivity.class);
            intent.putExtra("device_share_info", deviceShareInfo);
            context.startActivity(intent);
        }
    }

    /**
     * Accepts the share under the given name: the cloud creates the phone's account first when it has none
     * (then logged in), and the shared device is kept on the phone; emits true when it is stored.
     */
    public Observable<Boolean> acceptShare(DeviceShareInfo info, String name) {
        AppInfo appInfo = AppInfo.getInstance();
        // No stored username means no account: needCreate 1 asks the cloud to create one, while 0
        // reuses the current account.
        int needCreate = TextUtils.isEmpty(appInfo.getUsername()) ? 1 : 0;
        // A new account gets a random 16-character password: the UUID's 32 hex digits without
        // hyphens, cut to the first 16.
        String password = TextUtils.isEmpty(appInfo.getPassword())
                ? UUID.randomUUID().toString().replace("-", "").substring(0, 16)
                : appInfo.getPassword();
        return QvUserAuthCore.getInstance()
                .noLoginShareInvitationAccept(info.getUid(), info.getShareCode(), name, info.getFrom(), needCreate, password)
                .flatMap(resp -> {
                    // With an existing account, the response goes straight to storing the device.
                    // Only a new account is saved locally and logged in first;
                    // ShareAcceptLoginCallback then re-emits the same response after storing the
                    // account id, so the map below sees one response either way.
                    if (needCreate == 0) {
                        return Observable.just(resp);
                    }
                    DeviceManager manager = DeviceManager.getInstance();
                    UserInfo userInfo = manager.saveUserAndLogin(resp.getContent().getAccount(), password);
                    return Observable.<NoLoginShareAcceptResp>create(emitter -> QvUserAuthCore.getInstance()
                            .userLogin(userInfo.toQvUser(), new ShareAcceptLoginCallback(manager, emitter, resp)));
                })
                .map(resp -> saveSharedDevice(info.getUid(), name, resp.getContent()));
    }

    /** Stores the accepted device (created or updated) as a shared one with the powers and password the cloud gave. */
    private boolean saveSharedDevice(String uid, String name, NoLoginShareAcceptResp.Content content) {
        // Looks the device up in DeviceCache by uid rather than querying the database here.
        Device device = DeviceCache.findDeviceById(uid);
        boolean isNew = device == null;
        if (isNew) {
            device = new Device();
            device.setCid(uid);
        }
        // An empty or null name falls back to the uid.
        device.setDeviceName(TextUtils.isEmpty(name) ? uid : name);
        device.setFromShare(1);
        device.setChannelTypes(content.getPowers());
        device.setPassword(content.getDynamicPassword());
        device.setPasswordExpired(content.getPasswordExpired());
        device.setDataEncodeKey(content.getDataEncodeKey());
        device.setTransparentBasedata(content.getTransparentBaseData());
        // A new device is saved and also appended to DeviceCache.deviceList, keeping cache and
        // database in step. An existing one came from the cache, so it is only updated.
        if (isNew) {
            device.save();
            DeviceCache.deviceList.add(device);
        } else {
            device.update();
        }
        QvCore.getInstance().addQuery(uid);
        // Always returns true; an exception thrown in the steps above is turned into onError by
        // RxJava's map.
        return true;
    }

    /**
     * Returns null when the text does not parse, or when the device is stored and its owner is the
     * logged-in account. The owner check is skipped when no account id is stored.
     */
    private DeviceShareInfo parseShareInfo(String info) {
        DeviceShareInfo deviceShareInfo = DeviceManager.parseShareInfo(info);
        if (deviceShareInfo == null) {
            return null;
        }
        Device device = DbQueryUtils.queryDeviceByUid(deviceShareInfo.getUid());
        String accountId = AppInfo.getInstance().getAccountId();
        if (device != null
                && !TextUtils.isEmpty(accountId)
                && accountId.equals(deviceShareInfo.getOwnerId())) { // 分享给自己
            LogUtil.i("filter: " + info);
            return null;
        }
        LogUtil.i("find share info: " + info);
        return deviceShareInfo;
    }
}

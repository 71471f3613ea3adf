/*
 * Keeps the in-memory device list shared across the app, and merges fresh device data into the
 * existing Device objects instead of replacing them, so references held elsewhere keep seeing
 * updates. updateDeviceList, updateDevice and refreshDynamicPassword all go through mergeDevice,
 * which copies only fields that carry a value. findDeviceById falls back to the local database and
 * rebuilds the cache from it. fetchP2pPort and fetchCgiPort ask the native layer for ports and
 * store them on the device; a per-device set stops duplicate P2P probes, and a shared flag with a
 * lock serialises CGI probes.
 */
package com.taltalia.ubell.publico.common;

import android.text.TextUtils;

import com.fermax.wibox.R;
import com.taltalia.core.QvUserAuthCore;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.qvlib.util.QvToastUtil;
import com.taltalia.qvplayer.jni.QvJniApi;
import com.taltalia.ubell.publico.account.DeviceManager;
import com.taltalia.ubell.publico.db.DbQueryUtils;
import com.taltalia.ubell.publico.entity.Device;
import com.taltalia.ubell.publico.entity.eventBus.MessageDeviceChangeEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class DeviceCache {

    /**
     * Copy-on-write list, so iteration elsewhere works on a snapshot and does not fail while this
     * class replaces the contents.
     */
    public static List<Device> deviceList = new CopyOnWriteArrayList<>();

    /**
     * True while a CGI port probe runs inside portLock. fetchCgiPort reads it without the lock to
     * decide whether to wait first.
     */
    private static volatile boolean portProbing;
    private static final Object portLock = new Object();
    /**
     * Ids of devices whose P2P port probe is in progress. A false result from Set.add is how a
     * second concurrent call for the same id is detected.
     */
    private static volatile Set<String> devicesInPortProbe = Collections.synchronizedSet(new HashSet<>());

    /**
     * Replaces the cache with the given list. When an incoming device's cid is already cached, the
     * cached object is merged with the new data, without P2P fields, and put into the caller's
     * list in its place. Example: the cache holds A and B and the input holds A' and C; the result
     * is [A merged with A', C], and B is dropped. The caller's list is modified.
     */
    public static void updateDeviceList(List<Device> deviceList) {
        LogUtil.i("setDeviceList");
        for (int i = 0; i < deviceList.size(); i++) {
            for (int j = 0; j < DeviceCache.deviceList.size(); j++) {
                if (DeviceCache.deviceList.get(j).getCid().equals(deviceList.get(i).getCid())) {
                    Device d = DeviceCache.deviceList.get(j);
                    mergeDevice(d, deviceList.get(i), false);
                    deviceList.set(i, d);
                    break;
                }
            }
        }
        // Clearing and then adding all leaves the cache with exactly the members and order of the
        // input list.
        DeviceCache.deviceList.clear();
        DeviceCache.deviceList.addAll(deviceList);
    }

    /**
     * Merges target into the cached device with the same cid and returns that cached instance.
     * Returns null when no cached device matches; the target itself is never added. With
     * updateP2PInfo set, ports, versions and state flags are copied as well.
     */
    public static Device updateDevice(Device target, boolean updateP2PInfo) {
        if (DeviceCache.deviceList == null) return null;
        for (int i = 0; i < DeviceCache.deviceList.size(); i++) {
            Device d = DeviceCache.deviceList.get(i);
            if (d.getCid().equals(target.getCid())) {
                mergeDevice(d, target, updateP2PInfo);
                LogUtil.i("update device " + (updateP2PInfo ? "all " : "") + target.getDeviceName());
                return d;
            }
        }
        return null;
    }

    /**
     * Looks in memory first. On a miss it loads every device from the database and, if the id is
     * there, rebuilds the cache from that database list. Returns null for a null id, or when
     * neither source has the device.
     */
    public static Device findDeviceById(String deviceId) {
        if (deviceId != null && deviceList != null) {
            for (Device device : deviceList) {
                if (device.getCid().equals(deviceId)) return device;
            }
        } else {
            return null;
        }
        LogUtil.e("not found target device find local record");

        List<Device> deviceList = DbQueryUtils.queryAllDevices();
        for (Device device : deviceList) {
            if (device.getCid().equals(deviceId)) {
                // The database device had no cached counterpart, so after this call the same
                // object is in the cache and can be returned directly.
                updateDeviceList(deviceList);
                return device;
            }
        }
        return null;
    }

    /**
     * Asks the auth core for a device's dynamic password. When the result arrives, it wraps the
     * credential and channel fields in a bare Device, merges it into the cached device with that
     * id, saves the cached device and posts a change event. The event is posted even when the id
     * is not cached. onFail does nothing.
     */
    public static void refreshDynamicPassword() {
        QvUserAuthCore.getInstance().receiveDevDynamicPwd(new QvUserAuthCore.DevDynamicPwdGetCallBack() {
            @Override
            public void onResult(QvDevice mUMIdInfo) {
                LogUtil.i("DevDynamicPwdGetCallBack------------;" + mUMIdInfo.getUmid());
                Device device = new Device();
                device.setCid(mUMIdInfo.getUmid());
                device.setPassword(mUMIdInfo.getPassword());
                device.setPasswordExpired(mUMIdInfo.getPwdExpiredTime());
                device.setDataEncodeKey(mUMIdInfo.getDataEncodeKey());
                device.setIsDefaultOutAuthCode(mUMIdInfo.getIsDefaultOutAuthcode());
                device.setTransparentBasedata(mUMIdInfo.getTransparentBasedata());
                device.setChannelTypes(mUMIdInfo.getPowers());
                // updateP2PInfo is false, so the cached ports, versions and state flags stay as
                // they are.
                Device updatedDevice = updateDevice(device, false);
                if (updatedDevice != null) updatedDevice.update();
                EventBus.getDefault().post(new MessageDeviceChangeEvent(mUMIdInfo.getUmid()));
            }

            @Override
            public void onFail(int errorCode) {

            }
        });
    }

    /**
     * Ensures the device has a P2P port. Returns null if the device or its password is missing,
     * and true if a port is already set or a probe here finished. Returns false if another call is
     * already probing this device id. After a failed probe the stored port may be -1, and true is
     * still returned.
     */
    public static Boolean fetchP2pPort(Device device, boolean retryOnFail) {
        if (device == null || TextUtils.isEmpty(device.getPassword())) {
            LogUtil.e("device or password is null!");
            return null;
        }
        if (device.getPort() > 0) return true;
        if (!devicesInPortProbe.add(device.getCid())) return false;

        int port = QvJniApi.addPortByP2P(device.getCid(), 0, 0);
        // At most one retry, and only when the caller asks for it, the first probe returned -1 and
        // DeviceManager reports the device online. The old port is cleaned before probing again.
        if (retryOnFail && port == -1 && DeviceManager.getInstance().isOnline(device.getCid())) {
            LogUtil.i("reset port");
            DeviceManager.cleanPort(device);
            port = QvJniApi.addPortByP2P(device.getCid(), 0, 0);
        }
        LogUtil.i("final port = " + port);
        device.setPort(port);
        // Frees the id so later calls can probe this device again.
        devicesInPortProbe.remove(device.getCid());
        return true;
    }

    /**
     * Ensures the device has a CGI port, probing with 1 as the second native argument. If another
     * probe is running, it first polls once a second for up to 10 seconds. It stops waiting early
     * when this device gets a port or the other probe ends. The probe then runs under portLock, so
     * probes never overlap. An interrupt during the wait returns without probing. The calling
     * thread is blocked throughout.
     */
    public static void fetchCgiPort(Device device) {
        if (portProbing) {
            for (int count = 0; count < 10; count++) {
                try {
                    LogUtil.i("wait..." + count);
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    return;
                }
                if (device.getCgiPort() > 0 || !portProbing) break;
            }
        }
        synchronized (portLock) {
            portProbing = true;
            // Checked again under the lock, because a probe that ran during the wait may already
            // have set this device's port.
            if (device.getCgiPort() < 1) {
                int cgiPort = QvJniApi.addPortByP2P(device.getCid(), 1, 0);
                LogUtil.i("cgi port: " + cgiPort);
                device.setCgiPort(cgiPort);
            }
            portProbing = false;
        }
    }

    /**
     * Copies fields from newDevice onto oldDevice only when they carry a value: non-empty strings,
     * ints other than -1 for the auth-code flag and status, and positive ports, upgrade status and
     * card id. Example: a newDevice with name "" and password "x" keeps the old name and sets the
     * password to "x".
     */
    private static void mergeDevice(Device oldDevice, Device newDevice, boolean updateP2PInfo) {
        String name = newDevice.getDeviceName();
        if (name != null && name.length() > 0) oldDevice.setDeviceName(newDevice.getDeviceName());
        String pwd = newDevice.getPassword();
        if (pwd != null && pwd.length() > 0) oldDevice.setPassword(newDevice.getPassword());
        String pwdExpiredTime = newDevice.getPasswordExpired();
        if (pwdExpiredTime != null && pwdExpiredTime.length() > 0)
            oldDevice.setPasswordExpired(newDevice.getPasswordExpired());
        String user = newDevice.getUsername();
        if (user != null && user.length() > 0) oldDevice.setUsername(newDevice.getUsername());
        String key = newDevice.getDataEncodeKey();
        if (key != null && key.length() > 0) oldDevice.setDataEncodeKey(newDevice.getDataEncodeKey());
        String authCode = newDevice.getTransparentBasedata();
        if (authCode != null && authCode.length() > 0) oldDevice.setTransparentBasedata(authCode);
        int isDefaultOutAuthCode = newDevice.getIsDefaultOutAuthCode();
        if (isDefaultOutAuthCode != -1)  oldDevice.setIsDefaultOutAuthCode(isDefaultOutAuthCode);
        String defaultOutAuthcode = newDevice.getDefaultOutAuthcode();
        // Unlike the other strings, an empty value is copied here; only null is skipped.
        if (defaultOutAuthcode != null) oldDevice.setDefaultOutAuthcode(defaultOutAuthcode);
        int status = newDevice.getStatus();
        if (status != -1) oldDevice.setStatus(status);
        String ip = newDevice.getIp();
        if (ip != null && ip.length() > 0) oldDevice.setIp(ip);
        String devAuthCode = newDevice.getAuthCode();
        if (devAuthCode != null && devAuthCode.length() > 0) oldDevice.setAuthCode(devAuthCode);

        // A shared device takes newDevice's channel types whenever they differ, including a change
        // to null, and shows a toast unless the old value was "init". An owned device is forced to
        // "All". In both cases the cached channel type set is cleared, so it is rebuilt from the
        // new string.
        if (oldDevice.isFromShare()) {
            if ((oldDevice.getChannelTypes() == null && newDevice.getChannelTypes() != null) ||
                    (oldDevice.getChannelTypes() != null && !oldDevice.getChannelTypes().equals(newDevice.getChannelTypes()))) {
                if (!"init".equals(oldDevice.getChannelTypes())) {
                    QvToastUtil.showS(R.string.key_device_info_change_hint);
                }
                oldDevice.setChannelTypes(newDevice.getChannelTypes());
                oldDevice.clearChannelTypeSet();
                LogUtil.i("device permission change");
            }
        } else if (!"All".equals(oldDevice.getChannelTypes())) {
            oldDevice.setChannelTypes("All");
            oldDevice.clearChannelTypeSet();
        }
        // Everything below changes only when the caller asked for P2P info.
        if (!updateP2PInfo) return;

        int port = newDevice.getPort();
        if (port > 0) oldDevice.setPort(port);
        int cgiPort = newDevice.getCgiPort();
        if (cgiPort > 0) oldDevice.setCgiPort(cgiPort);
        String mac = newDevice.getMac();
        if (mac != null && mac.length() > 0) oldDevice.setMac(mac);
        String currentVersionReleaseTime = newDevice.getCurrentVersionReleaseTime();
        if (currentVersionReleaseTime != null && currentVersionReleaseTime.length() > 0)
            oldDevice.setCurrentVersionReleaseTime(currentVersionReleaseTime);
        String latestVersionReleaseTime = newDevice.getLatestVersionReleaseTime();
        if (latestVersionReleaseTime != null && latestVersionReleaseTime.length() > 0)
            oldDevice.setLatestVersionReleaseTime(latestVersionReleaseTime);
        String latestVersion = newDevice.getLatestVersion();
        if (latestVersion != null && latestVersion.length() > 0)
            oldDevice.setLatestVersion(latestVersion);
        String type = newDevice.getDeviceType();
        if (type != null && type.length() > 0) oldDevice.setDeviceType(type);

        int upgradeStatus = newDevice.getUpgradeStatus();
        if (upgradeStatus > 0) oldDevice.setUpgradeStatus(upgradeStatus);
        // These three booleans are copied unconditionally, so a false in newDevice overwrites a
        // true.
        oldDevice.setVideoSwitch(newDevice.isVideoSwitch());
        oldDevice.setScreenFlip(newDevice.isScreenFlip());
        oldDevice.setMotionDetection(newDevice.isMotionDetection());

        String sdState = newDevice.getSdCardState();
        if (sdState != null && sdState.length() > 0) oldDevice.setSdCardState(sdState);
        String timeZone = newDevice.getTimeZone();
        if (timeZone != null && timeZone.length() > 0) oldDevice.setTimeZone(timeZone);

        int tfCardId = newDevice.getTfCardId();
        if (tfCardId > 0) oldDevice.setTfCardId(tfCardId);
    }
}

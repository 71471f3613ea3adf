/*
 * Keeps, in static fields, the process-wide list of devices, the current user and an array of
 * per-device credential caches saved through QvCacheSpUtil. setDevices replaces the list with a
 * server snapshot but reuses existing instances for known umids, so references held elsewhere stay
 * valid. It also rebuilds the caches by position. addDevice, updateDevice and removeDeviceByUmid
 * change single entries, and mergeDevice decides which incoming fields overwrite stored ones.
 * Lookups by umid fall back from live devices to the caches, and getDevice triggers a full load
 * through DeviceManager until setDevices has run once.
 */
package app.device;

import android.text.TextUtils;

import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.db.entity.QvDeviceBean;
import com.taltalia.publico.db.entity.QvDeviceBean_Table;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.publico.entity.QvDeviceCache;
import com.taltalia.publico.entity.QvResult;
import com.taltalia.publico.utils.LogUtil;
import com.taltalia.qvweb.publico.entity.QvUser;
import com.taltalia.qvweb.publico.utils.QvCacheSpUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class DeviceRegistry {

    /**
     * Copy-on-write, so loops in findDevice and updateDevice iterate a stable snapshot while other
     * threads add or remove entries.
     */
    private static List<QvDevice> devices = new CopyOnWriteArrayList<>();
    private static QvUser currentUser;
    /**
     * Indexed in parallel with the list last passed to setDevices. Entries hold server values and
     * are written to preferences only when something changed.
     */
    private static QvDeviceCache[] deviceCaches;
    /**
     * Set only by setDevices; getDevice uses it to decide whether a full load must run first.
     */
    private static boolean loaded = false;

    /**
     * Returns the live list, not a copy, so callers see later changes and their own edits change
     * the registry.
     */
    public static List<QvDevice> getDevices() {
        return devices;
    }

    /**
     * Builds new QvDevice objects from database rows on every call. These are not the registered
     * instances, and the registry is not updated here.
     */
    public static List<QvDevice> loadDevicesFromDb() {
        List<QvDeviceBean> dbDevices = QvDeviceBean_Table.queryList(5);
        List<QvDevice> devices = new ArrayList<>();
        for(QvDeviceBean deviceBean : dbDevices) {
            devices.add(deviceBean.toQvDevice());
        }
        return devices;
    }

    public static QvUser getUser() {
        return currentUser;
    }

    public static QvDevice findDevice(String uid) {
        // A null or empty uid gives null; otherwise the first device whose umid equals uid is
        // returned.
        if (TextUtils.isEmpty(uid) || DeviceRegistry.devices == null) {
            return null;
        }
        for (QvDevice device : DeviceRegistry.devices) {
            if (uid.equals(device.getUmid())) {
                return device;
            }
        }
        return null;
    }

    /**
     * On the first call, the given object itself becomes the current user. Later calls copy each
     * listed field into that same instance, so anyone holding it sees the new values. Observers
     * are notified after the copy.
     */
    public static void setUser(QvUser user) {
        if (currentUser == null) {
            currentUser = user;
        }
        currentUser.setAccount(user.getAccount());
        currentUser.setPwd(user.getPwd());
        currentUser.setType(user.getType());
        currentUser.setAuthCode(user.getAuthCode());
        currentUser.setNick(user.getNick());
        currentUser.setToken(user.getToken());
        currentUser.setExpire(user.getExpire());
        currentUser.setRealName(user.getRealName());
        currentUser.setEmail(user.getEmail());
        currentUser.setMobile(user.getMobile());
        currentUser.setMemoName(user.getMemoName());
        currentUser.setId(user.getId());
        currentUser.setStatus(user.getStatus());
        currentUser.setAvatar(user.getAvatar());
        currentUser.setMsg(user.getMsg());
        currentUser.setPowers(user.getPowers());
        currentUser.setWeekdays(user.getWeekdays());
        currentUser.setPeriods(user.getPeriods());
        currentUser.setIsRead(user.getIsRead());
        currentUser.setIsRead(user.getIsRead());
        DeviceManager.getInstance().notifyLogin(currentUser);
    }

    /**
     * Checks the live device first, then the persisted cache, and returns -1 when neither knows
     * the uid.
     */
    public static int getProtocolType(String uid) {
        QvDevice device = findDevice(uid);
        if (device != null) {
            return device.getProtocolType();
        }
        QvDeviceCache cache = findCache(uid);
        return cache != null ? cache.getProtocolType() : -1;
    }

    public static void removeDevice(QvDevice device) {
        removeDeviceByUmid(device.getUmid());
    }

    /**
     * Linear search over the cache array. A null uid, or no caches yet, gives null.
     */
    public static QvDeviceCache findCache(String uid) {
        if(uid != null && deviceCaches != null) {
            for (QvDeviceCache cache : deviceCaches) {
                if(uid.equals(cache.getUid())) {
                    LogUtil.i("find cache: " + uid);
                    return cache;
                }
            }
        }
        return null;
    }

    /**
     * Merges the argument's fields into the registered device with the same umid and returns the
     * registered instance, or null when none matches. The argument itself is never stored.
     */
    public static QvDevice updateDevice(QvDevice oldDevice) {
        if(devices == null) {
            return null;
        }
        for (int index = 0; index < DeviceRegistry.devices.size(); index++) {
            QvDevice device = devices.get(index);
            if(device.getUmid().equals(oldDevice.getUmid())) {
                mergeDevice(device, oldDevice);
                LogUtil.i("update QvDevice " + oldDevice.getUmid());
                return device;
            }
        }
        return null;
    }

    /**
     * Also edits the passed list in place: a server device whose umid is already registered is
     * merged into the registered instance, which then replaces it at the same index. Example:
     * registry [A] and server list [A', B] give registry [A, B], with A updated from A'.
     */
    public static void setDevices(List<QvDevice> devices) {
        LogUtil.i("setDeviceList");
        loaded = true;
        boolean cacheChange;
        // The cache array is reallocated only when the device count changes, and a new array
        // counts as a change so it is always persisted.
        if(deviceCaches == null || deviceCaches.length != devices.size()) {
            deviceCaches = new QvDeviceCache[devices.size()];
            cacheChange = true;
        } else {
            cacheChange = false;
        }
        for (int serverIndex = 0; serverIndex < devices.size(); serverIndex++) {
            QvDevice newDevice = devices.get(serverIndex);
            for (int oldIndex = 0; oldIndex < DeviceRegistry.devices.size(); oldIndex++) {
                QvDevice oldDevice = DeviceRegistry.devices.get(oldIndex);
                if(oldDevice.getUmid().equals(newDevice.getUmid())) {
                    mergeDevice(oldDevice, newDevice);
                    devices.remove(serverIndex);
                    devices.add(serverIndex, oldDevice);
                    break;
                }
            }
            // Built from newDevice, which still points to the server object after the swap above,
            // so caches hold server values.
            QvDeviceCache cache = new QvDeviceCache(newDevice.getUmid(), newDevice.getPassword(), newDevice.getDataEncodeKey(),
                    newDevice.getPwdExpiredTime(), newDevice.getProtocolType(), newDevice.getTransparentBasedata(),
                    newDevice.getAuthCode());
            // Compared with the cache at the same position, so merely reordering the server list
            // counts as a change.
            if(!cache.equals(deviceCaches[serverIndex])) {
                deviceCaches[serverIndex] = cache;
                LogUtil.i("cache data change: " + cache.toString());
                cacheChange = true;
            }
        }
        // The registry is refilled only after all merges, so devices missing from the server list
        // are dropped.
        DeviceRegistry.devices.clear();
        DeviceRegistry.devices.addAll(devices);
        if(cacheChange) {
            LogUtil.i("update cache");
            QvCacheSpUtil.getInstance().setAppDeviceCache(deviceCaches);
        }
    }

    public static void getDevice(final String umid, final LoadListener<QvDevice> listener) {
        QvDevice device = findDevice(umid);
        // Local-mode devices are returned at once, even before any load.
        if(device != null && device.isLocalMode()) {
            QvResult<QvDevice> result = new QvResult<>(device);
            listener.onResult(result);
            return;
        }
        // Before the first setDevices, a full load runs and the umid is looked up again
        // afterwards. -10006 means the load succeeded but the device is not present.
        if (!loaded) {
            DeviceManager.getInstance().loadDevices(new LoadListener<List<QvDevice>>() {
                @Override
                public void onResult(QvResult<List<QvDevice>> result) {
                    QvDevice device = findDevice(umid);
                    if(result.retSuccess()) {
                        QvResult<QvDevice> r = new QvResult<>(device == null ? -10006 : 0,
                                device);
                        listener.onResult(r);
                    } else {
                        listener.onResult(new QvResult<QvDevice>(result.getCode()));
                    }
                }
            });
        } else {
            // Already loaded, so this answers from memory with no network call, again with -10006
            // when the umid is unknown.
            QvResult<QvDevice> result = new QvResult<>(device == null ? -10006 : 0,
                    device);
            listener.onResult(result);
        }
    }

    /**
     * Keeps one entry per umid: a known umid is merged into the existing instance and a new one is
     * appended.
     */
    public static void addDevice(QvDevice device) {
        if (findDevice(device.getUmid()) != null) {
            updateDevice(device);
        } else {
            DeviceRegistry.devices.add(device);
        }
    }

    public static void removeDeviceByUmid(String uid) {
        QvDevice device = findDevice(uid);
        if (device != null) {
            DeviceRegistry.devices.remove(device);
        }
        // The cache entry stays in the array, but its uid is overwritten so findCache stops
        // matching it. Nothing is persisted here.
        QvDeviceCache cache = findCache(uid);
        if(cache != null) {
            cache.setUid("");
        }
    }

    public static void mergeDevice(QvDevice oldDevice, QvDevice serverDevice) {
        mergeDevice(oldDevice, serverDevice, false);
    }

    /**
     * Strings overwrite only when non-empty, and numeric fields skip -1, except deviceModel and
     * cloudType, which skip 0. Lists and objects skip null, while password is always copied, even
     * when empty. With fromDb true, deviceModel and every field after it are left untouched.
     */
    public static void mergeDevice(QvDevice oldDevice, QvDevice serverDevice, boolean fromDb) {
        if (!TextUtils.isEmpty(serverDevice.getDevName())) {
            oldDevice.setDevName(serverDevice.getDevName());
        }
        if (!TextUtils.isEmpty(serverDevice.getAuthCode())) {
            oldDevice.setAuthCode(serverDevice.getAuthCode());
        }

        oldDevice.setPassword(serverDevice.getPassword());
        if (!TextUtils.isEmpty(serverDevice.getPwdExpiredTime())) {
            oldDevice.setPwdExpiredTime(serverDevice.getPwdExpiredTime());
        }
        if (!TextUtils.isEmpty(serverDevice.getDataEncodeKey())) {
            oldDevice.setDataEncodeKey(serverDevice.getDataEncodeKey());
        }
        if (!TextUtils.isEmpty(serverDevice.getTransparentBasedata())) {
            oldDevice.setTransparentBasedata(serverDevice.getTransparentBasedata());
        }
        if (-1 != serverDevice.getIsDefaultOutAuthcode()) {
            oldDevice.setIsDefaultOutAuthcode(serverDevice.getIsDefaultOutAuthcode());
        }
        if (!TextUtils.isEmpty(serverDevice.getDefaultOutAuthcode())) {
            oldDevice.setDefaultOutAuthcode(serverDevice.getDefaultOutAuthcode());
        }
        if (-1 != serverDevice.getFromShare()) {
            oldDevice.setFromShare(serverDevice.getFromShare());
        }
        if (!TextUtils.isEmpty(serverDevice.getAccountId())) {
            oldDevice.setAccountId(serverDevice.getAccountId());
        }

        if (!TextUtils.isEmpty(serverDevice.getMemoName())) {
            oldDevice.setMemoName(serverDevice.getMemoName());
        }
        if (serverDevice.getPowers() != null) {
            oldDevice.setPowers(serverDevice.getPowers());
        }
        if (serverDevice.getPeriods() != null) {
            oldDevice.setPeriods(serverDevice.getPeriods());
        }
        if (serverDevice.getWeekdays() != null) {
            oldDevice.setWeekdays(serverDevice.getWeekdays());
        }
        if (serverDevice.getIsRead() != -1) {
            oldDevice.setIsRead(serverDevice.getIsRead());
        }
        if (-1 != serverDevice.getShareNum()) {
            oldDevice.setShareNum(serverDevice.getShareNum());
        }
        if (-1 != serverDevice.getShareLimits()) {
            oldDevice.setShareLimits(serverDevice.getShareLimits());
        }
        if (-1 != serverDevice.getShareState()) {
            oldDevice.setShareState(serverDevice.getShareState());
        }
        if (!TextUtils.isEmpty(serverDevice.getModel())) {
            oldDevice.setModel(serverDevice.getModel());
        }
        if (!TextUtils.isEmpty(serverDevice.getType())) {
            oldDevice.setType(serverDevice.getType());
        }
        if (-1 != serverDevice.getChannelNum()) {
            oldDevice.setChannelNum(serverDevice.getChannelNum());
        }
        if (!TextUtils.isEmpty(serverDevice.getUsername())) {
            oldDevice.setUsername(serverDevice.getUsername());
        }
        if(fromDb) {
            return;
        }
        if(serverDevice.getDeviceModel() != 0) {
            oldDevice.setDeviceModel(serverDevice.getDeviceModel());
        }
        if(serverDevice.getProtocolType() != -1) {
            oldDevice.setProtocolType(serverDevice.getProtocolType());
        }
        if(serverDevice.getDeviceCategory() != -1) {
            oldDevice.setDeviceCategory(serverDevice.getDeviceCategory());
        }
        if(serverDevice.getCloudType() != 0) {
            oldDevice.setCloudType(serverDevice.getCloudType());
        }
        // Local mode is always taken from the incoming device, so an incoming false turns it off.
        oldDevice.setLocalMode(serverDevice.isLocalMode());

        if (serverDevice.getChannelList() != null) {
            oldDevice.setChannelList(serverDevice.getChannelList());
        }
    }
}

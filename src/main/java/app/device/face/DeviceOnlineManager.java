/*
 * Keeps one online status per device uid and passes every change to registered OnlineListener
 * callbacks. Devices are added by cloud type to one of several sources. Cloud type 2 goes to a
 * compat-manager list. Cloud type 3 goes to a second compat manager. Other types go to a native
 * query list. Uids from addDevicesByUid are matched only against LAN results. startPolling runs a
 * loop once per second that drains LAN search results into two caches and ages them out. Each tick
 * also queries every registered uid, merges cloud state with LAN presence into a status code, and
 * sends only changed or conflicting entries to the main thread. The status map, the LAN caches and
 * the conflict set are shared between callers and the polling thread.
 */
package app.device.face;

import android.text.TextUtils;

import app.sdk.SdkClient;

import com.taltalia.publico.common.SDKConfig;
import com.taltalia.publico.common.SDKVariates;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.publico.entity.QvDeviceOnlineStatus;
import com.taltalia.publico.entity.QvLanSearchInfo;
import com.taltalia.publico.utils.LogUtil;
import com.taltalia.publico.utils.QvDeviceHelper;
import com.taltalia.qvplayer.jni.QvJniApi;
import com.taltalia.qvweb.publico.utils.RxJavaUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.Nullable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

public class DeviceOnlineManager {

    /**
     * Guards the native and compat LAN search start, stop and get calls, so a tick's drain loop
     * never runs at the same moment as a start or stop from another thread.
     */
    private static final Object LOCK = new Object();

    private DeviceOnlineManager() { }

    /**
     * Holder idiom: INSTANCE is created the first time getInstance touches InstanceHolder, and
     * class initialization guarantees that happens once.
     */
    private static class InstanceHolder {
        private static final DeviceOnlineManager INSTANCE = new DeviceOnlineManager();
    }

    public static DeviceOnlineManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Uids of cloud types other than 2 and 3. Each tick queries them through the native
     * devStateQuery.
     */
    private final List<String> queryUids = new CopyOnWriteArrayList<>();
    /**
     * Cloud type 2 uids. Each tick reads them through the compat manager's getDeviceState.
     */
    private final List<String> hsUids = new CopyOnWriteArrayList<>();
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * One mutable status object per uid. Each tick updates the same instance in place and passes
     * it to listeners, so a listener that keeps the reference sees later changes.
     */
    private final Map<String, QvDeviceOnlineStatus> statusMap = new ConcurrentHashMap<>();
    /**
     * Latest LAN entry per uid. handleLanInfos sets its count to 10, and the same tick's aging
     * step lowers it to 9. Without rediscovery it reaches 0 and is removed on the ninth searching
     * tick after the one in which it was last seen.
     */
    private final Map<String, QvLanSearchInfo> lanInfoByUid = new ConcurrentHashMap<>();
    /**
     * The same LAN entries keyed by IP string. extraUids are looked up here, so those ids are
     * matched against IP keys.
     */
    private final Map<String, QvLanSearchInfo> lanInfoByIp = new ConcurrentHashMap<>();
    /**
     * Uids whose LAN entry was replaced by an unequal one during this tick. They force a re-emit
     * even when the status code has not changed. The set is cleared at the end of each tick.
     */
    private final Set<String> conflictUids = Collections.newSetFromMap(new ConcurrentHashMap<String, Boolean>());
    /**
     * Copy-on-write, so the notify loops keep working when listeners are added or removed at the
     * same time.
     */
    private final List<OnlineListener> listeners = new CopyOnWriteArrayList<>();

    public void addOnlineListener(OnlineListener listener) {
        listeners.add(listener);
    }

    public void removeOnlineListener(OnlineListener listener) {
        listeners.remove(listener);
    }

    /**
     * Both flags hold the previous tick's connection state. Bulk query registration therefore runs
     * only on the edge from false to true.
     */
    private boolean hsReady = false;
    private boolean ustConnected = false;
    private List<String> extraUids;
    /**
     * Counts ticks. Every third tick the native and compat search buffers are cleared, then the
     * count starts again.
     */
    private int pollCount = 0;
    /**
     * Set by requestCacheClear and consumed at the start of the next tick, which empties both LAN
     * caches.
     */
    private boolean cacheClearRequested = false;
    /**
     * Remaining ticks of LAN searching. With a value of 5, ticks run with search while it counts 5
     * down to 1, and the sixth tick stops the search.
     */
    private int lanSearchTime = 0;
    private boolean listenerRegistered = false;

    public void startLanSearch() {
        synchronized (LOCK) {
            QvJniApi.lanSearchStart();
            SDKVariates.getCompatManager().startLanSearch();
        }
    }

    public void stopLanSearch() {
        synchronized (LOCK) {
            QvJniApi.lanSearchStop();
            SDKVariates.getCompatManager().stopLanSearch();
        }
    }

    /**
     * Each call subscribes another independent interval loop and adds its Disposable to
     * disposables. stop disposes every loop added there.
     */
    public void startPolling() {
        LogUtil.i("start");

        // The UST connect listener is installed only on the first call, however many loops are
        // started.
        if (!listenerRegistered) {
            listenerRegistered = true;
            SDKVariates.getP2PManager().setOnUstConnectListener(new SdkClient.UstConnectListener() {});
        }

        // Every 1000 ms flatMap builds a fresh Observable whose subscribe runs one full polling
        // pass. The pass sends status changes through onNext and then completes. The pass runs on
        // the thread that delivers the interval tick, not on the main thread.
        Observable.interval(1000L, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.newThread())
                .flatMap(new Function<Long, ObservableSource<QvDeviceOnlineStatus>>() {
                    @Override
                    public ObservableSource<QvDeviceOnlineStatus> apply(Long integer) throws Exception {
                        return Observable.create(new ObservableOnSubscribe<QvDeviceOnlineStatus>() {
                            @Override
                            public void subscribe(ObservableEmitter<QvDeviceOnlineStatus> emitter) throws Exception {
                                pollCount++;
                                // Read once at the top of the tick, so start or stop, draining and
                                // aging all agree even though lanSearchTime is decremented at the
                                // end.
                                boolean needLanSearch = lanSearchTime > 0;
                                if (needLanSearch) {
                                    startLanSearch();
                                } else {
                                    stopLanSearch();
                                }

                                // The clear runs before draining, so entries found in this same
                                // tick survive it. getLanSearchInfos waits for this flag to drop.
                                if (cacheClearRequested) {
                                    cacheClearRequested = false;
                                    lanInfoByUid.clear();
                                    lanInfoByIp.clear();
                                    LogUtil.i("clear local cache");
                                }

                                if (needLanSearch) {
                                    QvLanSearchInfo[] infos;
                                    // Drains the native result buffer until an empty batch comes
                                    // back. The lock is held only around each get call.
                                    do {
                                        synchronized (LOCK) {
                                            infos = QvJniApi.lanSearchGet();
                                        }
                                        handleLanInfos(infos);
                                    } while (infos.length > 0);
                                    // Compat manager results are merged after the native ones.
                                    // When a uid is in both, the compat entry overwrites the
                                    // native one and may mark a conflict.
                                    handleLanInfos(SDKVariates.getCompatManager().getLanSearchResults());
                                }

                                // Aging: every cached entry loses one count per searching tick.
                                // Entries at zero or below are removed from both maps, by uid and
                                // by their IP.
                                if (needLanSearch) {
                                    List<String> expired = null;
                                    for (String uid : lanInfoByUid.keySet()) {
                                        QvLanSearchInfo info = lanInfoByUid.get(uid);
                                        if (info == null) {
                                            continue;
                                        }
                                        info.setCount(info.getCount() - 1);
                                        if (info.getCount() <= 0) {
                                            if (expired == null) {
                                                expired = new ArrayList<>();
                                            }
                                            expired.add(uid);
                                            if (lanInfoByIp.size() > 0) {
                                                lanInfoByIp.remove(info.getIpInfo());
                                            }
                                        }
                                    }
                                    if (expired != null) {
                                        for (String uid : expired) {
                                            lanInfoByUid.remove(uid);
                                        }
                                    }
                                }

                                // Native queries are registered in bulk only on the tick where the
                                // connection turns true. After a reconnect, all current queryUids
                                // are re-added. Uids added while already connected are registered
                                // directly by addDevice or addDevices.
                                boolean ustReady = SDKVariates.getP2PManager().isConnectUst();
                                if (ustReady && !ustConnected && queryUids.size() > 0) {
                                    LogUtil.i("add query");
                                    String[] uidArray = queryUids.toArray(new String[0]);
                                    QvJniApi.addDevStateQuery(uidArray);
                                }
                                ustConnected = ustReady;

                                // Extra uids get only LAN-derived codes: 1 when their key is
                                // present in lanInfoByIp, and -1 otherwise.
                                if (extraUids != null && extraUids.size() > 0) {
                                    for (String uid : extraUids) {
                                        QvDeviceOnlineStatus status = statusMap.get(uid);
                                        if (status == null) {
                                            statusMap.put(uid, new QvDeviceOnlineStatus(uid, -1));
                                        }
                                        QvLanSearchInfo lanInfo = lanInfoByIp.get(uid);
                                        boolean inLan = lanInfo != null;
                                        int code = inLan ? 1 : -1;
                                        QvDeviceOnlineStatus newStatus = statusMap.get(uid);
                                        // A status is sent only when its code changes or its LAN
                                        // entry conflicted this tick. This keeps listeners from
                                        // getting identical updates every second.
                                        if (newStatus != null && (newStatus.getStatus() != code || conflictUids.contains(uid))) {
                                            newStatus.setStatus(code);
                                            newStatus.setLocalIp(inLan ? lanInfo.getIpInfo() : "");
                                            newStatus.setLocalPort(inLan ? lanInfo.getCgiPort() : 0);
                                            newStatus.setAdminPasswordSHA256(inLan ? lanInfo.getAdminPasswordSHA256() : -1);
                                            newStatus.setDirectMode(inLan ? lanInfo.getDirectMode() : -1);
                                            newStatus.setType(inLan ? lanInfo.getType() : "");
                                            emitter.onNext(newStatus);
                                        }
                                    }
                                }

                                // Compat state 0 maps to code 0. A positive state maps to 3, so a
                                // state of 2 gives 3. A negative state or a disconnected manager
                                // gives -1. LAN fields are not set on this path.
                                if (hsUids.size() > 0) {
                                    boolean hsReadyLocal = SDKVariates.getCompatManager().isConnected();
                                    if (hsReadyLocal && !hsReady) {
                                        LogUtil.i("add query hs");
                                        for (String uid : hsUids) {
                                            SDKVariates.getCompatManager().addStateQuery(uid);
                                        }
                                        SDKVariates.getCompatManager().startStateQuery();
                                    }
                                    hsReady = hsReadyLocal;
                                    for (String uid : hsUids) {
                                        int sdkState = -1;
                                        if (hsReady) {
                                            int state = SDKVariates.getCompatManager().getDeviceState(uid);
                                            if (state == 0) {
                                                sdkState = 0;
                                            } else if (state > 0) {
                                                sdkState = 3;
                                            }
                                        }
                                        QvDeviceOnlineStatus status = statusMap.get(uid);
                                        if (status == null) {
                                            statusMap.put(uid, new QvDeviceOnlineStatus(uid, -1));
                                        }
                                        QvDeviceOnlineStatus newStatus = statusMap.get(uid);
                                        if (newStatus != null && (newStatus.getStatus() != sdkState || conflictUids.contains(uid))) {
                                            newStatus.setStatus(sdkState);
                                            emitter.onNext(newStatus);
                                        }
                                    }
                                }

                                for (String uid : queryUids) {
                                    int sdkState = -1;
                                    // Without a native connection every uid is treated as state
                                    // -1, so only LAN presence can lift its code.
                                    if (ustConnected) {
                                        sdkState = QvJniApi.devStateQuery(uid);
                                    }
                                    // When the chain is disposed during a pass, the pass returns
                                    // without completing. It then skips the conflict clear, the
                                    // buffer clear and the lanSearchTime decrement.
                                    if (emitter.isDisposed()) {
                                        LogUtil.i("end");
                                        return;
                                    }

                                    QvLanSearchInfo lanInfo = lanInfoByUid.get(uid);
                                    boolean inLan = lanInfo != null;
                                    // combine the cloud query result with LAN presence into one status code
                                    int code;
                                    // Examples: a cloud state of 1 with a LAN entry gives 4, and
                                    // without one gives 3. State 0 gives 2 with LAN and 0 without.
                                    // A negative state gives 1 with LAN and -1 without.
                                    if (sdkState >= 0) {
                                        if (sdkState > 0) {
                                            code = inLan ? 4 : 3;
                                        } else {
                                            code = inLan ? 2 : 0;
                                        }
                                    } else {
                                        code = inLan ? 1 : -1;
                                    }

                                    // New uids start at -1, so the first differing code is sent. A
                                    // uid that stays at -1 is sent only when it conflicts.
                                    QvDeviceOnlineStatus status = statusMap.get(uid);
                                    if (status == null) {
                                        statusMap.put(uid, new QvDeviceOnlineStatus(uid, -1));
                                    }
                                    QvDeviceOnlineStatus newStatus = statusMap.get(uid);
                                    if (newStatus != null && (newStatus.getStatus() != code || conflictUids.contains(uid))) {
                                        newStatus.setStatus(code);
                                        newStatus.setLocalIp(inLan ? lanInfo.getIpInfo() : "");
                                        newStatus.setLocalPort(inLan ? lanInfo.getCgiPort() : 0);
                                        newStatus.setAdminPasswordSHA256(inLan ? lanInfo.getAdminPasswordSHA256() : -1);
                                        newStatus.setDirectMode(inLan ? lanInfo.getDirectMode() : -1);
                                        newStatus.setType(inLan ? lanInfo.getType() : "");
                                        emitter.onNext(newStatus);
                                    }
                                }

                                // Cleared only after all three loops, so a conflicting uid is
                                // re-sent by whichever loop handles it.
                                conflictUids.clear();

                                // pollCount is incremented at the top of the pass, so the buffers
                                // clear on ticks 3, 6, 9 and so on, whether or not searching is
                                // active.
                                if (pollCount >= 3) {
                                    pollCount = 0;
                                    QvJniApi.lanSearchClear();
                                    SDKVariates.getCompatManager().clearLanSearch();
                                }

                                if (lanSearchTime > 0) {
                                    lanSearchTime--;
                                }
                                emitter.onComplete();
                            }
                        });
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .retry(new Predicate<Throwable>() {
                    // Always returns true, so any exception thrown in a pass is logged and the
                    // whole chain resubscribes. Upstream errors therefore never reach onError.
                    @Override
                    public boolean test(Throwable throwable) throws Exception {
                        LogUtil.printStackTrace(throwable);
                        LogUtil.i("retry");
                        return true;
                    }
                })
                .subscribe(new Observer<QvDeviceOnlineStatus>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Keeps the chain's Disposable so stop can cancel this loop.
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(QvDeviceOnlineStatus status) {
                        LogUtil.i("online status uid = " + status.getUid() +
                                "  status = " + status.getStatus() +
                                (TextUtils.isEmpty(status.getLocalIp()) ? "" :
                                        " local ip = " + status.getLocalIp() +
                                                "  local port = " + status.getLocalPort()));
                        for (OnlineListener listener : listeners) {
                            listener.onStatusChanged(status);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.printStackTrace(e);
                    }

                    @Override
                    public void onComplete() { }
                });
    }

    /**
     * CompositeDisposable.clear disposes the loops but leaves the composite usable, so
     * startPolling can be called again afterwards.
     */
    public void stop() {
        stopLanSearch();
        disposables.clear();
    }

    /**
     * Routes each device by cloud type. New native uids are collected and registered in one call.
     * Type 2 uids are queued only when hsReady is set; otherwise the next connect edge in the poll
     * loop registers every hsUid. Type 3 devices skip the status replay because of continue.
     */
    public void addDevices(List<QvDevice> devices) {
        if (devices == null) {
            return;
        }
        ArrayList<String> addUids = new ArrayList<>();
        ArrayList<String> addHsUids = new ArrayList<>();
        for (QvDevice device : devices) {
            String uid = device.getUmid();
            int cloudType = device.getCloudType();
            if (cloudType == 2) {
                if (!hsUids.contains(uid)) {
                    hsUids.add(uid);
                    if (hsReady) {
                        addHsUids.add(uid);
                    }
                }
            } else if (cloudType == 3) {
                SDKVariates.getCompatManager2().setOnlineListeners(listeners);
                SDKVariates.getCompatManager2().addDevice(uid);
                continue;
            } else {
                if (!queryUids.contains(uid)) {
                    queryUids.add(uid);
                    addUids.add(uid);
                }
            }
            QvDeviceOnlineStatus status = statusMap.get(uid);
            if (status != null) {
                // A device that already has a status gets it re-sent to every listener through
                // RxJavaUtils.Wait rather than inline.
                RxJavaUtils.Wait(0, new RxJavaUtils.WaitCallBack() {
                    @Override
                    public void onWait() {
                        for (OnlineListener listener : listeners) {
                            listener.onStatusChanged(status);
                        }
                    }
                });
            }
            // A device seen for the first time starts at code -1.
            if (statusMap.get(uid) == null) {
                statusMap.put(uid, new QvDeviceOnlineStatus(uid, -1));
            }
        }

        // Sent only while the native connection is up. Otherwise the poll loop's connect edge
        // registers the whole queryUids list.
        int addCount = addUids.size();
        if (ustConnected && addCount > 0) {
            QvJniApi.addDevStateQuery(addUids.toArray(new String[addCount]));
        }

        int addHsCount = addHsUids.size();
        if (hsReady && addHsCount > 0) {
            for (String uid : addHsUids) {
                SDKVariates.getCompatManager().addStateQuery(uid);
            }
            SDKVariates.getCompatManager().startStateQuery();
        }
    }

    /**
     * When a cache clear is pending, this waits up to 20 times 200 ms, which is 4 seconds, for the
     * poll loop to consume it, so callers do not get entries about to be wiped. If the clear is
     * still pending after that, it returns anyway. On interrupt it restores the flag and stops
     * waiting. It returns a HashMap copy.
     */
    public Map<String, QvLanSearchInfo> getLanSearchInfos() {
        if (cacheClearRequested) {
            for (int i = 0; i < 20; i++) {
                try {
                    Thread.sleep(200L);
                } catch (InterruptedException e) {
                    LogUtil.e(e.toString());
                    Thread.currentThread().interrupt();
                    break;
                }
                if (!cacheClearRequested) {
                    break;
                }
            }
        }
        return new HashMap<>(lanInfoByUid);
    }

    /**
     * Skips null entries and filtered OEM ids. Each kept entry gets a fresh count of 10 and
     * replaces the uid and IP entries. It marks a conflict when an earlier entry for the uid is
     * not equal to the new one.
     */
    private void handleLanInfos(QvLanSearchInfo[] infos) {
        if (infos == null) {
            return;
        }
        for (QvLanSearchInfo info : infos) {
            if (info == null) {
                LogUtil.i("null");
                continue;
            }
            if (SDKConfig.DEV_MODE) {
                LogUtil.i("find local device", "uid: " + info.getUid() +
                        " ,id: " + info.getOemId() +
                        " ,ct: " + info.getCloudType() +
                        " ,dc: " + info.getDirectMode() +
                        " ,ip: " + info.getIpInfo());
            }
            if (QvDeviceHelper.getInstance().isFilterDevice(info.oemId)) {
                continue;
            }
            info.setCount(10);
            String uid = info.getUid();
            QvLanSearchInfo old = lanInfoByUid.get(uid);
            if (old != null && !old.equals(info)) {
                conflictUids.add(uid);
            }
            lanInfoByUid.put(uid, info);
            lanInfoByIp.put(info.getIpInfo(), info);
        }
    }

    /**
     * Called on the main thread from the poll loop, and through RxJavaUtils.Wait when a known
     * device is added again.
     */
    public interface OnlineListener {
        void onStatusChanged(QvDeviceOnlineStatus status);
    }

    /**
     * Single-device form of addDevices. For type 2 it calls startStateQuery even when hsReady is
     * false. A native uid is registered at once only if the connection is up.
     */
    public void addDevice(final String uid, int cloudType) {
        if (cloudType == 2) {
            if (!hsUids.contains(uid)) {
                hsUids.add(uid);
                if (hsReady) {
                    LogUtil.i("add query hs: " + uid);
                    SDKVariates.getCompatManager().addStateQuery(uid);
                }
                SDKVariates.getCompatManager().startStateQuery();
            }
        } else if (cloudType == 3) {
            SDKVariates.getCompatManager2().setOnlineListeners(listeners);
            SDKVariates.getCompatManager2().addDevice(uid);
            return;
        } else {
            if (!queryUids.contains(uid)) {
                queryUids.add(uid);
                if (ustConnected) {
                    LogUtil.i("add query: " + uid);
                    QvJniApi.addDevStateQuery(uid);
                }
            }
        }

        final QvDeviceOnlineStatus status = statusMap.get(uid);
        if (status != null) {
            RxJavaUtils.Wait(0, new RxJavaUtils.WaitCallBack() {
                @Override
                public void onWait() {
                    for (OnlineListener listener : listeners) {
                        listener.onStatusChanged(status);
                    }
                }
            });
        }
        if (statusMap.get(uid) == null) {
            statusMap.put(uid, new QvDeviceOnlineStatus(uid, -1));
        }
    }

    /**
     * extraUids is created lazily on first use. Duplicates are skipped, and each uid gets the same
     * status replay or -1 default as the other add methods.
     */
    public void addDevicesByUid(List<String> uids) {
        if (extraUids == null) {
            extraUids = new CopyOnWriteArrayList<>();
        }
        for (String uid : uids) {
            if (!extraUids.contains(uid)) {
                extraUids.add(uid);
            }
            final QvDeviceOnlineStatus status = statusMap.get(uid);
            if (status != null) {
                RxJavaUtils.Wait(0, new RxJavaUtils.WaitCallBack() {
                    @Override
                    public void onWait() {
                        for (OnlineListener listener : listeners) {
                            listener.onStatusChanged(status);
                        }
                    }
                });
            }
            if (statusMap.get(uid) == null) {
                statusMap.put(uid, new QvDeviceOnlineStatus(uid, -1));
            }
        }
    }

    /**
     * Removes the uid only from its polling source. Its statusMap entry stays, so getDeviceStatus
     * keeps returning the last known status.
     */
    public void removeDevice(String uid, int cloudType) {
        if (cloudType == 2) {
            hsUids.remove(uid);
        } else if (cloudType == 3) {
            SDKVariates.getCompatManager2().removeDevice(uid);
        } else {
            queryUids.remove(uid);
        }
    }

    /**
     * Counts ticks, not seconds of real time. Zero or a negative value stops the search on the
     * next tick.
     */
    public void setLanSearchTime(int lanSearchTime) {
        LogUtil.i("setLanSearchTime: " + lanSearchTime);
        this.lanSearchTime = lanSearchTime;
    }

    /**
     * Codes 3 and 4 are the two results of a positive cloud or compat state. So a device counts as
     * online whatever its LAN presence, and a LAN-only code 1 does not count.
     */
    public boolean isOnline(String uid) {
        QvDeviceOnlineStatus status = getDeviceStatus(uid);
        return status != null && (status.getStatus() == 4
                || status.getStatus() == 3);
    }

    /**
     * Empties the native and compat-type-2 lists, statuses, LAN caches, the second compat manager
     * and the native query list. It leaves extraUids, listeners and any running loop untouched.
     */
    public void clear() {
        queryUids.clear();
        hsUids.clear();
        statusMap.clear();
        lanInfoByUid.clear();
        lanInfoByIp.clear();
        SDKVariates.getCompatManager2().clear();
        QvJniApi.clearDevStateQuery();
    }

    /**
     * Only sets the flag. The caches are emptied by the poll loop's next tick, so nothing happens
     * until startPolling is running.
     */
    public void requestCacheClear() {
        cacheClearRequested = true;
    }

    @Nullable
    public QvDeviceOnlineStatus getDeviceStatus(String uid) {
        QvDeviceOnlineStatus status = statusMap.get(uid);
        if (status == null) {
            status = SDKVariates.getCompatManager2().getDeviceStatus(uid);
        }
        return status;
    }
}

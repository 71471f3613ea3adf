/*
 * Keeps track of two server regions: the one the client is connected to and the one its network
 * address belongs to. It also caches a service URL for each region and service type through
 * SpUtil. init registers a P2P query listener. Each result updates the address region, the
 * re-search delay bounds, the stored URL and the change listeners, and the first result picks the
 * connected region. Callers read URLs from the cache or through queryTargetService, which runs a
 * P2P query when the cache is empty. researchCurrentService merges re-query requests behind a
 * randomized delay, and all state lives in one lazily created instance.
 */
package com.taltalia.qvweb.userauth;

import android.text.TextUtils;

import app.sdk.SdkClient;
import app.sdk.ServiceQueryCallback;

import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.common.SDKConfig;
import com.taltalia.publico.common.SDKVariates;
import com.taltalia.publico.entity.QvResult;
import com.taltalia.publico.utils.EmitterUtils;
import com.taltalia.publico.utils.LogUtil;
import com.taltalia.qvplayer.publico.entity.QvServerInfo;
import com.taltalia.qvweb.publico.utils.DataUtil;
import com.taltalia.qvweb.publico.utils.RxJavaUtils;
import com.taltalia.qvweb.publico.utils.SpUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

public class QvLocationManager {
    /**
     * Service types requested on a full query, built with DataUtil.setIntState; getTypeMask uses
     * it only when SDKConfig.isP2PV2() is true.
     */
    private int typeMask;
    /**
     * -1 means no region has been chosen yet; while it stays negative, each query result calls
     * switchToTargetGroup.
     */
    private int currentConnectRegionId = -1;
    /**
     * Region of the network address, loaded from SpUtil in init and updated by query results;
     * switchToTargetGroup treats 0 as not yet known and a negative value as a reason to re-query.
     */
    private int currentIpRegionId;

    /**
     * Handle of a pending re-search timer; while it is undisposed, researchCurrentService only
     * adds bits to reSearchTypeMask.
     */
    private Disposable reDisposable;
    /**
     * Types gathered for the next delayed re-search; cleared to 0 once that search is sent.
     */
    private int reSearchTypeMask;
    /**
     * Time the last re-search was scheduled, or 0 before the first one; a nonzero value makes
     * later re-searches use only the gathered mask.
     */
    private long reSearchLastTime;
    /**
     * Bounds of the random re-search delay; query results can raise them but never set them below
     * 10 s and 5 s.
     */
    private long reSearchMaxTime = 10 * 1000L;
    private long reSearchMinTime = 5 * 1000L;

    /**
     * Notified only when a stored URL actually changes.
     */
    private List<OnServiceInfoChangeListener> onServiceInfoChangeListenerList = new ArrayList<>();

    private static class SingletonHolder {
        private static final QvLocationManager instance = new QvLocationManager();
    }

    public static QvLocationManager getInstance() {
        return SingletonHolder.instance;
    }

    private QvLocationManager() {
    }

    /**
     * Picks a value in [min, max], e.g. 5000 and 10000 with a random value of 0.3 gives 6500; if
     * min exceeds max, the clamps return max.
     */
    private long getRandomValue(long min, long max) {
        return Math.min(Math.max(min, (long) (min + Math.random() * (max - min))), max);
    }

    /**
     * Searches with the current full type mask.
     */
    private void researchService(int groupId) {
        researchService(groupId, getTypeMask());
    }

    /**
     * Sends the query without waiting; results arrive through the listener registered in init.
     */
    private void researchService(int groupId, int mask) {
        LogUtil.i("researchService: " + groupId + " ,mask: " + mask);
        SDKVariates.getP2PManager().queryServiceAddress(mask, groupId);
    }

    public void addOnServiceInfoChangeListener(OnServiceInfoChangeListener onServiceInfoChangeListener) {
        onServiceInfoChangeListenerList.add(onServiceInfoChangeListener);
    }

    /**
     * Affects queries only under P2P V2, since getTypeMask ignores typeMask otherwise.
     */
    public void addQueryServiceType(int type) {
        typeMask = DataUtil.setIntState(typeMask, type, true);
    }

    //清空缓存数据
    public void clearCache() {
        // Only the stored value is reset; currentIpRegionId keeps its value until the next init or
        // query result.
        SpUtil.getInstance().setAddressGroupId(0);
    }

    public int getCurrentIpRegionId() {
        return currentIpRegionId;
    }

    /**
     * Answers from the cache for the address region, or queries for it when nothing is stored.
     */
    public void getCurrentIpService(int type, LoadListener<String> loadListener) {
        queryTargetService(currentIpRegionId, type, loadListener);
    }

    public int getCurrentRegionId() {
        return currentConnectRegionId;
    }

    public void getCurrentService(int type, LoadListener<String> loadListener) {
        queryTargetService(currentConnectRegionId, type, loadListener);
    }

    public String getCurrentUrl(int type) {
        return getServiceUrl(type, currentConnectRegionId);
    }

    public int getLastRegionId() {
        return SpUtil.getInstance().getLastConnectRegionId();
    }

    public String getServiceUrl(int type, int groupId) {
        return SpUtil.getInstance().getServiceUrl(groupId, type);
    }

    /**
     * Without P2P V2 the mask is always 0x07; under V2 it is the configured mask, which init seeds
     * with types 0 and 1.
     */
    public int getTypeMask() {
        int typeMask = 0x07;
        if (SDKConfig.isP2PV2()) {
            typeMask = this.typeMask;
        }
        return typeMask;
    }

    /**
     * Must run before regions can be resolved: it restores the stored address region, enables
     * types 0 and 1, and hooks the P2P query listener.
     */
    public void init() {
        currentIpRegionId = SpUtil.getInstance().getAddressGroupId();
        addQueryServiceType(0);
        addQueryServiceType(1);
        SDKVariates.getP2PManager().setOnServiceQueryListener(new SdkClient.ServiceQueryListener() {
            @Override
            public void onQuery(QvServerInfo info) {
                if (info == null) return;
                // A reported region is accepted if it is positive or if none is known yet, so a 0
                // from the server cannot overwrite a known region; e.g. stored 3 and reported 0
                // keeps 3.
                if (info.getCurrentIpGroupId() > 0 || currentIpRegionId <= 0) { //本次回调的网络归属地有有效值
                    if (currentIpRegionId != info.getCurrentIpGroupId()) {
                        currentIpRegionId = info.getCurrentIpGroupId();
                        SpUtil.getInstance().setAddressGroupId(info.getCurrentIpGroupId());
                    }
                }
                // Server values below the defaults are ignored.
                if (info.getReSearchMaxTime() >= 10 * 1000) {
                    reSearchMaxTime = info.getReSearchMaxTime();
                }
                if (info.getReSearchMinTime() >= 5 * 1000) {
                    reSearchMinTime = info.getReSearchMinTime();
                }
                RxJavaUtils.RunOnMainThread(new RxJavaUtils.WaitCallBack() {
                    @Override
                    public void onWait() {
                        LogUtil.i("ADDRESS_CURRENT_IP_GROUP_ID=======> " + info.getCurrentIpGroupId());
                        String url = null;
                        if (!TextUtils.isEmpty(info.getHttpsAddress())) {
                            url = info.getHttpsAddress();
                        } else {
                            url = "https://" + info.getHttpsUrl() + ":" + info.getHttpsPort() + "/";
                        }
                        // A type 0 result for the connected region goes to DownChannelManager even
                        // when it matches the cached URL.
                        if (info.getType() == 0 && info.getGroupId() == currentConnectRegionId) {
                            // 切换下置服务
                            DownChannelManager.getInstance().changeService(url, info.getGroupId());
                        }
                        // Persisting and notifying only on a change keeps duplicate reports from
                        // firing listeners.
                        if (!Objects.equals(url, SpUtil.getInstance().getServiceUrl(info.getGroupId(), info.getType()))) { //内容有变化
                            SpUtil.getInstance().setServiceUrl(info.getGroupId(), info.getType(), url);
                            for (OnServiceInfoChangeListener onServiceInfoChangeListener : onServiceInfoChangeListenerList) {
                                onServiceInfoChangeListener.onChange(info.getType(), info.getGroupId(), url);
                            }
                        }
                        // The first result decides the connected region from its own group id.
                        if (currentConnectRegionId < 0) { //进行第一次切换
                            switchToTargetGroup(info.getGroupId());
                        }
                    }
                });
            }
        });
    }

    public Observable<String> getCurrentService(int type) {
        return queryTargetService(currentConnectRegionId, type);
    }

    /**
     * A cache hit calls loadListener right away on the caller's thread. Otherwise it queries for
     * this one type. The answer counts only if the first entry matches the type and has an
     * address; any other answer, including null or empty, reports code -10022.
     */
    public void queryTargetService(int groupId, int type, final LoadListener<String> loadListener) {
        String url = getServiceUrl(type, groupId);
        if (!TextUtils.isEmpty(url)) {
            QvResult<String> result = new QvResult<>(url);
            loadListener.onResult(result);
            return;
        }
        int queryType = 0;
        // Turns the single type into a mask with only that type set.
        queryType = DataUtil.setIntState(queryType, type, true);
        queryTargetService(groupId, queryType, new ServiceQueryCallback() {
            @Override
            public void onQuery(QvServerInfo[] qvServerInfos) {
                if (qvServerInfos != null && qvServerInfos.length >= 1 &&
                        qvServerInfos[0].getType() == type &&
                        qvServerInfos[0].haveAddress()) {
                    String url = qvServerInfos[0].getHttpsAddress();
                    SpUtil.getInstance().setServiceUrl(groupId, type, url);
                    QvResult<String> result = new QvResult<>(url);
                    loadListener.onResult(result);
                }  else {
                    QvResult<String> result = new QvResult<>(-10022);
                    loadListener.onResult(result);
                }
            }
        });
    }

    /**
     * Cold: each subscriber runs its own lookup on the io scheduler, then emits the URL once and
     * completes, or errors with the result code through EmitterUtils.
     */
    public Observable<String> queryTargetService(int groupId, int type) {
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<String> e) throws Exception {
                queryTargetService(groupId, type, new LoadListener<String>() {
                    @Override
                    public void onResult(QvResult<String> result) {
                        if(result.retSuccess()){
                            e.onNext(result.getResult());
                            e.onComplete();
                        }else {
                            EmitterUtils.onError(e,result.getCode());
                        }
                    }
                });
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Raw P2P query; the callback receives every returned entry.
     */
    public void queryTargetService(int groupId, int type, ServiceQueryCallback serviceQueryCallback) {
        SDKVariates.getP2PManager().queryServiceAddress(type, groupId, serviceQueryCallback);
    }

    public void removeOnServiceInfoChangeListener(OnServiceInfoChangeListener onServiceInfoChangeListener) {
        onServiceInfoChangeListenerList.remove(onServiceInfoChangeListener);
    }

    public void removeQueryServiceType(int type) {
        typeMask = DataUtil.setIntState(typeMask, type, false);
    }

    /**
     * The mask is merged even when disconnected or a timer is pending, so those requests join the
     * next re-search. The delay is random within the bounds and drops to 0 when the last
     * scheduling was longer ago. E.g. with a 7000 ms pick, a last scheduling 20 s ago fires now,
     * while 2 s ago waits 7 s.
     */
    public void researchCurrentService(int mask) {
        LogUtil.i("researchCurrentService type: " + mask);
        reSearchTypeMask = DataUtil.setIntState(reSearchTypeMask, mask, true);
        // Returns with the bits recorded; this method schedules no retry for the disconnected
        // case.
        if (!SDKVariates.getP2PManager().isConnectUst()) {
            LogUtil.i("wait connect ust...");
            return;
        }
        if (reDisposable != null && !reDisposable.isDisposed()) return;

        boolean isReSearched = false;
        // The first ever re-search uses the full type mask, and later ones send only the gathered
        // types.
        if (reSearchLastTime > 0) isReSearched = true;


        long waitTime = getRandomValue(reSearchMinTime, reSearchMaxTime);

        // On the first call reSearchLastTime is 0, so the gap is huge and the search starts at
        // once.
        if (System.currentTimeMillis() - reSearchLastTime > waitTime) {
            waitTime = 0;
        }
        // Recorded when the search is scheduled, not when it fires.
        reSearchLastTime = System.currentTimeMillis();

        LogUtil.i("reSearch wait time: " + waitTime);

        boolean finalIsReSearched = isReSearched;
        Observable.timer(waitTime, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Long>() {
            @Override
            public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {
                // Kept so the pending check can see a timer in flight.
                reDisposable = d;
            }

            @Override
            public void onNext(@io.reactivex.annotations.NonNull Long aLong) {
                // Cleared before searching, so a call made from here on can schedule a new timer.
                reDisposable = null;
                if (finalIsReSearched) {
                    researchService(currentConnectRegionId, reSearchTypeMask);
                } else {
                    researchService(currentConnectRegionId, getTypeMask());
                }
                reSearchTypeMask = 0;
            }

            @Override
            public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                LogUtil.printStackTrace(e);
                reDisposable = null;
            }

            @Override
            public void onComplete() {
            }
        });
    }

    public void switchToCurrent() {
        LogUtil.i("switchToCurrent: " + currentConnectRegionId + " " + currentIpRegionId);
        // Does nothing while the connected region already equals the address region.
        if (currentConnectRegionId != currentIpRegionId) {
            switchToTargetGroup(currentIpRegionId);
        }
    }

    /**
     * A target of 0 means use the address region. If that region is positive it is used; if it is
     * 0 the current region is kept, which ends as a no-op; if it is negative, group 0 is
     * re-queried and the method returns. Any other target is used as given.
     */
    public void switchToTargetGroup(int targetGroupId) {
        LogUtil.i("switchToTargetGroup: " + targetGroupId, " ,current: " + currentConnectRegionId);
        int targetGroup = targetGroupId;
        if (targetGroupId == 0) {
            LogUtil.i("currentIpRegionId: " + currentIpRegionId);
            targetGroup = currentIpRegionId;
            if (targetGroup > 0) {
                LogUtil.i("target group change: " + targetGroup);
            } else if (targetGroup == 0) { //还未查询到地址归属地
                targetGroup = currentConnectRegionId;
                LogUtil.i("target group change current: " + targetGroup);
            } else {
                researchService(0);
                return;
            }
        }
        // Switching to the same region is skipped, so repeated calls do not restart the down
        // channel.
        if (currentConnectRegionId == targetGroup) return;
        currentConnectRegionId = targetGroup;
        SpUtil.getInstance().setLastConnectRegionId(currentConnectRegionId);
        String url = getServiceUrl(0, currentConnectRegionId);
        // Without a cached type 0 URL the down channel is cleared and stopped, and the account
        // service address for the new region is queried.
        if (!TextUtils.isEmpty(url)) { //已有地址则先切换地址
            DownChannelManager.getInstance().changeService(url, currentConnectRegionId);
        } else {
            DownChannelManager.getInstance().clearService();
            DownChannelManager.getInstance().stop();
            LogUtil.i("query ret: " + SDKVariates.getP2PManager().queryAccountServiceAddress(targetGroup));
        }
    }

    public interface OnServiceInfoChangeListener {
        void onChange(int type, int groupId, String url);
    }
}

/*
 * Wraps the alarm-message server's HTTP API in RxJava Observables for logging in, querying,
 * marking read and deleting alarm records, reading and writing per-device push settings, and
 * logging out. Request methods other than loginAlarm and the test-message sender start from
 * checkLogin. checkLogin logs in again when no login is recorded or when more than 100 seconds
 * have passed since the last checked request, then resolves an AlarmApi for the current server
 * URL. Each response becomes an emitted value on a zero result code, or an error carrying the
 * code. One retry is allowed through a predicate that resets login state before resubscribing. The
 * server URL, the login flag and the last-request time are shared state that these steps read and
 * reset.
 */
package com.taltalia.core;

import android.text.TextUtils;

import sdk.base.compat.CompatHsManager;
import sdk.base.compat.CompatLtManager;
import app.device.DeviceRegistry;

import com.taltalia.publico.common.SDKVariates;
import com.taltalia.publico.entity.QvAlarmMsg;
import com.taltalia.publico.entity.QvAlarmMsgItem;
import com.taltalia.publico.entity.QvAlarmStatus;
import com.taltalia.publico.utils.EmitterUtils;
import com.taltalia.publico.utils.LogUtil;
import com.taltalia.qvweb.Alarm.AlarmRequestHelper;
import com.taltalia.qvweb.Alarm.api.AlarmApi;
import com.taltalia.qvweb.Alarm.bean.request.AlarmSetRecordStateReqContent;
import com.taltalia.qvweb.Alarm.bean.response.AlarmCommonHandleResp;
import com.taltalia.qvweb.Alarm.bean.response.AlarmListDelResp;
import com.taltalia.qvweb.Alarm.bean.response.AlarmListQueryResp;
import com.taltalia.qvweb.Alarm.bean.response.AlarmListReadedUpdateResp;
import com.taltalia.qvweb.Alarm.bean.response.AlarmLoginResp;
import com.taltalia.qvweb.Alarm.bean.response.AlarmServerLogoutResp;
import com.taltalia.qvweb.Alarm.bean.response.AlarmSimpleResp;
import com.taltalia.qvweb.persistentcookiejar.CookieHelper;
import com.taltalia.qvweb.publico.entity.QvUser;
import com.taltalia.qvweb.publico.utils.RetrofitUtil;
import com.taltalia.qvweb.publico.utils.SpUtil;
import com.taltalia.qvweb.userauth.QvLocationManager;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import retrofit2.HttpException;

/**
 * Process-wide singleton reached through getInstance; the login flag and timestamp are static
 * while the URL is per instance, but with one instance they behave alike.
 */
public class QvAlarmCore {

    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static QvAlarmCore ourInstance = new QvAlarmCore();
    /**
     * Server base URL used to build every AlarmApi. When it is null or empty, the next getAlarmApi
     * call looks it up again from QvLocationManager; clear() sets it to empty.
     */
    private String currentConnectUrl;
    /**
     * Set true only after a successful login response; set false at the start of loginAlarm, by
     * clear(), and by both retry predicates on a 404.
     */
    private static boolean isLogin = false;
    /**
     * Time in milliseconds of the last login or last checked request, compared by isInLimitedTime
     * against a 100 second window.
     */
    private static long savedTime = 0;
    /**
     * Passed to retry(times, predicate), so a failed chain is resubscribed at most once, giving
     * two attempts in total.
     */
    private final static int ALARM_RETRY_COUNT = 1;

    private QvAlarmCore() {
    }

    public static QvAlarmCore getInstance() {
        return ourInstance;
    }

    /**
     * Sliding idle window that returns false, and clears the alarm cookie, when more than 100
     * seconds (100 * 1000 ms) have passed since savedTime. For example, savedTime 10000 and now
     * 115000 gives 105000 > 100000, so false; now 60000 gives 50000, so true.
     */
    private static boolean isInLimitedTime() {
        long currentTime = System.currentTimeMillis();
        boolean flag = true;
        if ((currentTime - savedTime) > 100 * 1000) {
            LogUtil.i("alarm time out: " + (currentTime - savedTime));
            CookieHelper.getInstance().clearAlarmCookie();
            flag = false;
        }
        // savedTime is moved to now on both paths, so every call restarts the window and a second
        // call right after a timeout reports true.
        savedTime = currentTime;
        return flag;
    }

    /**
     * Retry predicate for the ordinary request chains. It takes the status code from an
     * HttpException, or from the error message when that parses as an integer; otherwise the code
     * stays 0, which takes the non-404 branch. It returns true to allow the single retry, and
     * false only when the sleep is interrupted. The sleep blocks whichever thread delivers the
     * error.
     */
    private Predicate<Throwable> checkAlarmRetry() {
        return new Predicate<Throwable>() {
            @Override
            public boolean test(Throwable throwable) throws Exception {
                int code = 0;
                try {
                    if (throwable instanceof HttpException)
                        code = ((HttpException) throwable).response().code();
                    else {
                        code = Integer.parseInt(throwable.getMessage());
                    }
                } catch (Exception e) {

                }
                LogUtil.i("alarm retry check: " + throwable.toString() + "; code = " + code);
                // Any code other than 404 drops the cookie, URL and login flag and asks
                // QvLocationManager to search for the service again. The retried chain therefore
                // resolves a fresh URL and logs in again through checkLogin.
                if (code != 404) {
                    CookieHelper.getInstance().clearAlarmCookie();
                    clear();
                    QvLocationManager.getInstance().researchCurrentService(1);
                    try {
                        Thread.sleep(1000);
                        return true;
                    } catch (Exception e) {
                        return false;
                    }
                } else {
                    // On 404 the server URL is kept and only the cookie and login flag are reset,
                    // so the retry logs in again against the same server after a 2 second wait.
                    CookieHelper.getInstance().clearAlarmCookie();
                    isLogin = false;
                    try {
                        Thread.sleep(2000);
                        return true;
                    } catch (Exception e) {
                        return false;
                    }
                }
            }
        };
    }

    /**
     * Retry predicate used by loginAlarm, with the same code extraction as checkAlarmRetry. On a
     * non-404 code it leaves the alarm cookie alone and waits 2 seconds instead of 1 after
     * resetting the URL and login flag.
     */
    private Predicate<Throwable> checkAlarmLoginRetry() {
        return new Predicate<Throwable>() {
            @Override
            public boolean test(Throwable throwable) throws Exception {
                int code = 0;
                try {
                    if (throwable instanceof HttpException)
                        code = ((HttpException) throwable).response().code();
                    else {
                        code = Integer.parseInt(throwable.getMessage());
                    }
                } catch (Exception e) {

                }
                LogUtil.i("alarm retry check: " + throwable.toString() + "; code = " + code);
                // clear() empties currentConnectUrl, so getAlarmApi in the retried login looks the
                // URL up again after researchCurrentService.
                if (code != 404) {
                    clear();
                    QvLocationManager.getInstance().researchCurrentService(1);
                    try {
                        Thread.sleep(2000);
                        return true;
                    } catch (Exception e) {
                        return false;
                    }

                } else {
                    CookieHelper.getInstance().clearAlarmCookie();
                    isLogin = false;
                    try {
                        Thread.sleep(2000);
                        return true;
                    } catch (Exception e) {
                        return false;
                    }
                }
            }
        };
    }

    /**
     * Wrapping the check in just(0).flatMap defers it to subscription time. Each subscription,
     * including one made by retry after a predicate reset state, therefore reads the current
     * isLogin and URL. Because of the short-circuit, isInLimitedTime runs only when isLogin is
     * true, and it refreshes savedTime on each request made while logged in.
     */
    private Observable<AlarmApi> checkLogin() {
        return Observable.just(0).subscribeOn(Schedulers.io())
                .flatMap(new Function<Integer, ObservableSource<AlarmApi>>() {
                    @Override
                    public ObservableSource<AlarmApi> apply(Integer integer) throws Exception {
                        // A full login runs first when not logged in or after more than 100 idle
                        // seconds; its Integer result is discarded and replaced by the AlarmApi.
                        if (!isLogin || !isInLimitedTime()) {
                            return loginAlarm().flatMap(new Function<Integer, ObservableSource<AlarmApi>>() {
                                @Override
                                public ObservableSource<AlarmApi> apply(Integer integer) throws Exception {
                                    return getAlarmApi();
                                }
                            });
                        }
                        return getAlarmApi();
                    }
                });
    }

    /**
     * Deletes the alarm records with the given ids and emits 0 on a zero result code. A nonzero
     * code is sent as an error through EmitterUtils and goes through the one retry.
     */
    public Observable<Integer> deleteAlarmList(List<String> ids) {
        return checkLogin().flatMap(new Function<AlarmApi, ObservableSource<AlarmListDelResp>>() {
            @Override
            public ObservableSource<AlarmListDelResp> apply(@NonNull AlarmApi alarmApi) throws Exception {
                return alarmApi.deleteAlarmList(AlarmRequestHelper.getDelAlarmListReq(ids));
            }
        }).flatMap(new Function<AlarmListDelResp, ObservableSource<Integer>>() {
            @Override
            public ObservableSource<Integer> apply(@NonNull AlarmListDelResp alarmCommonHandleResp) throws Exception {
                return Observable.create(new ObservableOnSubscribe<Integer>() {
                    @Override
                    public void subscribe(@NonNull ObservableEmitter<Integer> emitter) throws Exception {
                        // Every response mapper in this class uses this convention, where result 0
                        // means success and anything else becomes an error.
                        if (alarmCommonHandleResp.getHeader().getResult() != 0) {
                            EmitterUtils.onError(emitter, alarmCommonHandleResp.getHeader().getResult());
                        } else {
                            emitter.onNext(0);
                            emitter.onComplete();
                        }
                    }
                });
            }
        }).retry(ALARM_RETRY_COUNT, checkAlarmRetry());
    }

    /**
     * Resolves the URL lazily: only when currentConnectUrl is null or empty does it ask
     * QvLocationManager for the current URL of service type 1, then it keeps that URL until
     * clear() runs.
     */
    public Observable<AlarmApi> getAlarmApi() {
        if (TextUtils.isEmpty(currentConnectUrl))
            currentConnectUrl = QvLocationManager.getInstance().getCurrentUrl(1);
        return RetrofitUtil.getAlarmApi(currentConnectUrl);
    }

    /**
     * Changes the bound CID only when the new value is non-empty and differs from SDKVariates.CID,
     * and then logs in again at once if an account id is already known. The login runs on the io
     * scheduler through loginAlarm, its result is only logged, and the subscription is not kept or
     * disposed here.
     */
    public void initCid(String bindCid) {
        if (!TextUtils.isEmpty(bindCid) && !bindCid.equals(SDKVariates.CID)) {
            SDKVariates.CID = bindCid;
            if (!TextUtils.isEmpty(SDKVariates.ACCOUNT_ID)) {
                loginAlarm().subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Integer integer) {
                        LogUtil.i("init alarm ret " + integer);
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.i("init alarm ret " + e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
            }
        }

    }

    /**
     * Stores the client parameters globally and derives the alarm client id as "00" + clientType +
     * "-" + APP_ID + "-" + uuid. For example, clientType 3 and uuid "u1" give "003-" + APP_ID +
     * "-u1", while clientType 12 gives "0012-...", since no fixed width is applied. Must run
     * before loginAlarm, which sends and persists ALARM_CLIENT_ID.
     */
    public void initParams(String bindCid, int clientType, String uuid, String notifyLanguage) {
        SDKVariates.CID = bindCid;
        SDKVariates.CLIENT_TYPE = clientType;
        SDKVariates.UUID = uuid;
        SDKVariates.NOTIFY_LANGUAGE = notifyLanguage;
        SDKVariates.ALARM_CLIENT_ID = "00" + clientType + "-" + SDKVariates.APP_ID + "-" + uuid;
        LogUtil.i("client id = " + SDKVariates.ALARM_CLIENT_ID);
    }

    /**
     * Logs the given client and account out on the alarm server after ensuring a login. On
     * success, the persisted login info is cleared only if it belongs to the same account.
     * In-memory login state is reset in every success case, so the next checked request logs in
     * again.
     */
    public Observable<Integer> alarmServerLogout(String clientId, String accountId) {
        return checkLogin().flatMap(new Function<AlarmApi, ObservableSource<AlarmServerLogoutResp>>() {
            @Override
            public ObservableSource<AlarmServerLogoutResp> apply(@NonNull AlarmApi alarmApi) throws Exception {
                return alarmApi.alarmServerLogout(AlarmRequestHelper.alarmServerLogoutReq(clientId, accountId));
            }
        }).flatMap(new Function<AlarmServerLogoutResp, ObservableSource<Integer>>() {
            @Override
            public ObservableSource<Integer> apply(@NonNull AlarmServerLogoutResp alarmServerLogoutResp) throws Exception {
                return Observable.create(new ObservableOnSubscribe<Integer>() {
                    @Override
                    public void subscribe(@NonNull ObservableEmitter<Integer> emitter) throws Exception {
                        if (alarmServerLogoutResp.getHeader().getResult() != 0) {
                            EmitterUtils.onError(emitter, alarmServerLogoutResp.getHeader().getResult());
                        } else {
                            String lastId = SpUtil.getInstance().getCurrentAlarmLoginAccountId();
                            if (!TextUtils.isEmpty(lastId) && lastId.equals(accountId))
                                SpUtil.getInstance().clearCurrentAlarmLoginInfo();
                            clear();
                            emitter.onNext(0);
                            emitter.onComplete();
                        }
                    }
                });
            }
        }).retry(ALARM_RETRY_COUNT, checkAlarmRetry());
    }

    /**
     * Builds the login chain: log out a different previously persisted account, resolve the
     * AlarmApi, authorize with the push token type, send the login request, then record the
     * session. isLogin is cleared and the account and client info are read when this method is
     * called, not at subscription, so a retry reuses them. Without a user, account id "0" is used.
     */
    public Observable<Integer> loginAlarm() {
        isLogin = false;
        QvUser user = DeviceRegistry.getUser();
        String accountId = "0";
        if (user != null)
            accountId = user.getId();
        LogUtil.i("alarm login account id: " + accountId);

        CompatLtManager.ClientInfo clientInfo = SDKVariates.getCompatManager2().getClientInfo(accountId);
        String finalAccountId = accountId;
        return Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> emitter) throws Exception {
                String lastAccountId = SpUtil.getInstance().getCurrentAlarmLoginAccountId();
                // With no stored account, or the same account, there is nothing to log out, so the
                // chain continues straight away.
                if (TextUtils.isEmpty(lastAccountId) || lastAccountId.equals(finalAccountId)) {
                    emitter.onNext(0);
                    emitter.onComplete();
                } else {
                    LogUtil.i("start logout last account: " + lastAccountId);
                    // The old session is logged out at the address and with the client id stored
                    // at its login, not at the current URL.
                    AlarmApi alarmApi = RetrofitUtil.getDirectAlarmApi(SpUtil.getInstance().getCurrentAlarmLoginAddress());
                    // Without an API for the stored address, the old logout is skipped and login
                    // continues.
                    if (alarmApi == null) {
                        LogUtil.e("alarm api is null!");
                        emitter.onNext(0);
                        emitter.onComplete();
                        return;
                    }
                    alarmApi.alarmServerLogout(
                            AlarmRequestHelper.alarmServerLogoutReq(SpUtil.getInstance().getCurrentAlarmLoginClient(), lastAccountId)).
                            subscribe(new Observer<AlarmServerLogoutResp>() {
                                @Override
                                public void onSubscribe(Disposable d) {

                                }

                                @Override
                                public void onNext(AlarmServerLogoutResp alarmServerLogoutResp) {
                                    LogUtil.i("last logout ret: " + alarmServerLogoutResp.getHeader().getResult());
                                    // Stored login info is cleared only on a zero result. Either
                                    // way, and also on error, the chain emits 0 and login
                                    // proceeds.
                                    if (alarmServerLogoutResp.getHeader().getResult() == 0) {
                                        SpUtil.getInstance().clearCurrentAlarmLoginInfo();
                                    }
                                    emitter.onNext(0);
                                    emitter.onComplete();
                                }

                                @Override
                                public void onError(Throwable e) {
                                    LogUtil.printStackTrace(e);
                                    emitter.onNext(0);
                                    emitter.onComplete();
                                }

                                @Override
                                public void onComplete() {

                                }
                            });
                }
            }
        }).subscribeOn(Schedulers.io()).flatMap(new Function<Integer, ObservableSource<AlarmApi>>() {
            @Override
            public ObservableSource<AlarmApi> apply(Integer integer) throws Exception {
                return getAlarmApi();
            }
        }).flatMap(new Function<AlarmApi, ObservableSource<CompatHsManager.AuthResult>>() {
            @Override
            public ObservableSource<CompatHsManager.AuthResult> apply(AlarmApi alarmApi) throws Exception {
                // Uses the push token type that setUserFcmPush has set by the time of
                // subscription.
                return SDKVariates.getCompatManager().authorize(alarmApi, SDKVariates.PUSH_TOKEN_TYPE, finalAccountId);
            }
        }).flatMap(new Function<CompatHsManager.AuthResult, ObservableSource<AlarmLoginResp>>() {
            @Override
            public ObservableSource<AlarmLoginResp> apply(@NonNull CompatHsManager.AuthResult authResult) throws Exception {
                return authResult.getApi().
                        loginAlarm(AlarmRequestHelper.getLoginReq(authResult, clientInfo));
            }
        }).flatMap(new Function<AlarmLoginResp, ObservableSource<Integer>>() {
            @Override
            public ObservableSource<Integer> apply(@NonNull AlarmLoginResp alarmLoginResp) throws Exception {
                return Observable.create(new ObservableOnSubscribe<Integer>() {
                    @Override
                    public void subscribe(ObservableEmitter<Integer> emitter) throws Exception {
                        // A missing header is reported as error code -1, which the login retry
                        // predicate treats as a non-404 failure.
                        if (alarmLoginResp.getHeader() == null) {
                            EmitterUtils.onError(emitter, -1);
                        } else if (alarmLoginResp.getHeader().getResult() != 0) {
                            EmitterUtils.onError(emitter, alarmLoginResp.getHeader().getResult());
                        } else {
                            // The compat manager's settings are updated only when the response
                            // content carries them.
                            if (alarmLoginResp.getContent() != null &&
                                    alarmLoginResp.getContent().getHs() != null) {
                                AlarmLoginResp.Hs hs = alarmLoginResp.getContent().getHs();
                                SDKVariates.getCompatManager().updateHs(
                                        hs.getRecord(),
                                        hs.getServiceIp(),
                                        hs.getCustom(),
                                        hs.getType(),
                                        hs.getServicePort());
                            }

                            // Persists the URL, account and client id of this session so that a
                            // later login for another account can log this one out.
                            SpUtil.getInstance().setCurrentAlarmLoginInfo(currentConnectUrl, finalAccountId, SDKVariates.ALARM_CLIENT_ID);

                            // Setting isLogin and savedTime together opens a fresh 100 second
                            // window for checkLogin.
                            isLogin = true;
                            savedTime = System.currentTimeMillis();
                            emitter.onNext(0);
                            emitter.onComplete();
                        }
                    }
                });
            }
        }).retry(ALARM_RETRY_COUNT, checkAlarmLoginRetry());
    }

    /**
     * Turns an optional day string into a whole-day range: a queryTime of D gives begin "D
     * 00:00:00" and end "D 23:59:59". A null or empty queryTime passes empty strings for both.
     */
    public Observable<QvAlarmMsg> queryAlarmInfo(String maxId, int page, int pageNum, String uid, String alarmType,
                                                 String queryTime) {
        String beginTime = "";
        String endTime = "";
        if (TextUtils.isEmpty(queryTime)) {
            beginTime = "";
            endTime = "";
        } else {
            beginTime = queryTime + " 00:00:00";
            endTime = queryTime + " 23:59:59";
        }
        return queryAlarmInfo(maxId, page, pageNum, uid, alarmType, beginTime, endTime);
    }

    /**
     * Wraps the single device id and alarm type into one-element lists; a null argument becomes a
     * list holding null rather than an empty list.
     */
    public Observable<QvAlarmMsg> queryAlarmInfo(String maxId, int page, int pageNum, String uid, String alarmType,
                                                 String beginTime, String endTime) {
        List<String> uidList = new ArrayList<>(1);
        uidList.add(uid);
        List<String> alarmTypeList = new ArrayList<>(1);
        alarmTypeList.add(alarmType);
        return queryAlarmInfo(maxId, page, pageNum, uidList, alarmTypeList, beginTime, endTime);
    }

    /**
     * Queries one page of alarm records filtered by device ids, event types and time range, and
     * converts the response into a QvAlarmMsg. The overloads' page and pageNum arguments arrive
     * here as pageNum and pageLineNum, and are passed to AlarmRequestHelper in that order.
     */
    public Observable<QvAlarmMsg> queryAlarmInfo(String maxId, int pageNum, int pageLineNum, List<String> devIdList, List<String> eventTypeList,
                                                 String beginTime, String endTime) {
        return checkLogin().flatMap(new Function<AlarmApi, ObservableSource<AlarmListQueryResp>>() {
            @Override
            public ObservableSource<AlarmListQueryResp> apply(@NonNull AlarmApi alarmApi) throws Exception {
                return alarmApi.queryAlarmList(AlarmRequestHelper.getQueryAlarmListReq(maxId,
                        pageNum, pageLineNum, devIdList, eventTypeList, beginTime, endTime));
            }
        }).flatMap(new Function<AlarmListQueryResp, ObservableSource<QvAlarmMsg>>() {
            @Override
            public ObservableSource<QvAlarmMsg> apply(@NonNull AlarmListQueryResp alarmCommonHandleResp) throws Exception {
                return Observable.create(new ObservableOnSubscribe<QvAlarmMsg>() {
                    @Override
                    public void subscribe(ObservableEmitter<QvAlarmMsg> emitter) throws Exception {
                        // This response reads its result through getRespHeader, while the other
                        // responses use getHeader.
                        if (alarmCommonHandleResp.getRespHeader().getResult() != 0)
                            EmitterUtils.onError(emitter, alarmCommonHandleResp.getRespHeader().getResult());
                        else {
                            QvAlarmMsg alarmMsg = new QvAlarmMsg();
                            // Each server item is copied field by field into a QvAlarmMsgItem,
                            // keeping the server's order.
                            List<AlarmListQueryResp.AlarmItem> alarmList = alarmCommonHandleResp.getContent().getRecord().getAlarmList();
                            List<QvAlarmMsgItem> itemList = new ArrayList<>();
                            for (AlarmListQueryResp.AlarmItem item : alarmList) {
                                QvAlarmMsgItem msgItem = new QvAlarmMsgItem();
                                msgItem.setId(item.getId());
                                msgItem.setAlarmId(item.getAlarmid());
                                msgItem.setDevId(item.getDevid());
                                msgItem.setChNum(item.getChno());
                                msgItem.setChName(item.getChname());
                                msgItem.setEvent(item.getEvent());
                                msgItem.setTime(item.getTime());
                                msgItem.setAlarmState(item.getAlarmstate());
                                msgItem.setAlarmInfo(item.getAlarminfo());
                                msgItem.setMsgState(item.getMsgstate());
                                msgItem.setMsgSaveType(item.getMsgsavetype());
                                // Sensor channel, id and name are set only when the item has a
                                // sensor; otherwise they keep whatever QvAlarmMsgItem starts with.
                                if (item.getSensor() != null) {
                                    msgItem.setSensorChannel(item.getSensor().getChannel());
                                    msgItem.setSensorId(item.getSensor().getId());
                                    msgItem.setSensorName(item.getSensor().getName());
                                }
                                msgItem.setSource(item.getSource());
                                msgItem.setSourceName(item.getSourceName());
                                msgItem.setResUrl(item.getResUrl());
                                msgItem.setSubResUrl(item.getSubResUrl());
                                itemList.add(msgItem);
                            }
                            alarmMsg.setList(itemList);
                            // maxId, unread count and total count are taken from the response
                            // content alongside the item list.
                            alarmMsg.setMaxId(alarmCommonHandleResp.getContent().getMaxid());
                            alarmMsg.setUnreadCnt(alarmCommonHandleResp.getContent().getUnreadcnt());
                            alarmMsg.setTotalCnt(alarmCommonHandleResp.getContent().getTotoalcnt());
                            emitter.onNext(alarmMsg);
                            emitter.onComplete();
                        }
                    }
                });
            }
        }).retry(ALARM_RETRY_COUNT, checkAlarmRetry());
    }

    /**
     * Marks the alarm records with the given ids as read on the server and emits 0 on success.
     */
    public Observable<Integer> updateAlarmListReaded(List<String> ids) {
        return checkLogin().flatMap(new Function<AlarmApi, ObservableSource<AlarmListReadedUpdateResp>>() {
            @Override
            public ObservableSource<AlarmListReadedUpdateResp> apply(@NonNull AlarmApi alarmApi) throws Exception {
                return alarmApi.updateReadedAlarmList(AlarmRequestHelper.getUpdateAlarmListReadedReq(ids));
            }
        }).flatMap(new Function<AlarmListReadedUpdateResp, ObservableSource<Integer>>() {
            @Override
            public ObservableSource<Integer> apply(@NonNull AlarmListReadedUpdateResp alarmCommonHandleResp) throws Exception {
                return Observable.create(new ObservableOnSubscribe<Integer>() {
                    @Override
                    public void subscribe(@NonNull ObservableEmitter<Integer> emitter) throws Exception {
                        if (alarmCommonHandleResp.getHeader().getResult() != 0)
                            EmitterUtils.onError(emitter, alarmCommonHandleResp.getHeader().getResult());
                        else {
                            emitter.onNext(0);
                            emitter.onComplete();
                        }
                    }
                });
            }
        }).retry(ALARM_RETRY_COUNT, checkAlarmRetry());
    }

    /**
     * Deletes alarm records selected by device id, event type and day rather than by an id list.
     * It uses the same deleteAlarmList endpoint and response check as deleteAlarmList.
     */
    public Observable<Integer> delAlarmList(String deviceId, String eventType, String day) {
        return checkLogin().flatMap(new Function<AlarmApi, ObservableSource<AlarmListDelResp>>() {
            @Override
            public ObservableSource<AlarmListDelResp> apply(@NonNull AlarmApi alarmApi) throws Exception {
                return alarmApi.deleteAlarmList(AlarmRequestHelper.getDelAlarmListReq(deviceId, eventType, day));
            }
        }).flatMap(new Function<AlarmListDelResp, ObservableSource<Integer>>() {
            @Override
            public ObservableSource<Integer> apply(@NonNull AlarmListDelResp alarmCommonHandleResp) throws Exception {
                return Observable.create(new ObservableOnSubscribe<Integer>() {
                    @Override
                    public void subscribe(@NonNull ObservableEmitter<Integer> emitter) throws Exception {
                        if (alarmCommonHandleResp.getHeader().getResult() != 0)
                            EmitterUtils.onError(emitter, alarmCommonHandleResp.getHeader().getResult());
                        else {
                            emitter.onNext(0);
                            emitter.onComplete();
                        }
                    }
                });
            }
        }).retry(ALARM_RETRY_COUNT, checkAlarmRetry());
    }

    /**
     * Older form that asks without detail (ifDetail 0), without sharing and without a channel. It
     * collapses the result to 1 when the detail value is positive and to 0 otherwise. When push is
     * on and no detail is sent, detail becomes Long.MAX_VALUE, so that case yields 1.
     */
    @Deprecated
    public Observable<Integer> queryAlarmSettings(String uid) {
        return queryAlarmDetailSettings(uid, false, null, 0).map(new Function<QvAlarmStatus, Integer>() {
            @Override
            public Integer apply(QvAlarmStatus qvAlarmSettingsReturnBean) throws Exception {
                return qvAlarmSettingsReturnBean.getDetail() > 0 ? 1 : 0;
            }
        });
    }

    /**
     * Asks for detailed settings (ifDetail 1) with no channel.
     */
    public Observable<QvAlarmStatus> queryAlarmSettings(String uid, boolean isRemotePush) {
        return queryAlarmDetailSettings(uid, isRemotePush, null, 1);
    }

    /**
     * The deviceType argument is passed into the channel slot of queryAlarmDetailSettings.
     */
    public Observable<QvAlarmStatus> queryAlarmSettings(String uid, boolean isRemotePush, Integer deviceType) {
        return queryAlarmDetailSettings(uid, isRemotePush, deviceType, 1);
    }

    /**
     * Reads a device's push settings and wraps them in a QvAlarmStatus holding the detail bits,
     * the sharing flag echoed from the request, and an enabled flag meaning ifpush is nonzero.
     */
    private Observable<QvAlarmStatus> queryAlarmDetailSettings(String deviceID, boolean ifShare, Integer channel, int ifDetail) {
        return checkLogin().flatMap(new Function<AlarmApi, ObservableSource<AlarmCommonHandleResp>>() {
            @Override
            public ObservableSource<AlarmCommonHandleResp> apply(@NonNull AlarmApi alarmApi) throws Exception {
                return alarmApi.queryAlarmSettings(AlarmRequestHelper.getAlarmSettingsQueryReq(deviceID,
                        (ifShare ? 1 : 0), channel, ifDetail));
            }
        }).flatMap(new Function<AlarmCommonHandleResp, ObservableSource<QvAlarmStatus>>() {
            @Override
            public ObservableSource<QvAlarmStatus> apply(@NonNull AlarmCommonHandleResp alarmCommonHandleResp) throws Exception {
                return Observable.create(new ObservableOnSubscribe<QvAlarmStatus>() {
                    @Override
                    public void subscribe(ObservableEmitter<QvAlarmStatus> emitter) throws Exception {
                        if (alarmCommonHandleResp.getHeader().getResult() != 0)
                            EmitterUtils.onError(emitter, alarmCommonHandleResp.getHeader().getResult());
                        else {
                            AlarmCommonHandleResp.Content content = alarmCommonHandleResp.getContent();
                            // Detail is the server value when present. Otherwise it is
                            // Long.MAX_VALUE, with all 63 non-sign bits set, when push is on, or 0
                            // when push is off.
                            QvAlarmStatus alarmStatus = new QvAlarmStatus(content.getDetail() != null ? content.getDetail() :
                                    content.getIfpush() != 0 ? Long.MAX_VALUE : 0,
                                    ifShare, content.getIfpush() != 0);
                            // Logs the detail as a binary string so individual bits can be read.
                            LogUtil.i("detail: " + Long.toBinaryString(alarmStatus.getDetail()));
                            emitter.onNext(alarmStatus);
                            emitter.onComplete();
                        }
                    }
                });
            }
        }).retry(ALARM_RETRY_COUNT, checkAlarmRetry());
    }

    /**
     * Older form: opcode is the raw isRemotePush value and sharing is 0, while the device flag,
     * channel and detail are all null.
     */
    @Deprecated
    public Observable<Integer> setAlarmPush(String uid, int isRemotePush) {
        return setAlarmPush(uid, null, isRemotePush, 0, null, null);
    }

    /**
     * Sends opcode 1 or 0 from isEnable, sharing 1 or 0 from getIfShare, and the status detail;
     * the device flag and channel are null.
     */
    public Observable<Integer> setAlarmPush(String uid, QvAlarmStatus alarmStatus) {
        return setAlarmPush(uid, null, alarmStatus.isEnable() ? 1 : 0, alarmStatus.getIfShare() ? 1 : 0, null, alarmStatus.getDetail());
    }

    /**
     * Same as the two-argument form, but also passes the device flag and channel.
     */
    public Observable<Integer> setAlarmPush(String uid, Integer isHsDevice, Integer channel, QvAlarmStatus alarmStatus) {
        return setAlarmPush(uid, isHsDevice, alarmStatus.isEnable() ? 1 : 0, alarmStatus.getIfShare() ? 1 : 0, channel, alarmStatus.getDetail());
    }

    /**
     * Common writer for push settings: it logs the request, ensures a login, sends the settings
     * and emits 0 on a zero result code.
     */
    private Observable<Integer> setAlarmPush(String deviceID, Integer isHsDevice, int opcode, int ifShare, Integer channel, Long detail) {
        LogUtil.i("setAlarmPush: " + deviceID + " " + opcode + " " + ifShare + " " +
                (detail != null ? Long.toBinaryString(detail) : ""));
        return checkLogin().flatMap(new Function<AlarmApi, ObservableSource<AlarmCommonHandleResp>>() {
            @Override
            public ObservableSource<AlarmCommonHandleResp> apply(@NonNull AlarmApi alarmApi) throws Exception {
                return alarmApi.setAlarmPush(AlarmRequestHelper.getAlarmSettingsReq(deviceID, isHsDevice, opcode, ifShare, channel, detail));
            }
        }).flatMap(new Function<AlarmCommonHandleResp, ObservableSource<Integer>>() {
            @Override
            public ObservableSource<Integer> apply(@NonNull AlarmCommonHandleResp alarmCommonHandleResp) throws Exception {
                return Observable.create(new ObservableOnSubscribe<Integer>() {
                    @Override
                    public void subscribe(ObservableEmitter<Integer> emitter) throws Exception {
                        if (alarmCommonHandleResp.getHeader().getResult() != 0)
                            EmitterUtils.onError(emitter, alarmCommonHandleResp.getHeader().getResult());
                        else {
                            emitter.onNext(0);
                            emitter.onComplete();
                        }
                    }
                });
            }
        }).retry(ALARM_RETRY_COUNT, checkAlarmRetry());
    }

    /**
     * Selects push token type 1 when true and 0 when false. loginAlarm reads this value during
     * authorization, so it takes effect at the next login.
     */
    public void setUserFcmPush(boolean useFcm) {
        SDKVariates.PUSH_TOKEN_TYPE = useFcm ? 1 : 0;
    }

    /**
     * Sends a record state for the listed records and emits 0 on success; the response is decoded
     * as AlarmListDelResp and checked by its header result.
     */
    public Observable<Integer> alarmSetRecordState(int state, List<AlarmSetRecordStateReqContent.Record> recordArrayList) {
        return checkLogin()
                .flatMap(new Function<AlarmApi, ObservableSource<AlarmListDelResp>>() {
                    @Override
                    public ObservableSource<AlarmListDelResp> apply(AlarmApi alarmApi) throws Exception {
                        return alarmApi.setRecordState(AlarmRequestHelper.setRecordState(state, recordArrayList));
                    }
                }).flatMap(new Function<AlarmListDelResp, ObservableSource<Integer>>() {
                    @Override
                    public ObservableSource<Integer> apply(AlarmListDelResp alarmSimpleResp) throws Exception {
                        return Observable.create(new ObservableOnSubscribe<Integer>() {
                            @Override
                            public void subscribe(ObservableEmitter<Integer> emitter) throws Exception {
                                if (alarmSimpleResp.getHeader().getResult() != 0)
                                    EmitterUtils.onError(emitter, alarmSimpleResp.getHeader().getResult());
                                else {
                                    emitter.onNext(0);
                                    emitter.onComplete();
                                }
                            }
                        });
                    }
                }).retry(ALARM_RETRY_COUNT, checkAlarmRetry());
    }

    /**
     * Resets only in-memory state, so the next getAlarmApi looks the URL up again and the next
     * checkLogin logs in. Cookies and the persisted login info are left untouched.
     */
    public void clear() {
        currentConnectUrl = "";
        isLogin = false;
    }

    /**
     * Sends a test alarm message without going through checkLogin or getAlarmApi.
     * currentConnectUrl is read once when this method is called, so a retry after checkAlarmRetry
     * resubscribes to the API built from that same URL.
     */
    public Observable<Integer> alarmSendTestMessage(String uid, String time, int alarmId, int alarmType) {
        return RetrofitUtil.getAlarmTestApi(currentConnectUrl).flatMap(new Function<AlarmApi, ObservableSource<AlarmSimpleResp>>() {
            @Override
            public ObservableSource<AlarmSimpleResp> apply(AlarmApi alarmTestApi) throws Exception {
                return alarmTestApi.sendTestMessage(AlarmRequestHelper.sendTestMessage(uid, time, alarmId, alarmType));
            }
        }).flatMap(new Function<AlarmSimpleResp, ObservableSource<Integer>>() {
            @Override
            public ObservableSource<Integer> apply(AlarmSimpleResp alarmSimpleResp) throws Exception {
                return Observable.create(new ObservableOnSubscribe<Integer>() {
                    @Override
                    public void subscribe(ObservableEmitter<Integer> emitter) throws Exception {
                        if (alarmSimpleResp.getHeader().getResult() != 0)
                            EmitterUtils.onError(emitter, alarmSimpleResp.getHeader().getResult());
                        else {
                            emitter.onNext(0);
                            emitter.onComplete();
                        }
                    }
                });
            }
        }).retry(ALARM_RETRY_COUNT, checkAlarmRetry());
    }

}

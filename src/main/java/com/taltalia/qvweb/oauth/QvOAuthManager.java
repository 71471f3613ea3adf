/*
 * Obtains an OAuth access token for the logged-in user by reusing a cached token, refreshing it,
 * or logging in with account and password. init captures the user from login events.
 * getAccessToken resolves the service URL for type 4 through QvLocationManager,
 * startGetAccessToken chooses the path, and dealWithTokenResp stores new tokens through
 * QvOAuthSpUtil. The current URL and the Retrofit API are shared state: a changed URL drops the
 * API, and getApi rebuilds it lazily. Expiry times come from the exp field in the token's second
 * dot-separated segment.
 */
package com.taltalia.qvweb.oauth;

import android.text.TextUtils;
import android.util.Base64;

import app.device.DeviceManager;

import com.google.gson.Gson;
import com.taltalia.publico.common.SDKVariates;
import com.taltalia.publico.utils.EmitterUtils;
import com.taltalia.publico.utils.LogUtil;
import com.taltalia.qvweb.oauth.api.OAuthApi;
import com.taltalia.qvweb.oauth.bean.QvTokenTimeInfo;
import com.taltalia.qvweb.oauth.bean.response.GetTokenResp;
import com.taltalia.qvweb.publico.entity.QvUser;
import com.taltalia.qvweb.publico.utils.RetrofitUtil;
import com.taltalia.qvweb.userauth.QvLocationManager;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import retrofit2.HttpException;

/**
 * Description : oauth客户端操作类
 */
public class QvOAuthManager {
    /**
     * The decision step in startGetAccessToken emits one of these markers and the next flatMap
     * switches on it; any other emitted string is treated as the token itself.
     */
    private static final String ORDER_GET_TOKEN = "order_get_token";
    private static final String ORDER_REFRESH_TOKEN = "order_refresh_token";
    /**
     * Guards init so the observer is added only once; unInit does not reset it.
     */
    private boolean isInit;
    private Gson gson = new Gson();
    /**
     * Set by the login callback registered in init and cleared by unInit; getAccessToken() fails
     * with -10016 while it is null.
     */
    private QvUser user;
    /**
     * Tied to currentUrl; startGetAccessToken sets it to null whenever the URL changes, so getApi
     * builds a new one for the new host.
     */
    private OAuthApi oAuthApi;
    private String currentUrl;

    /**
     * Returns a mapper that stores both tokens for the user and passes the access token on to the
     * subscriber. The log shows the milliseconds left on each token; a token whose payload cannot
     * be read has timeout 0, so its remaining time prints as negative.
     */
    private Function<GetTokenResp, String> dealWithTokenResp(final String userId,
                                                             final String account,
                                                             final String pwd) {
        return new Function<GetTokenResp, String>() {
            @Override
            public String apply(GetTokenResp resp) throws Exception {
                String accessToken = resp.getAccess_token();
                String refreshToken = resp.getRefresh_token();
                long currentTime = System.currentTimeMillis();
                long accessTimeOut = getTimeout(accessToken);
                long refreshTimeOut = getTimeout(refreshToken);

                LogUtil.i("current: " + currentTime + " ," +
                        "access: " + accessTimeOut + " ,time: " +
                        (accessTimeOut - currentTime) + " ," +
                        "refresh: " + refreshTimeOut + " ,time: " +
                        (refreshTimeOut - currentTime));
                // Stored before returning, so the next call can take the cached path in
                // startGetAccessToken.
                QvOAuthSpUtil.getInstance().setAccountInfo(userId, account, pwd,
                        accessToken, refreshToken);
                return accessToken;
            }
        };
    }

    /**
     * Fails at once with code -10016 when no URL is known yet. Otherwise, on subscription on the
     * io scheduler, it creates the API on first use and emits it, or reports -1 if creation
     * failed.
     */
    private Observable<OAuthApi> getApi() {
        if (TextUtils.isEmpty(currentUrl)) {
            return Observable.error(new Throwable(String.valueOf(-10016)));
        }
        return Observable.create(new ObservableOnSubscribe<OAuthApi>() {
            @Override
            public void subscribe(ObservableEmitter<OAuthApi> emitter) throws Exception {
                if (oAuthApi == null) {
                    try {
                        oAuthApi = RetrofitUtil.getJsonRetrofit(currentUrl).create(OAuthApi.class);
                    } catch (Exception e) {
                        // The exception is only logged, so the null check below turns the failure
                        // into error -1.
                        LogUtil.printStackTrace(e);
                    }
                }
                if (oAuthApi != null) {
                    emitter.onNext(oAuthApi);
                    emitter.onComplete();
                } else {
                    EmitterUtils.onError(emitter, -1);
                }
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * The holder class is initialised on the first call, so the JVM creates exactly one instance
     * without explicit locking.
     */
    public static QvOAuthManager getInstance() {
        return SingletonHolder.instance;
    }

    private static class SingletonHolder {
        private static final QvOAuthManager instance = new QvOAuthManager();
    }

    /**
     * Splits the token on dots, base64url-decodes the second segment, parses it as JSON and
     * converts exp from seconds to milliseconds; for example, exp 1000 gives 1000000. Any
     * exception, such as a token with one segment or unparseable JSON, yields 0, which callers
     * treat as expired.
     */
    private long getTimeout(String token) {
        if (token != null) {
            try {
                String[] split = token.split("\\.");
                String payload = new String(Base64.decode(split[1], Base64.URL_SAFE));
                QvTokenTimeInfo tokenTimeInfo = gson.fromJson(payload, QvTokenTimeInfo.class);
                return tokenTimeInfo.getExp() * 1000L;
            } catch (Exception e) {
                LogUtil.printStackTrace(e);
            }
        }
        return 0;
    }

    /**
     * Password-grant request. The parameters, including region_id, are read when this method is
     * called, but they are sent only when the returned Observable is subscribed.
     */
    private Observable<GetTokenResp> getToken(String account, String pwd) {
        Map<String, String> hashMap = new LinkedHashMap<>();
        hashMap.put("grant_type", "password");//登录
        hashMap.put("client_id", SDKVariates.ALARM_CLIENT_ID);
        hashMap.put("client_type", String.valueOf(SDKVariates.CLIENT_TYPE));
        hashMap.put("oemid", SDKVariates.OEM_ID);
        hashMap.put("appid", String.valueOf(SDKVariates.APP_ID));
        hashMap.put("usr", account);
        hashMap.put("pwd", pwd);
        hashMap.put("region_id", String.valueOf(QvLocationManager.getInstance().getCurrentRegionId()));
        return getApi().flatMap(new Function<OAuthApi, ObservableSource<GetTokenResp>>() {
            @Override
            public ObservableSource<GetTokenResp> apply(OAuthApi oAuthApi) throws Exception {
                return oAuthApi.getToken(hashMap);
            }
        });
    }

    /**
     * The refresh grant sends only grant_type and the refresh token, without the client or app
     * identifiers used for login.
     */
    private Observable<GetTokenResp> refreshToken(String refreshToken) {
        Map<String, String> hashMap = new LinkedHashMap<>();
        hashMap.put("grant_type", "refresh_token");//刷新token
        hashMap.put("refresh_token", refreshToken);
        return getApi().flatMap(new Function<OAuthApi, ObservableSource<GetTokenResp>>() {
            @Override
            public ObservableSource<GetTokenResp> apply(OAuthApi oAuthApi) throws Exception {
                return oAuthApi.refreshToken(hashMap);
            }
        });
    }

    /**
     * After resolving the URL it picks a path. A cached access token with more than five minutes
     * left is emitted directly. Otherwise, if the refresh token has more than five minutes left,
     * it refreshes. In all other cases it logs in with the password. For example, an access token
     * expiring in two minutes with a refresh token valid for a day leads to ORDER_REFRESH_TOKEN.
     */
    private Observable<String> startGetAccessToken(final String id,
                                                   final String account,
                                                   final String pwd) {
        return QvLocationManager.getInstance().getCurrentService(4).flatMap(new Function<String, ObservableSource<String>>() {
            @Override
            public ObservableSource<String> apply(final String url) throws Exception {
                return Observable.create(new ObservableOnSubscribe<String>() {
                    @Override
                    public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                        // Objects.equals also handles a null URL; a new URL discards the API built
                        // for the old host.
                        if (!Objects.equals(currentUrl, url)) {
                            currentUrl = url;
                            oAuthApi = null;
                        }
                        // pwd is not checked, so an empty password still attempts a login.
                        if (TextUtils.isEmpty(currentUrl)
                                || TextUtils.isEmpty(id)
                                || TextUtils.isEmpty(account)) {
                            EmitterUtils.onError(emitter, -10016);
                            return;
                        }
                        String savedAccessToken;
                        savedAccessToken = QvOAuthSpUtil.getInstance().getAuthAccessToken(id);
                        if (!TextUtils.isEmpty(savedAccessToken)) {
                            //检查token是否过期或者快要过期 过期时间在5分钟内，都算过期
                            long timeout = getTimeout(savedAccessToken);
                            long currentTime = System.currentTimeMillis();
                            // 1000 * 60 * 5 = 300000 ms, which fits in an int.
                            if (timeout - currentTime > 1000 * 60 * 5) {
                                LogUtil.i("use cache token");
                                emitter.onNext(savedAccessToken);
                                emitter.onComplete();
                                return;
                            } else {
                                String refreshToken = QvOAuthSpUtil.getInstance().getAuthRefreshToken(id);
                                // A missing or unreadable refresh token has timeout 0, so the
                                // result is negative and the flow falls through to password login.
                                if (getTimeout(refreshToken) - System.currentTimeMillis() > 1000 * 60 * 5) {
                                    emitter.onNext(ORDER_REFRESH_TOKEN);
                                    emitter.onComplete();
                                    return;
                                }
                            }
                        }
                        emitter.onNext(ORDER_GET_TOKEN);
                        emitter.onComplete();
                    }
                }).flatMap(new Function<String, ObservableSource<String>>() {
                    @Override
                    public ObservableSource<String> apply(String s) throws Exception {
                        switch (s) {
                            case ORDER_GET_TOKEN:
                                return getToken(account, pwd).map(dealWithTokenResp(id, account, pwd));
                            case ORDER_REFRESH_TOKEN:
                                // The refresh token is read again from storage rather than passed
                                // on from the decision step.
                                String refreshToken = QvOAuthSpUtil.getInstance().getAuthRefreshToken(id);
                                return refreshToken(refreshToken).map(dealWithTokenResp(id, account, pwd));
                        }
                        // Any other value is the cached access token, returned unchanged.
                        return Observable.just(s);
                    }
                });
            }
        });
    }

    /**
     * Does nothing when no user is logged in.
     */
    public void clearCurrentToken() {
        if (user != null) {
            clearToken(user.getId());
        }
    }

    public void clearToken(String id) {
        LogUtil.i("clearToken: " + id);
        QvOAuthSpUtil.getInstance().clearAccountInfo(id);
    }

    /**
     * Uses the credentials captured at login and fails with -10016 if there is no user or the user
     * id is empty.
     */
    public Observable<String> getAccessToken() {
        if (user == null || TextUtils.isEmpty(user.getId())) {
            LogUtil.e("user info is null");
            return Observable.error(new Throwable(String.valueOf(-10016)));
        }
        return getAccessToken(user.getId(), user.getAccount(), user.getPwd());
    }

    /**
     * Retries at most once. If no access token is stored for the user, it does not retry; for any
     * error except HTTP 403 it also asks the location manager to resolve service type 4 again. If
     * a token is stored, it clears both tokens and retries, so the second attempt skips the cache
     * and goes straight to password login.
     */
    public Observable<String> getAccessToken(final String userId,
                                             final String account,
                                             final String pwd) {
        return startGetAccessToken(userId, account, pwd)
                .subscribeOn(Schedulers.io())
                .retry(1, new Predicate<Throwable>() {
                    @Override
                    public boolean test(Throwable e) throws Exception {
                        String token = QvOAuthSpUtil.getInstance().getAuthAccessToken(userId);
                        if (TextUtils.isEmpty(token)) {
                            if (e instanceof HttpException) {
                                if (((HttpException) e).code() == 403) {
                                    return false;
                                }
                            }
                            QvLocationManager.getInstance().researchCurrentService(4);
                            return false;
                        } else {
                            clearToken(userId);
                            LogUtil.i("clear cache, retry");
                            return true;
                        }
                    }
                });
    }

    /**
     * Repeated calls do nothing. It registers service type 4 and an observer that tracks login and
     * logout; getAccessToken() cannot succeed until onLogin has set the user.
     */
    public void init() {
        if (isInit) {
            return;
        }
        isInit = true;
        QvLocationManager.getInstance().addQueryServiceType(4);
        DeviceManager.getInstance().addObserver(new DeviceManager.DeviceObserver() {
            public void onLogout() {
                // Logout clears only the user; stored tokens and isInit remain, so calling init
                // again does not add a new observer.
                unInit();
            }

            public void onLogin(QvUser user) {
                QvOAuthManager.this.user = user;
            }
        });
    }

    public void unInit() {
        user = null;
        LogUtil.i("unInit");
    }

    private QvOAuthManager() {
    }
}

/*
 * Builds and caches Retrofit service proxies for alarm, user and device CGI endpoints, each using
 * either SimpleXml or Gson conversion and the RxJava2 call adapter. Each getXxxApi method wraps a
 * synchronized getDirectXxx lookup in an Observable that runs on the io scheduler and emits the
 * proxy, or emits an error code when the lookup returns null. Lookups use static maps keyed by
 * base URL or by host and port. The alarm and user maps are cleared on a miss, so each holds one
 * entry, while the device maps grow by one entry per endpoint. The getXxxRetrofit factories pick
 * the converter and the OkHttpClient from OkHttpUtil.
 */
package com.taltalia.qvweb.publico.utils;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.taltalia.publico.common.SDKConfig;
import com.taltalia.publico.common.SDKVariates;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.publico.utils.EmitterUtils;
import com.taltalia.publico.utils.LogUtil;
import com.taltalia.qvweb.Alarm.api.AlarmApi;
import com.taltalia.qvweb.device.api.DeviceApi;
import com.taltalia.qvweb.device.api.DeviceJsonApi;
import com.taltalia.qvweb.device.api.HsDeviceApi;
import com.taltalia.qvweb.userauth.DownChannelManager;
import com.taltalia.qvweb.userauth.api.UserApi;
import com.taltalia.qvweb.userauth.api.UserJsonApi;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.annotations.NonNull;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;


import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.simplexml.SimpleXmlConverterFactory;

/**
 * 配置网络请求工具
 */
public abstract class RetrofitUtil {
    private static Map<String, DeviceApi> deviceApiMap = new HashMap<>();
    /**
     * JSON device proxies, keyed by "ip:port" with no protocol.
     */
    private static Map<String, DeviceJsonApi> deviceJsonApiMap = new HashMap<>();
    /**
     * HS device proxies, keyed by "ip:port" and always built over plain http.
     */
    private static Map<String, HsDeviceApi> hsDeviceApiMap = new HashMap<>();
    /**
     * Holds at most one entry, because getDirectUserApi clears the map before it inserts a proxy
     * for a new auth url.
     */
    private static Map<String, UserApi> userApiMap = new HashMap<>();
    /**
     * Holds at most one entry, cleared and refilled by getDirectUserJsonApi in the same way.
     */
    private static Map<String, UserJsonApi> userJsonApiMap = new HashMap<>();
    /**
     * Holds at most one entry, which is replaced whenever a different alarm url is requested.
     */
    private static Map<String, AlarmApi> alarmApiMap = new HashMap<>();
    /**
     * Built lazily once by getAlarmTestApi using double-checked locking. It is volatile so that
     * another thread passing the first null check sees a fully built proxy.
     */
    private static volatile AlarmApi alarmTestApi = null;

    /**
     * Emits the cached alarm proxy for url on io threads, or an error with code -10019 when url is
     * null or empty. The lookup runs again on every subscription, so a changed url takes effect
     * when the Observable is resubscribed.
     */
    public static Observable<AlarmApi> getAlarmApi(final String url) {
        return Observable.create(new ObservableOnSubscribe<AlarmApi>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<AlarmApi> emitter) throws Exception {
                // The lookup runs inside subscribe, so the synchronized map access and the
                // Retrofit build happen on the io scheduler rather than on the caller's thread.
                AlarmApi api = getDirectAlarmApi(url);
                if (api == null) {
                    EmitterUtils.onError(emitter, -10019);
                } else {
                    emitter.onNext(api);
                    emitter.onComplete();
                }
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io());
    }

    /**
     * Builds its own OkHttpClient with a 30 s connect timeout, 60 s read and write timeouts and
     * retry on connection failure, plus XML conversion. Only the url of the subscription that
     * creates the proxy is used. Later subscriptions receive that same proxy whatever url they
     * pass, because alarmTestApi stays set.
     */
    public static Observable<AlarmApi> getAlarmTestApi(final String url) {
        return Observable.create(new ObservableOnSubscribe<AlarmApi>() {
            @Override
            public void subscribe(ObservableEmitter<AlarmApi> emitter) throws Exception {
                if (alarmTestApi == null) {
                    // The second null check under the class lock stops two concurrent first
                    // subscribers from each building a proxy. This lock is the same one the static
                    // synchronized methods use.
                    synchronized (RetrofitUtil.class) {
                        if (alarmTestApi == null) {
                            OkHttpClient client = new OkHttpClient.Builder()
                                    .connectTimeout(30L, TimeUnit.SECONDS)
                                    .readTimeout(60L, TimeUnit.SECONDS)
                                    .writeTimeout(60L, TimeUnit.SECONDS)
                                    .sslSocketFactory(OkHttpUtil.getSSLCertifcation(SDKVariates.applicationContext))
                                    .hostnameVerifier(OkHttpUtil.ALL_HOSTS)
                                    .retryOnConnectionFailure(true)
                                    .addInterceptor(OkHttpUtil.getInterceptor())
                                    .build();
                            alarmTestApi = new Retrofit.Builder()
                                    .baseUrl(url)
                                    .addConverterFactory(SimpleXmlConverterFactory.create())
                                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                                    .client(client)
                                    .build()
                                    .create(AlarmApi.class);
                        }
                    }
                }
                // There is no observeOn in this chain, so downstream observers run on the io
                // thread chosen by subscribeOn.
                emitter.onNext(alarmTestApi);
                emitter.onComplete();
            }
        })
                .subscribeOn(Schedulers.io());
    }

    /**
     * Returns null for a null or empty url, and otherwise returns the cached proxy for that url.
     * On a miss the map is cleared first, so alternating between urls A and B rebuilds a proxy on
     * every switch.
     */
    public static synchronized AlarmApi getDirectAlarmApi(String url) {
        if (TextUtils.isEmpty(url)) {
            LogUtil.e("alarm url is null");
            return null;
        }
        AlarmApi alarmApi = alarmApiMap.get(url);

        if (alarmApi == null) {
            alarmApiMap.clear();
            // getAlarmRetrofit supplies XML conversion and OkHttpUtil's cookie-bearing alarm
            // client.
            alarmApi = getAlarmRetrofit(url, SDKVariates.applicationContext).create(AlarmApi.class);
            alarmApiMap.put(url, alarmApi);
        }
        return alarmApi;
    }

    /**
     * Emits the current auth proxy, or an error with code -10000 when there is no auth url.
     */
    public static Observable<UserApi> getUserApi() {
        return Observable.create(new ObservableOnSubscribe<UserApi>() {
            @Override
            public void subscribe(ObservableEmitter<UserApi> emitter) throws Exception {
                UserApi api = getDirectUserApi();
                if (api == null) {
                    EmitterUtils.onError(emitter, -10000);
                } else {
                    emitter.onNext(api);
                    emitter.onComplete();
                }
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io());
    }

    /**
     * The base url is read from DownChannelManager's current request url at each call. When that
     * url changes, the next call builds a new proxy and drops the old one.
     */
    public static synchronized UserApi getDirectUserApi() {
        String authUrl = DownChannelManager.getInstance().getRequestUrl();
        if (TextUtils.isEmpty(authUrl)) {
            LogUtil.e("auth address is null");
            return null;
        }
        UserApi userApi = userApiMap.get(authUrl);

        if (userApi == null) {
            userApiMap.clear();
            // Uses XML conversion over the cookie-bearing auth client from OkHttpUtil.
            userApi = getAuthRetrofit(authUrl, SDKVariates.applicationContext).create(UserApi.class);
            userApiMap.put(authUrl, userApi);
        }
        return userApi;
    }

    public static Observable<UserJsonApi> getUserJsonApi() {
        return Observable.create(new ObservableOnSubscribe<UserJsonApi>() {
            @Override
            public void subscribe(ObservableEmitter<UserJsonApi> emitter) throws Exception {
                UserJsonApi api = getDirectUserJsonApi();
                if (api == null) {
                    EmitterUtils.onError(emitter, -10000);
                } else {
                    emitter.onNext(api);
                    emitter.onComplete();
                }
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io());
    }

    /**
     * Works like getDirectUserApi but uses Gson conversion. It has its own map, so XML and JSON
     * proxies for the same auth url can exist side by side.
     */
    public static synchronized UserJsonApi getDirectUserJsonApi() {
        String authUrl = DownChannelManager.getInstance().getRequestUrl();
        if (TextUtils.isEmpty(authUrl)) {
            LogUtil.e("auth address is null");
            return null;
        }
        UserJsonApi userJsonApi = userJsonApiMap.get(authUrl);
        if (userJsonApi == null) {
            userJsonApiMap.clear();
            userJsonApi = getAuthJsonRetrofit(authUrl, SDKVariates.applicationContext).create(UserJsonApi.class);
            userJsonApiMap.put(authUrl, userJsonApi);
        }
        return userJsonApi;
    }
    /**
     * device must be non-null. Its ip and port are read when subscribe runs, not when this method
     * is called.
     */
    public static Observable<DeviceApi> getDeviceApi(final QvDevice device) {
        return Observable.create(new ObservableOnSubscribe<DeviceApi>() {
            @Override
            public void subscribe(ObservableEmitter<DeviceApi> emitter) throws Exception {
                DeviceApi api = getDirectDeviceApi(device);
                if (api == null) {
                    EmitterUtils.onError(emitter, -10000);
                } else {
                    emitter.onNext(api);
                    emitter.onComplete();
                }
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io());
    }

    public static synchronized DeviceApi getDirectDeviceApi(QvDevice device) {
        if (device.getCgiPort() <= 0) {
            LogUtil.e("port error : " + device.getCgiPort());
            return null;
        }
        String cgiProtocol = device.isHsDevice() ? "http" : SDKConfig.CGI_PROTOCOL;
        if (device.isHsDevice() || (device.isLocalMode() && device.isVsuDevice())) {
            cgiProtocol = "http";
            if (device.getCgiScheme() != 0) {
                cgiProtocol = "https";
            }
        }
        // The protocol is part of the key, so the same host and port reached over http and over
        // https get separate proxies.
        String key = cgiProtocol + "://" + device.getIp() + ":" + device.getCgiPort();
        DeviceApi deviceApi = deviceApiMap.get(key);

        if (deviceApi == null) {
            // The trailing slash is needed because Retrofit rejects a base url whose path does not
            // end in "/".
            String url = cgiProtocol + "://" + device.getIp() + ":" + device.getCgiPort() + "/";
            deviceApi = getRetrofit(url).create(DeviceApi.class);
            deviceApiMap.put(key, deviceApi);
        }
        return deviceApi;
    }

    public static Observable<DeviceJsonApi> getDeviceJsonApi(final QvDevice device) {
        return Observable.create(new ObservableOnSubscribe<DeviceJsonApi>() {
            @Override
            public void subscribe(ObservableEmitter<DeviceJsonApi> emitter) throws Exception {
                DeviceJsonApi api = getDirectDeviceJsonApi(device);
                if (api == null) {
                    EmitterUtils.onError(emitter, -10000);
                } else {
                    emitter.onNext(api);
                    emitter.onComplete();
                }
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io());
    }

    /**
     * Always uses SDKConfig.CGI_PROTOCOL, whatever the HS flag or scheme, and caches the proxy
     * under "ip:port".
     */
    public static synchronized DeviceJsonApi getDirectDeviceJsonApi(QvDevice device) {
        if (device.getCgiPort() <= 0) {
            LogUtil.e("port error : " + device.getCgiPort());
            return null;
        }
        DeviceJsonApi deviceApi = deviceJsonApiMap.get(device.getIp() + ":" + device.getCgiPort());

        if (deviceApi == null) {
            String url = SDKConfig.CGI_PROTOCOL + "://" + device.getIp() + ":" + device.getCgiPort() + "/";
            // Gson conversion over the same device CGI client that getRetrofit uses.
            deviceApi = getJsonRetrofit(url).create(DeviceJsonApi.class);
            deviceJsonApiMap.put(device.getIp() + ":" + device.getCgiPort(), deviceApi);
        }
        return deviceApi;
    }

    public static Observable<HsDeviceApi> getHsDeviceApi(final QvDevice device) {
        return Observable.create(new ObservableOnSubscribe<HsDeviceApi>() {
            @Override
            public void subscribe(ObservableEmitter<HsDeviceApi> emitter) throws Exception {
                HsDeviceApi api = getHsDirectDeviceApi(device);
                if (api == null) {
                    EmitterUtils.onError(emitter, -10000);
                } else {
                    emitter.onNext(api);
                    emitter.onComplete();
                }
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io());
    }

    /**
     * Always plain http, with the same port check as the other device lookups.
     */
    public static synchronized HsDeviceApi getHsDirectDeviceApi(QvDevice device) {
        if (device.getCgiPort() <= 0) {
            LogUtil.e("port error : " + device.getCgiPort());
            return null;
        }
        HsDeviceApi deviceApi = hsDeviceApiMap.get(device.getIp() + ":" + device.getCgiPort());

        if (deviceApi == null) {
            String url = "http://" + device.getIp() + ":" + device.getCgiPort() + "/";
            deviceApi = getRetrofit(url).create(HsDeviceApi.class);
            hsDeviceApiMap.put(device.getIp() + ":" + device.getCgiPort(), deviceApi);
        }
        return deviceApi;
    }

    protected static GsonConverterFactory getGsonConverterFactory() {
        Gson gson = new GsonBuilder()
                .disableHtmlEscaping()
                .create();
        return GsonConverterFactory.create(gson);
    }

    /**
     * Gson conversion over OkHttpUtil's token client. Nothing is cached here, so each call returns
     * a new Retrofit.
     */
    public static Retrofit getTokenRetrofit(String url) {
        return new Retrofit.Builder()
                .baseUrl(url)
                .addConverterFactory(getGsonConverterFactory())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(OkHttpUtil.getTokenInstance())
                .build();
    }

    public static Retrofit getAuthRetrofit(String url, Context context) {
        return new Retrofit.Builder()
                .baseUrl(url)
                .addConverterFactory(SimpleXmlConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(OkHttpUtil.getAuthInstanceWithCookie(context))
                .build();
    }

    /**
     * No converter or call adapter is added. Services built from this Retrofit are therefore
     * limited to Retrofit's built-in body types, such as ResponseBody and RequestBody, and to Call
     * return types.
     */
    public static Retrofit getAuthUpRetrofit(String url, Context context) {
        return new Retrofit.Builder()
                .baseUrl(url)
                .client(OkHttpUtil.getAuthInstanceWithCookie(context))
                .build();
    }

    /**
     * The JSON counterpart of getAuthRetrofit, sharing the same cookie-bearing auth client.
     */
    public static Retrofit getAuthJsonRetrofit(String url, Context context) {
        return new Retrofit.Builder()
                .baseUrl(url)
                .addConverterFactory(getGsonConverterFactory())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(OkHttpUtil.getAuthInstanceWithCookie(context))
                .build();
    }

    /**
     * Used by getDirectAlarmApi; gives XML conversion over the alarm client with cookies.
     */
    public static Retrofit getAlarmRetrofit(String url, Context context) {
        return new Retrofit.Builder()
                .baseUrl(url)
                .addConverterFactory(SimpleXmlConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(OkHttpUtil.getAlarmInstanceWithCookie(context))
                .build();
    }

    /**
     * The Gson counterpart of getRetrofit, over the device CGI client.
     */
    public static Retrofit getJsonRetrofit(String url) {
        return new Retrofit.Builder()
                .baseUrl(url)
                .addConverterFactory(getGsonConverterFactory())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(OkHttpUtil.getDeviceCgiInstance(SDKVariates.applicationContext))
                .build();
    }

    /**
     * XML conversion over the device CGI client; it backs both DeviceApi and HsDeviceApi proxies.
     */
    public static Retrofit getRetrofit(String url) {
        return new Retrofit.Builder()
                .baseUrl(url)
                .addConverterFactory(SimpleXmlConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(OkHttpUtil.getDeviceCgiInstance(SDKVariates.applicationContext))
                .build();
    }

    /**
     * Gson conversion over OkHttpUtil's file-transfer client; a new Retrofit is built on every
     * call.
     */
    public static Retrofit getFileTransRetrofit(String url) {
        return new Retrofit.Builder()
                .baseUrl(url)
                .addConverterFactory(getGsonConverterFactory())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(OkHttpUtil.getFileTransInstance())
                .build();
    }


}

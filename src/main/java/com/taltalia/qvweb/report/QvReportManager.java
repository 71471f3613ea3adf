/*
 * Reports app logs to a log server: it asks whether the server wants logs from this client, then
 * uploads a log file against the demand id the server returns. Each request first resolves a base
 * URL through getLogUrl. That URL is the fixed one from init or, in P2P V2 mode, the address the
 * location manager holds for service type 7, with the fixed URL used when the lookup fails. getApi
 * and getFileApi each cache one Retrofit service and rebuild it only when the resolved URL
 * changes. getReportStatus stores the server's logDemandId in this singleton, and uploadFile later
 * sends it, so a status query has to succeed before an upload carries an id.
 */
package com.taltalia.qvweb.report;

import android.text.TextUtils;

import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.common.SDKConfig;
import com.taltalia.publico.common.SDKVariates;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.publico.entity.QvResult;
import com.taltalia.publico.utils.EmitterUtils;
import com.taltalia.publico.utils.LogUtil;
import com.taltalia.qvweb.publico.utils.RetrofitUtil;
import com.taltalia.qvweb.report.api.QvReportApi;
import com.taltalia.qvweb.report.bean.GetReportStatus;
import com.taltalia.qvweb.report.bean.QvReportCommonResp;
import com.taltalia.qvweb.userauth.QvLocationManager;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.Objects;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class QvReportManager {
    private String baseUrl;
    private String baseAppInfoUrl;
    /**
     * currentUrl and currentFileUrl hold the URL that api and apiFile were built for; each newly
     * resolved URL is compared with them to decide whether the cached service can be reused.
     */
    private String currentUrl;
    private String currentFileUrl;
    private QvReportApi api;
    private QvReportApi apiFile;
    private String logDemandId;
    private String clientId;

    private QvReportManager() {

    }

    /**
     * Emits the JSON Retrofit service for the URL from getLogUrl, rebuilding it only when that URL
     * differs from currentUrl. If building throws, api becomes null and the stream errors with
     * code -1; currentUrl keeps its old value, so the next call tries to build again.
     */
    private Observable<QvReportApi> getApi() {
        return getLogUrl().flatMap(s -> Observable.create(emitter -> {
            if (!Objects.equals(currentUrl, s)) {
                try {
                    api = RetrofitUtil.getJsonRetrofit(s).create(QvReportApi.class);
                    currentUrl = s;
                } catch (Exception e) {
                    LogUtil.e(e.toString());
                    api = null;
                }
            }
            if (api != null) {
                emitter.onNext(api);
                emitter.onComplete();
            } else {
                EmitterUtils.onError(emitter, -1);
            }
        }));
    }

    /**
     * Works like getApi but uses the file-transfer Retrofit, cached apart in apiFile and
     * currentFileUrl, so the two services can follow different URLs.
     */
    private Observable<QvReportApi> getFileApi() {
        return getLogUrl().flatMap(s -> Observable.create(emitter -> {
            if (!Objects.equals(currentFileUrl, s)) {
                try {
                    apiFile = RetrofitUtil.getFileTransRetrofit(s).create(QvReportApi.class);
                    currentFileUrl = s;
                } catch (Exception e) {
                    LogUtil.e(e.toString());
                    apiFile = null;
                }
            }
            if (apiFile != null) {
                emitter.onNext(apiFile);
                emitter.onComplete();
            } else {
                EmitterUtils.onError(emitter, -1);
            }
        }));
    }

    public static QvReportManager getInstance() {
        return SingletonHolder.instance;
    }

    private static class SingletonHolder {
        private static final QvReportManager instance = new QvReportManager();
    }

    /**
     * A null baseUrl is replaced by an empty string because RxJava 2 rejects null items, so the
     * fallback path never emits null.
     */
    private Observable<String> getLogUrl() {
        if (baseUrl == null) baseUrl = "";
        if (SDKConfig.isP2PV2()) {
            return Observable.create(new ObservableOnSubscribe<String>() {
                @Override
                public void subscribe(@NonNull ObservableEmitter<String> emitter) throws Exception {
                    // A failed lookup still completes the stream, with baseUrl, so callers of
                    // getApi and getFileApi never see an error from this step.
                    QvLocationManager.getInstance().getCurrentIpService(7, new LoadListener<String>() {
                        @Override
                        public void onResult(QvResult<String> result) {
                            LogUtil.i("result: " + result.getCode());
                            if (result.retSuccess()) {
                                emitter.onNext(result.getResult());
                            } else {
                                emitter.onNext(baseUrl);
                            }
                            emitter.onComplete();
                        }
                    });
                }
            }).subscribeOn(Schedulers.io());
        } else {
            return Observable.just(baseUrl).subscribeOn(Schedulers.io());
        }
    }

    /**
     * Synchronous form for the app-info address: in P2P V2 mode it takes the location manager's
     * cached URL for service type 3; otherwise, or when that URL is empty, it returns
     * baseAppInfoUrl, which is null until initAppInfo runs.
     */
    public String directGetAppInfoUrl() {
        if (SDKConfig.isP2PV2()) {
            String currentUrl = QvLocationManager.getInstance().getCurrentUrl(3);
            if (TextUtils.isEmpty(currentUrl)) {
                return baseAppInfoUrl;
            } else {
                return currentUrl;
            }
        } else {
            return baseAppInfoUrl;
        }
    }

    /**
     * Callback form that asks for a fresh type-3 address; a failed lookup is answered with a
     * result wrapping baseAppInfoUrl rather than with the error code.
     */
    public void getAppInfoUrl(LoadListener<String> listener) {
        if (SDKConfig.isP2PV2()) {
            QvLocationManager.getInstance().getCurrentIpService(3, new LoadListener<String>() {
                @Override
                public void onResult(QvResult<String> result) {
                    LogUtil.i("result: " + result.getCode());
                    if (result.retSuccess()) {
                        listener.onResult(result);
                    } else {
                        listener.onResult(new QvResult<>(baseAppInfoUrl));
                    }
                }
            });
        } else {
            listener.onResult(new QvResult<>(baseAppInfoUrl));
        }
    }

    public void getReportStatus(LoadListener<Boolean> listener) {
        // The fallback id is stored, so later calls reuse it until setClientId replaces it.
        if (TextUtils.isEmpty(clientId)) {
            clientId = SDKVariates.ALARM_CLIENT_ID;
        }
        getApi().flatMap(new Function<QvReportApi, ObservableSource<QvReportCommonResp<GetReportStatus>>>() {
            @Override
            public ObservableSource<QvReportCommonResp<GetReportStatus>> apply(@NonNull QvReportApi api) throws Exception {
                return api.getReportStatus(clientId);
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<QvReportCommonResp<GetReportStatus>>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(@NonNull QvReportCommonResp<GetReportStatus> qvReportCommonResp) {
                // Code 0 with data counts as success: logDemandId is saved for uploadFile, and the
                // boolean is true only for status 1, so a null status or, for example, 0 gives
                // false. Any other response passes its code to the listener instead of a boolean.
                if (qvReportCommonResp.getCode() == 0 && qvReportCommonResp.getData() != null) {
                    logDemandId = qvReportCommonResp.getData().getLogDemandId();
                    boolean status = qvReportCommonResp.getData().getStatus() != null && qvReportCommonResp.getData().getStatus() == 1;
                    listener.onResult(new QvResult<>(status));
                } else {
                    int code = qvReportCommonResp.getCode();
                    listener.onResult(new QvResult<>(code));
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                // URL resolution, service building and network failures all reach the listener as
                // code -1.
                LogUtil.e(e.toString());
                listener.onResult(new QvResult<>(-1));
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Registers service type 7 so getLogUrl can look it up in P2P V2 mode; the URL given here is
     * the fallback.
     */
    public void init(String baseUrl) {
        this.baseUrl = baseUrl;
        QvLocationManager.getInstance().addQueryServiceType(7);
    }

    public void initAppInfo(String baseAppInfoUrl) {
        this.baseAppInfoUrl = baseAppInfoUrl;
        QvLocationManager.getInstance().addQueryServiceType(3);
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    /**
     * Sends the file as multipart part "file" together with the stored logDemandId through the
     * file-transfer service; the listener receives the server's code, or -1 on any error.
     */
    public void uploadFile(final File file, SimpleLoadListener listener) {
        getFileApi().flatMap(new Function<QvReportApi, ObservableSource<QvReportCommonResp<Object>>>() {
            @Override
            public ObservableSource<QvReportCommonResp<Object>> apply(@NonNull QvReportApi api) throws Exception {
                // The parts are built inside flatMap, so they are made after the URL resolves, and
                // logDemandId is read at that moment rather than when uploadFile is called.
                final RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
                return api.uploadFile(RequestBody.create(MediaType.parse("multipart/form-data"), logDemandId), body);
            }
        })
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Observer<QvReportCommonResp<Object>>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(@NonNull QvReportCommonResp<Object> qvReportCommonResp) {
                listener.onResult(qvReportCommonResp.getCode());
            }

            @Override
            public void onError(@NonNull Throwable e) {
                LogUtil.printStackTrace(e);
                listener.onResult(-1);
            }

            @Override
            public void onComplete() {
            }
        });
    }
}

/*
 * Keeps one long-polling down channel open to the auth server and hands each response body to a
 * listener on the main thread. start builds the URL from requestUrl and the login mode, then loops
 * on a new thread. It posts each 200 response to MyHandler and announces the first one as init
 * complete; any failure or non-200 code ends the loop. onError then either clears the auth cookie
 * and retries after one second, for 404, or asks the location manager to re-resolve the service
 * and retries after three seconds. changeService, stop and restart reset the shared flags
 * isRunning, notInit and isConnected, which checkConnect polls before letting a caller proceed.
 */
package com.taltalia.qvweb.userauth;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;

import com.taltalia.publico.common.SDKConfig;
import com.taltalia.publico.utils.EmitterUtils;
import com.taltalia.publico.utils.LogUtil;
import com.taltalia.qvweb.persistentcookiejar.CookieHelper;
import com.taltalia.qvweb.publico.utils.OkHttpUtil;
import com.taltalia.qvweb.publico.utils.RxJavaUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Objects;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class DownChannelManager {
    /**
     * Message codes for MyHandler: one for a received body, one for the first successful response
     * after a reset of notInit.
     */
    private static final int DOWN_CHANNEL_HANDLE = 1;
    private static final int DOWN_CHANNEL_INIT_COMPLETE = 2;
    private Context mContext;
    private OnDownChannelListener downChannelListener;
    private String requestUrl;
    private HashSet<onDownChannelInitListener> downChannelInitListenerSet = new HashSet<>();
    private CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * isRunning keeps the poll loop going; notInit stays true until a response arrives after init,
     * stop, restart or a 404; isConnected turns true on each 200 and false on any error or stop.
     * They are volatile because the poll thread writes them and other threads read them.
     */
    private volatile boolean isRunning = false;
    private volatile boolean notInit = true;
    /**
     * Together with requestUrl, identifies the current service; 0 is both the initial value and
     * what clearService sets.
     */
    private int mGroupId = 0;
    private volatile boolean isConnected = false;
    private MyHandler myHandler;

    private static class SingletonHolder {
        private static final DownChannelManager instance = new DownChannelManager();
    }

    private DownChannelManager() {
        // Bound to the main looper, so every listener callback runs on the main thread, whichever
        // thread polls.
        myHandler = new MyHandler(Looper.getMainLooper(), this);
    }

    public static DownChannelManager getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Holds the manager weakly, so queued messages do not keep it reachable; a message that
     * arrives after the reference is cleared is dropped.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<DownChannelManager> weakReference;

        public MyHandler(Looper looper, DownChannelManager manager) {
            super(looper);
            weakReference = new WeakReference<>(manager);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            DownChannelManager manager = weakReference.get();
            if (manager != null) {
                switch (msg.what) {
                    case DOWN_CHANNEL_HANDLE:
                        // Needs init to have set downChannelListener before any poll succeeds.
                        manager.downChannelListener.onReceiveMessage((ResponseBody) msg.obj);
                        break;
                    case DOWN_CHANNEL_INIT_COMPLETE:
                        // Init listeners are never removed, so each one is notified again every
                        // time notInit turns false after a reconnect.
                        for (onDownChannelInitListener listener : manager.downChannelInitListenerSet) {
                            if (listener != null) {
                                listener.initComplete();
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Asks the location manager to re-resolve service 0, then after three seconds restarts only if
     * compositeDisposable is empty; a non-empty set means another start has already subscribed, so
     * no second loop is begun.
     */
    private void researchLocal() {
        LogUtil.i("researchLocal");
        QvLocationManager.getInstance().researchCurrentService(0);
        RxJavaUtils.Wait(3000L, new RxJavaUtils.WaitCallBack() {
            @Override
            public void onWait() {
                if (compositeDisposable.size() < 1) {
                    //已经没有等待域名的线程 需要重连
                    start();
                } else {
                    LogUtil.i("compositeDisposable size: " + compositeDisposable.size());
                }
            }
        });
    }

    /**
     * Uses the same restart guard as researchLocal but after one second and without re-resolving
     * the service; it runs after a 404, once the cookie is cleared.
     */
    private void waitAndStart() {
        LogUtil.i("retry");
        RxJavaUtils.Wait(1000L, new RxJavaUtils.WaitCallBack() {
            @Override
            public void onWait() {
                if (compositeDisposable.size() < 1) {
                    //已经没有等待域名的线程 需要重连
                    start();
                } else {
                    LogUtil.i("compositeDisposable size: " + compositeDisposable.size());
                }
            }
        });
    }

    /**
     * Three cases: the same url and group do nothing; a different url in the same group is ignored
     * while connected, which keeps the working link; anything else stops the loop, stores the new
     * service and starts again. For example, when connected to A in group 2, changeService(B, 2)
     * returns, while changeService(B, 3) reconnects to B.
     */
    public void changeService(String url, int groupId) {
        LogUtil.i("changeService: " + url + " , " + groupId);
        if (Objects.equals(requestUrl, url) && Objects.equals(mGroupId, groupId)) {
            return;
        } else if (groupId == mGroupId && !TextUtils.isEmpty(requestUrl) && !Objects.equals(requestUrl, url) && isConnected()) {
            LogUtil.i("current connect normal");
            return;
        } else {
            stop();
            requestUrl = url;
            mGroupId = groupId;
            start();
        }
    }

    /**
     * 通知建立过程中出现的错误码
     */
    public Observable<Long> checkConnect(boolean checkLogin, OnCheckLoginListener listener) {
        // Blocks an io thread for up to SDKConfig.WAIT_AUTH_CONNECT_TIME_OUT rounds of about one
        // second each, until requestUrl is set, the channel is initialised and, if checkLogin is
        // true, the listener reports a login. It then starts the loop if it is stopped and emits
        // 0; if the rounds run out, it errors with -999. Only the first round, and only when
        // already initialised, may also wait up to five seconds for a connection.
        return Observable.create(new ObservableOnSubscribe<Long>() {
            @Override
            public void subscribe(ObservableEmitter<Long> emitter) throws Exception {
                boolean waited = false;
                for (int i = 0; i < SDKConfig.WAIT_AUTH_CONNECT_TIME_OUT; i++) {
                    if (!waited && !isConnected()) {
                        for (int j = 0; j < 5; j++) {//侦测一次连接
                            if (isInit()) {
                                if (!isConnected()) {//非连接状态
                                    LogUtil.i("wait connect: " + j);
                                    SystemClock.sleep(1000);
                                } else {
                                    break;
                                }
                            } else {
                                break;
                            }
                        }
                        waited = true;
                    }

                    boolean urlEmpty = TextUtils.isEmpty(requestUrl);
                    boolean notInitNow = !isInit();
                    boolean notLogin = !listener.isLogin();
                    // On the fifth round (i == 4), if there is still no url, one service lookup is
                    // requested; it is not repeated in later rounds.
                    if (urlEmpty && i == 4) {
                        QvLocationManager.getInstance().researchCurrentService(0);//请求一次域名
                    }
                    if (checkLogin) {
                        if (urlEmpty || notInitNow || notLogin) {
                            //没有参数等待
                            LogUtil.i("wait login " + (i + 1) + " : " + urlEmpty + " " + notInitNow + " " + notLogin);
                            SystemClock.sleep(1000);
                            continue;
                        }
                    } else {
                        if (urlEmpty || notInitNow) {
                            LogUtil.i("wait down channel " + (i + 1) + " : " + urlEmpty + " " + notInitNow);
                            SystemClock.sleep(1000);
                            continue;
                        }
                    }

                    // Emission waits only for the loop to be running, not connected, so the caller
                    // proceeds before any response has arrived.
                    if (!isRunning()) {
                        start();
                    }
                    if (emitter.isDisposed()) return;//退出
                    emitter.onNext(0L);
                    emitter.onComplete();
                    return;
                }

                EmitterUtils.onError(emitter, -999);
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Forgets the service, so the next changeService with a non-empty url always reconnects; it
     * does not stop a running loop.
     */
    public void clearService() {
        requestUrl = "";
        mGroupId = 0;
    }

    public String getRequestUrl() {
        return requestUrl;
    }

    /**
     * Must run before start: the context builds the cookie-aware client, and the listener receives
     * every body and cookie reset. Setting notInit makes the next successful response notify the
     * init listeners.
     */
    public void init(Context context, OnDownChannelListener listener) {
        mContext = context;
        notInit = true;
        downChannelListener = listener;
    }

    public boolean isConnected() {
        return isConnected;
    }

    public boolean isInit() {
        return !notInit;
    }

    public boolean isRunning() {
        return isRunning;
    }

    /**
     * Unlike stop alone, also tells the listener its cookies were cleared, then reconnects to the
     * same requestUrl.
     */
    public void restart() {
        stop();
        downChannelListener.onCookieClear();
        notInit = true;
        isConnected = false;
        start();
    }

    public void setDownChannelInitListener(onDownChannelInitListener listener) {
        // A HashSet, so adding the same listener twice registers it only once.
        downChannelInitListenerSet.add(listener);
        LogUtil.i("set size = " + downChannelInitListenerSet.size());
    }

    public void start() {
        // Clearing disposes any earlier loop; that old thread exits at its isDisposed check once
        // its pending request returns. If requestUrl is empty, nothing starts and isRunning keeps
        // its value.
        compositeDisposable.clear();

        if (TextUtils.isEmpty(requestUrl)) {
            LogUtil.e("auth url is null!");
            return;
        }

        isRunning = true;
        Observable.create(new ObservableOnSubscribe<ResponseBody>() {
            @Override
            public void subscribe(ObservableEmitter<ResponseBody> emitter) throws Exception {
                OkHttpClient client = OkHttpUtil.getAuthInstanceWithCookie(mContext);
                Request.Builder builder = new Request.Builder();

                // The path depends on the login mode: 1 uses the no-login path, 3 the
                // auth/user/deli path, and 2 or any other value the user path. requestUrl is
                // joined without a separator, so it has to carry its own trailing slash.
                switch (SDKConfig.getLoginMode()) {
                    case 1:
                        builder.url(requestUrl + "auth/nologin;jus_duplex=down");
                        break;
                    case 2:
                        builder.url(requestUrl + "auth/user;jus_duplex=down");
                        break;
                    case 3:
                        builder.url(requestUrl + "auth/user/deli;jus_duplex=down");
                        break;
                    default:
                        builder.url(requestUrl + "auth/user;jus_duplex=down");
                        break;
                }

                Request request = builder.build();

                // Each pass sends one blocking request and goes straight into the next, so only
                // the time each call takes paces the loop.
                while (isRunning) {
                    Call call = client.newCall(request);
                    Response response;
                    try {
                        response = call.execute();
                    } catch (Exception e) {
                        LogUtil.e(e.toString());
                        // Whatever message text this error carries, code -1 is not read as 404, so
                        // onError answers it with researchLocal.
                        EmitterUtils.onError(emitter, -1);
                        return;
                    }

                    // A disposed emitter means stop or a newer start has taken over; the response
                    // is closed and this thread exits without touching the shared flags.
                    if (emitter.isDisposed()) {
                        LogUtil.e("Down Channel stop");
                        response.close();
                        return;
                    }

                    int code = response.code();
                    // Any status other than 200 ends the loop and passes that status to onError,
                    // so a 404 can be handled apart from other failures.
                    if (code != 200) {
                        LogUtil.i("ret: code = " + code);
                        response.close();
                        EmitterUtils.onError(emitter, code);
                        return;
                    }

                    Message message = Message.obtain();
                    message.what = DOWN_CHANNEL_HANDLE;
                    // The body is handed over unclosed, so the listener owns it and has to close
                    // it.
                    message.obj = response.body();
                    myHandler.sendMessage(message);

                    // The init message is queued only once per reset of notInit, after the first
                    // body has been posted.
                    isConnected = true;
                    if (notInit) {
                        LogUtil.i("down channel init complete");
                        myHandler.sendEmptyMessage(DOWN_CHANNEL_INIT_COMPLETE);
                        notInit = false;
                    }
                }
            }
        }).subscribeOn(Schedulers.newThread()).subscribe(new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {
                // The loop's disposable is tracked here; the size checks in researchLocal and
                // waitAndStart depend on it.
                compositeDisposable.add(d);
            }

            @Override
            public void onNext(ResponseBody responseBody) {

            }

            @Override
            public void onError(Throwable e) {
                LogUtil.i("connect error : " + e.getMessage());
                isConnected = false;
                // Emptying the set lets the delayed restart guard see size 0 and reconnect.
                compositeDisposable.clear();

                // A digits-only message is read as an HTTP status. A 404 clears the auth cookie,
                // tells the listener, marks init pending and retries the same url after one
                // second. Any other status, or a non-numeric message, re-resolves the service and
                // retries after three seconds.
                if (TextUtils.isDigitsOnly(e.getMessage())) {
                    if (Integer.parseInt(e.getMessage()) != 404) {
                        researchLocal();
                    } else {
                        CookieHelper.getInstance().clearAuthCookie();

                        downChannelListener.onCookieClear();
                        notInit = true;
                        waitAndStart();
                    }
                } else {
                    researchLocal();
                }

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Called on the main thread after the first successful response that follows init, stop,
     * restart or a 404.
     */
    public interface onDownChannelInitListener {
        void initComplete();
    }

    /**
     * onReceiveMessage gets each 200 body on the main thread; onCookieClear is called after
     * restart or after a 404 drops the auth cookie.
     */
    public interface OnDownChannelListener {
        void onReceiveMessage(ResponseBody body);

        void onCookieClear();
    }

    /**
     * Polled once per round by checkConnect when checkLogin is true.
     */
    public interface OnCheckLoginListener {
        boolean isLogin();
    }


    /**
     * Makes the loop exit at its next check and clears the auth cookie, so the next start sends no
     * old auth cookie; requestUrl and mGroupId are kept.
     */
    public void stop() {
        notInit = true;
        isConnected = false;
        isRunning = false;
        compositeDisposable.clear();
        CookieHelper.getInstance().clearAuthCookie();
    }

}

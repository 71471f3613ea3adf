/*
 * A single process-wide instance that sends pan-tilt commands through the DeviceApi built in
 * setDevice and reports each outcome to the listener on the main thread. setDevice must come
 * first, because both senders use deviceApi and listener. movieOnce runs two blocking requests in
 * order (run, then stop) on an io thread. setPtz sends one reactive request. Each sender first
 * clears its own CompositeDisposable, so a new call cancels any earlier request of the same kind
 * that is still pending.
 */
package com.taltalia.qvweb.device;

import com.taltalia.publico.entity.QvDevice;
import com.taltalia.publico.utils.LogUtil;
import com.taltalia.qvweb.device.api.DeviceApi;
import com.taltalia.qvweb.device.api.OnPTZRunningListener;
import com.taltalia.qvweb.device.bean.requset.Envelope;
import com.taltalia.qvweb.device.bean.respond.ComRes;
import com.taltalia.qvweb.publico.utils.RetrofitUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.InterruptedIOException;

public class PTZHelper {

    private PTZHelper(){}

    private DeviceApi deviceApi;

    private OnPTZRunningListener listener;
    private volatile long time = 0;
    private volatile boolean isRun = false;
    private volatile boolean isFirstRun = true;

    /**
     * Kept separate from compositeOnceDisposable so that clearing one kind of request never
     * cancels the other.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();
    private CompositeDisposable compositeOnceDisposable = new CompositeDisposable();

    public static PTZHelper getInstance() {
        return PTZHelper.SingletonHolder.instance;
    }

    private static class SingletonHolder {
        private static final PTZHelper instance = new PTZHelper();
    }

    public void setDevice(QvDevice qvDevice,OnPTZRunningListener listener) {
        this.listener = listener;
        this.deviceApi = RetrofitUtil.getDirectDeviceApi(qvDevice);
    }

    public void movieOnce(Envelope run, Envelope stop){
        // Disposing a running sequence can interrupt its blocking execute(); the
        // InterruptedIOException handlers below treat that as cancellation.
        compositeOnceDisposable.clear();
        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
                LogUtil.i("move");
                try {
                    if (!deviceApi.setPTZ(run).execute().isSuccessful()) {
                        throw new Exception("move fail");
                    }
                } catch (InterruptedIOException e) {
                    // An interrupted call counts as a cancellation only when the emitter was
                    // already disposed; otherwise it is a real I/O failure and is rethrown to
                    // onError.
                    if (!emitter.isDisposed()) throw e;
                    LogUtil.i("move stop");
                    emitter.onComplete();
                    return;
                }
                LogUtil.i("move complete");

                LogUtil.i("stop");
                try {
                    // The stop envelope is sent only after run succeeded; if run fails, stop is
                    // never sent.
                    if (!deviceApi.setPTZ(stop).execute().isSuccessful()) {
                        throw new Exception("stop fail");
                    }
                } catch (InterruptedIOException e) {
                    if (!emitter.isDisposed()) throw e;
                    LogUtil.i("stop stop");
                    emitter.onComplete();
                    return;
                }

                LogUtil.i("stop complete");
                // "ok" is emitted only after both requests succeed, so onSuccess fires at most
                // once per move.
                emitter.onNext("ok");
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Observer<Object>() {
            @Override
            public void onSubscribe(Disposable d) {
                compositeOnceDisposable.add(d);
            }

            @Override
            public void onNext(Object o) {
                listener.onSuccess();
            }

            @Override
            public void onError(Throwable e) {
                LogUtil.i("move once fail" + e.getMessage());
                // A message containing "connect time out" gives -2; any other error, including one
                // with a null message, gives -1.
                if(e.getMessage() != null && e.getMessage().contains("connect time out")){
                    listener.onFail(-2);
                }else{
                    listener.onFail(-1);
                }
            }

            @Override
            public void onComplete() {

            }
        });

    }

    public void setPtz(Envelope ptz){
        // Clearing happens before the null check, so a pending request is cancelled even when no
        // device API is set.
        compositeDisposable.clear();
        if(deviceApi==null)return;
        deviceApi.setPTZ2(ptz)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Observer<ComRes>() {
            @Override
            public void onSubscribe(Disposable d) {
                compositeDisposable.add(d);
            }

            @Override
            public void onNext(ComRes comRes) {
                LogUtil.i("set success");
                listener.onSuccess();
            }

            @Override
            public void onError(Throwable e) {
                LogUtil.i("set fail " + e.getMessage());
                if(e.getMessage() != null && e.getMessage().contains("connect time out")){
                    listener.onFail(-2);
                }else{
                    listener.onFail(-1);
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }
}

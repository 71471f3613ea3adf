/*
 * Bridges RxJava observables to the listener callbacks. Each source is subscribed on the io
 * scheduler and delivers on the Android main thread, and any error becomes a numeric result code.
 * load wraps each value in a QvResult with code 0, loadSimple passes integer values through, and
 * both report failures through reportError.
 */
package app.device;

import android.text.TextUtils;

import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.publico.entity.QvResult;
import com.taltalia.publico.utils.LogUtil;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeoutException;

public class ObservableLoader {

    public static void loadSimple(SimpleLoadListener listener, Observable<Integer> o) {
        o.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(createSimpleObserver(listener));
    }

    public static <T> void load(LoadListener<T> listener, Observable<T> o) {
        o.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(createObserver(listener));
    }

    public static <T> Observer<T> createObserver(LoadListener<T> listener) {
        return new Observer<T>() {

            // One QvResult per observer, reused by every onNext. A stream that emits twice hands
            // the listener the same object twice, with new contents each time.
            QvResult<T> result = new QvResult<>();
            @Override
            public void onSubscribe(Disposable d) { }

            @Override
            public void onNext(T value) {
                result.setCode(0);
                result.setResult(value);
                listener.onResult(result);
            }

            @Override
            public void onError(Throwable e) {
                reportError(e, listener);
            }

            // A stream that completes without emitting never calls the listener.
            @Override
            public void onComplete() { }
        };
    }

    public static Observer<Integer> createSimpleObserver(SimpleLoadListener listener) {
        return new Observer<Integer>() {
            @Override
            public void onSubscribe(Disposable d) { }

            @Override
            public void onNext(Integer value) {
                listener.onResult(value);
            }

            @Override
            public void onError(Throwable e) {
                reportError(e, listener);
            }

            @Override
            public void onComplete() { }
        };
    }

    /**
     * Adapts a SimpleLoadListener so it receives only the mapped code.
     */
    public static void reportError(Throwable error, SimpleLoadListener listener) {
        reportError(error, new LoadListener<Object>() {
            @Override
            public void onResult(QvResult<Object> result) {
                listener.onResult(result.getCode());
            }
        });
    }

    public static <T> void reportError(Throwable error, LoadListener<T> listener) {
        LogUtil.printStackTrace(error);
        int code;
        // A TimeoutException gives -10012, and a message containing "timed out" gives -10011.
        // Otherwise the message is parsed as the code, so "-10020" gives -10020. A null or
        // non-numeric message makes parseInt throw, which gives -1.
        if (error instanceof TimeoutException) {
            code = -10012;
        } else {
            try {
                String msg = error.getMessage();
                // the message is either a timeout text or a numeric error code
                if (!TextUtils.isEmpty(msg) && msg.contains("timed out")) {
                    code = -10011;
                } else {
                    code = Integer.parseInt(error.getMessage());
                }
            } catch (Exception e) {
                LogUtil.e(e.getMessage());
                code = -1;
            }
        }
        // The result carries only the code, with no payload.
        listener.onResult(new QvResult<>(code));
    }
}

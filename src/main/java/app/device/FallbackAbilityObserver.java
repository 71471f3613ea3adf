/*
 * Handles the answer to the second ability request, sent with the fallback parameters after the
 * first answer reported no support for the encrypted protocol. It reuses the first observer's
 * device, listener, handler and retry callback. A second unsupported answer ends with -1.
 * Otherwise the device is marked CGI type 2, and on code 0 its converted ability string is stored
 * and the handler runs.
 */
package app.device;

import com.taltalia.core.QvDeviceCgiCtrlCore;
import com.taltalia.publico.entity.QvResult;
import com.taltalia.qvweb.device.bean.respond.SystemAbilityInfoResp;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

class FallbackAbilityObserver implements Observer<SystemAbilityInfoResp> {
    final CgiTypeObserver observer;

    FallbackAbilityObserver(CgiTypeObserver observer) {
        this.observer = observer;
    }

    @Override
    public void onSubscribe(@NonNull Disposable d) {
    }

    @Override
    public void onNext(@NonNull SystemAbilityInfoResp systemAbilityInfoResp) {
        try {
            int ret = QvDeviceCgiCtrlCore.convertCgiError(systemAbilityInfoResp.getBody().getError());
            if (QvDeviceCgiCtrlCore.isNoSupportEncryptProtocol(systemAbilityInfoResp)) {
                // No third attempt is made; the listener gets -1 directly rather than through
                // reportError.
                observer.listener.onResult(new QvResult<>(-1));
            } else {
                observer.device.setCgiType(2);
                if (ret == 0) {
                    String result = QvDeviceCgiCtrlCore.convertToTransparentAbility(systemAbilityInfoResp.getBody().getContent().getSystem().getAbility(),
                            2, observer.device.getCgiScheme());
                    observer.device.setTransparentBasedata(result);
                    observer.handler.checkDevice(observer.device, observer.countCallback);
                } else {
                    observer.listener.onResult(new QvResult<>(ret));
                }
            }
        } catch (Exception e) {
            observer.connector.reportError(e, observer.listener);
        }
    }

    @Override
    public void onError(@NonNull Throwable e) {
        observer.connector.reportError(e, observer.listener);
    }

    @Override
    public void onComplete() {

    }
}

/*
 * Handles the answer to the first system-ability request that checkSystemAbility sends while
 * settling a device's CGI type. If the answer reports no support for the encrypted protocol,
 * FallbackRequestFunction builds a second request and FallbackAbilityObserver handles its answer,
 * reading this object's package-private fields. Otherwise the device is marked CGI type 1. On code
 * 0 the device also gets its converted ability string, and then the handler runs with the shared
 * retry callback.
 */
package app.device;

import com.taltalia.core.QvDeviceCgiCtrlCore;
import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.publico.entity.QvResult;
import com.taltalia.publico.utils.LogUtil;
import com.taltalia.qvweb.device.bean.respond.SystemAbilityInfoResp;
import com.taltalia.qvweb.publico.utils.RetrofitUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import app.device.presenter.DeviceCheckHandler;
import app.device.presenter.DeviceCheckHandler.CountCallback;

class CgiTypeObserver implements Observer<SystemAbilityInfoResp> {
    final DeviceConnector connector;
    final QvDevice device;
    final LoadListener listener;
    final DeviceCheckHandler handler;
    final CountCallback countCallback;

    CgiTypeObserver(DeviceConnector connector, QvDevice device, LoadListener listener, DeviceCheckHandler handler, CountCallback countCallback) {
        this.connector = connector;
        this.device = device;
        this.listener = listener;
        this.handler = handler;
        this.countCallback = countCallback;
    }

    @Override
    public void onSubscribe(@NonNull Disposable d) {
    }

    @Override
    public void onNext(@NonNull SystemAbilityInfoResp systemAbilityInfoResp) {
        try {
            // This value is read only on the non-fallback path. Code 0 leads to the handler, and
            // any other value goes to the listener as its code.
            int v2Ret = QvDeviceCgiCtrlCore.convertCgiError(systemAbilityInfoResp.getBody().getError());
            if (QvDeviceCgiCtrlCore.isNoSupportEncryptProtocol(systemAbilityInfoResp)) { // 不支持加密协议时改用第 2 版 CGI 请求
                RetrofitUtil.getDeviceApi(device).flatMap(new FallbackRequestFunction(this)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new FallbackAbilityObserver(this));
            } else {
                // The type is set even when v2Ret is non-zero, so a later checkCgiScheme no longer
                // sees cgiType 0.
                device.setCgiType(1);
                if (v2Ret == 0) {
                    String result = QvDeviceCgiCtrlCore.convertToTransparentAbility(systemAbilityInfoResp.getBody().getContent().getSystem().getAbility(), 1, device.getCgiScheme());
                    device.setTransparentBasedata(result);
                    handler.checkDevice(device, countCallback);
                } else {
                    listener.onResult(new QvResult<>(v2Ret));
                }
            }

        } catch (Exception e) {
            // Any exception while reading the response, including one from the getter chain, is
            // turned into a code by reportError.
            LogUtil.e("checkCgiType fail");
            connector.reportError(e, listener);
        }
    }

    @Override
    public void onError(@NonNull Throwable e) {
        connector.reportError(e, listener);
    }

    @Override
    public void onComplete() {

    }
}

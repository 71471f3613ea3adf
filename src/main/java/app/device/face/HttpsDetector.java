package app.device.face;

import com.taltalia.core.QvDeviceCtrlCore;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.publico.utils.LogUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.schedulers.Schedulers;

/**
 * Asks a device whether its CGI runs over https.
 */
public class HttpsDetector {

    private static class SingletonHolder {
        private static final HttpsDetector instance = new HttpsDetector();
    }

    private HttpsDetector() {
    }

    public static HttpsDetector getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * logs in to the device at its current address and port
     *
     * @return 0 for http, above 0 for https, below 0 when the device could not be asked
     */
    public Observable<Integer> queryHttpsUsage(final QvDevice device) {
        return Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> emitter) throws Exception {
                QvDeviceCtrlCore ctrlCore = new QvDeviceCtrlCore(device);
                int ret = ctrlCore.openDevice();
                if (ret == 0) {
                    ret = ctrlCore.queryIsUseHttps(!device.isLanConnect());
                    ctrlCore.closeDevice();
                }
                LogUtil.i("query https usage: " + device.getUmid() + " = " + ret);
                emitter.onNext(ret);
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io());
    }
}

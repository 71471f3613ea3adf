/*
 * Implements the device service by calling the QvUserAuthCore singleton directly and turning its
 * callbacks into results for the caller's listeners. Device lists come back through a fail/success
 * callback pair that fills a QvResult. Sub-device lists go through the inherited execute helper.
 * Dynamic-password requests report only a code. One shared instance is created lazily through a
 * holder class, and setDeviceInfoChangeListener forwards devices pushed by the core to the given
 * callback.
 */
package app.account.session;

import com.taltalia.core.QvUserAuthCore;
import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.common.SDKConfig;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.publico.entity.QvResult;
import com.taltalia.publico.utils.LogUtil;
import com.taltalia.qvweb.device.entity.QvDeviceAttachmentInfo;

import java.util.List;

import app.device.DeviceManager;
import app.device.api.DeviceService;
import app.device.presenter.BaseRequestPresenter;

public class LegacyDeviceService extends BaseRequestPresenter implements DeviceService {

    /**
     * The holder class is loaded only on the first getInstance call, so the JVM's
     * class-initialization rules build the instance once, lazily and without explicit locking.
     */
    private static class InstanceHolder {
        private static final LegacyDeviceService instance = new LegacyDeviceService();
    }

    public void setDeviceInfoChangeListener(final DeviceManager.DeviceCallback callback) {
        // Registers a receiver for dynamic-password pushes; failures are only logged, so the
        // callback hears about successful pushes only.
        QvUserAuthCore.getInstance().receiveDevDynamicPwd(new QvUserAuthCore.DevDynamicPwdGetCallBack() {
            @Override
            public void onFail(int i) {
                LogUtil.i("onFail error: " + i);
            }

            @Override
            public void onResult(QvDevice qvDevice) {
                callback.onDevice(qvDevice);
            }
        });
    }

    private LegacyDeviceService() {

    }

    public static LegacyDeviceService getInstance() {
        return InstanceHolder.instance;
    }

    @Override
    public void loadDeviceList(LoadListener<List<QvDevice>> listener) {
        final QvResult<List<QvDevice>> qvResult = new QvResult<>();
        // The two SDKConfig flags are sent as 1 or 0 and choose whether directly shared devices
        // and sub-shared devices are included.
        QvUserAuthCore.getInstance().getDevList(SDKConfig.DIRECT_SHARE_DEVICE ? 1 : 0,
                SDKConfig.ACCEPT_SUB_SHARE ? 1 : 0, new QvUserAuthCore.GetDevListCallBack() {
                    @Override
                    public void onFail(int error) {
                        // On failure the result carries only the error code and no list.
                        qvResult.setCode(error);
                        listener.onResult(qvResult);
                    }

                    @Override
                    public void onGetDevList(List<QvDevice> list) {
                        // Code 0 marks success, and the list from the core is passed on as the
                        // result.
                        qvResult.setCode(0);
                        qvResult.setResult(list);
                        listener.onResult(qvResult);
                    }
                });
    }

    @Override
    public void loadSubDeviceList(List<String> upMIds, LoadListener<List<QvDeviceAttachmentInfo>> listener) {
        // Hands the core's sub-device request to the inherited execute, which delivers its outcome
        // to the listener.
        execute(listener, QvUserAuthCore.getInstance().getSubDeviceList(upMIds));
    }

    @Override
    public void loadDynamicPwd(String upMid, SimpleLoadListener listener) {
        // The request is built from a new QvDevice that carries only the given id.
        QvDevice qvDevice = new QvDevice();
        qvDevice.setUmid(upMid);
        QvUserAuthCore.getInstance().getDevDynamicPwd(qvDevice, new QvUserAuthCore.DevDynamicPwdGetCallBack() {
            @Override
            public void onFail(int i) {
                listener.onResult(i);
            }

            @Override
            public void onResult(QvDevice qvDevice) {
                // Success is reported as code 0, and the returned device is discarded.
                listener.onResult(0);
            }
        });
    }
}

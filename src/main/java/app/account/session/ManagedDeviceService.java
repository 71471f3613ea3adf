/*
 * Implements the same device service through LoginManager, which sends web requests and parses
 * typed responses. Each load builds a request with the request helpers and sends it with
 * sendRequestWithOption. It then converts the parsed response into the list type the caller's
 * listener expects, passing failure codes through unchanged. Dynamic passwords and device change
 * notifications are handed to LoginManager as they are. One lazily created instance is shared
 * through a holder class.
 */
package app.account.session;

import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.common.SDKConfig;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.publico.entity.QvResult;
import com.taltalia.publico.utils.QvDeviceHelper;
import com.taltalia.qvweb.device.entity.QvDeviceAttachmentInfo;
import com.taltalia.qvweb.userauth.UserAuthJsonRequestHelper;
import com.taltalia.qvweb.userauth.UserAuthRequestHelper;
import com.taltalia.qvweb.userauth.bean.json.response.GetSubDeviceListResp;
import com.taltalia.qvweb.userauth.bean.response.DeviceListResp;

import java.util.List;

import app.device.DeviceManager;
import app.device.api.DeviceService;

public class ManagedDeviceService implements DeviceService {

    /**
     * Captured when the single instance is constructed, so every call goes through this one
     * LoginManager.
     */
    LoginManager manager = LoginManager.getInstance();
    private static class InstanceHolder {
        private static final ManagedDeviceService instance = new ManagedDeviceService();
    }

    public void setDeviceInfoChangeListener(DeviceManager.DeviceCallback callback) {
        manager.setOnDeviceInfoChangeListener(callback);
    }

    private ManagedDeviceService() {

    }

    public static ManagedDeviceService getInstance() {
        return InstanceHolder.instance;
    }

    @Override
    public void loadDeviceList(final LoadListener<List<QvDevice>> listener) {
        // Both the caller's listener and an adapter are passed; the adapter maps the parsed
        // DeviceListResp to a plain device list before the caller sees it.
        manager.sendRequestWithOption(
                UserAuthRequestHelper.getDevList(SDKConfig.DIRECT_SHARE_DEVICE ? 1 : 0, SDKConfig.ACCEPT_SUB_SHARE ? 1 : 0),
                false, DeviceListResp.class,
                listener, new LoadListener<DeviceListResp>() {
                    @Override
                    public void onResult(QvResult<DeviceListResp> qvResult) {
                        // A failed response becomes a result holding only its code, and conversion
                        // is skipped.
                        if (!qvResult.retSuccess()) {
                            listener.onResult(new QvResult<List<QvDevice>>(qvResult.getCode()));
                            return;
                        }

                        // QvDeviceHelper turns the parsed response into QvDevice objects.
                        List<QvDevice> devList = QvDeviceHelper.getInstance().getDeviceList(qvResult.getResult());
                        listener.onResult(new QvResult<List<QvDevice>>(devList));
                    }
                });
    }

    @Override
    public void loadDynamicPwd(String upMid, SimpleLoadListener listener) {
        manager.requestDevDynamicPwd(upMid, listener);
    }

    @Override
    public void loadSubDeviceList(List<String> upMIds, final LoadListener<List<QvDeviceAttachmentInfo>> listener) {
        manager.sendRequestWithOption(
                UserAuthJsonRequestHelper.getSubDeviceList(upMIds, SDKConfig.ACCEPT_SUB_SHARE ? 1 : 0), false,
                GetSubDeviceListResp.class, listener, new LoadListener<GetSubDeviceListResp>() {
                    @Override
                    public void onResult(QvResult<GetSubDeviceListResp> qvResult) {
                        if (!qvResult.retSuccess()) {
                            listener.onResult(new QvResult<List<QvDeviceAttachmentInfo>>(qvResult.getCode()));
                            return;
                        }
                        List<QvDeviceAttachmentInfo> result = QvDeviceHelper.getInstance().getAttachmentInfo(qvResult.getResult());
                        // A null conversion is reported as code -1 rather than as a success with
                        // no list, so a successful response that the helper cannot turn into
                        // attachment info reaches the caller as -1.
                        listener.onResult(result != null ?
                                new QvResult<>(result) : new QvResult<List<QvDeviceAttachmentInfo>>(-1));
                    }
                });
    }

}

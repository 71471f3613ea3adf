/*
 * Lists scanned Wi-Fi networks and connects the phone to one the user picks. onScan shows the
 * model's scan list or, if it is empty, an error whose second line depends on location service.
 * onSelect connects with an empty password only when QvWifiUtil reports the network as existing
 * and connectable, and otherwise shows its detail. onConnect2 connects with a given code and saves
 * it through the model on success. Both connect paths store connectedSsid when the callback
 * reports code -2, and onLoad checks that value against the current network.
 */
package app.device.add.wifi;

import android.net.wifi.ScanResult;

import app.device.contract.WifiModel;
import app.device.contract.WifiPresenter;
import app.device.contract.WifiView;

import com.fermax.wibox.R;
import com.velvelix.mvpart.mvp.BasePresenter;
import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.qvlib.util.QvNetUtil;
import com.taltalia.qvlib.util.QvWifiUtil;
import com.taltalia.ubell.publico.base.PresenterObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

public class WifiListPresenter extends BasePresenter<WifiModel, WifiView> implements WifiPresenter {

    /**
     * Real SSID of the last network whose connect callback ended with code -2; it stays null until
     * then and is read only by onLoad.
     */
    private String connectedSsid = null;

    public WifiListPresenter(WifiModel model, WifiView view) {
        super(model, view);
    }

    private void showWifiDetail(ScanResult result) {
        if (isViewAttached()) {
            getV().showWifi(result);
        }
    }

    @Override
    public void onScan() {
        getV().showSuccess();
        getM().scanWifiList().observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PresenterObserver<List<ScanResult>>(mDisposable, this) {
                    @Override
                    public void handleNext(List<ScanResult> results) {
                        getV().hideScanProgress();
                        // For an empty list, key_network_unavailable is joined with a second line.
                        // With location off that line is key_wifi_config_hint and the
                        // location-settings request is also shown; with location on it is
                        // key_device_add_open_location.
                        if(results.size()>0){
                            getV().showWifiList(results);
                        }else{
                            boolean locationEnabled = QvWifiUtil.CheckLocationService();
                            String errorMessage = getV().getActivity().getString(R.string.key_network_unavailable) +"\n"+
                                    (!locationEnabled ?
                                        getV().getActivity().getString(R.string.key_wifi_config_hint) :
                                        getV().getActivity().getString(R.string.key_device_add_open_location)
                                    );
                            getV().showError(errorMessage);
                            if(!locationEnabled){
                                QvWifiUtil.DisplayLocationSettingsRequest(getV().getActivity());
                            }
                        }
                    }

                    @Override
                    public void handleError(Throwable e) {
                        // A scan error only hides the progress; no message reaches the view.
                        getV().hideScanProgress();
                    }
                });
    }

    @Override
    public void onLoad() {
        // The empty state is shown only if a -2 result was recorded and the phone is now on that
        // SSID; a null value or a different network leaves the view as it is.
        if (null != connectedSsid && connectedSsid.equals(QvNetUtil.getCurrentWifiName())) {
            getV().showEmpty();
        }
    }

    @Override
    public void onSelect(final ScanResult result) {
        // Both checks must pass before a connection is tried; failing either one goes straight to
        // showWifiDetail.
        boolean exist = QvWifiUtil.getInstance().isWifiExist(result);
        LogUtil.i("is exist: " + exist);
        if (exist) {
            boolean connectable = QvWifiUtil.getInstance().isConnectAble(result);
            LogUtil.i("connect able: " + connectable);
            if (connectable) {
                getV().showLoading();
                QvWifiUtil.getInstance().connectTargetWifi(mContext, result, "", true,
                        new QvWifiUtil.CallBack() {
                    @Override
                    public void onConnect() {
                        // The network is marked connectable before the attach check, so the flag
                        // is set even if the view is gone.
                        QvWifiUtil.getInstance().setConnectAble(result, true);
                        if (!isViewAttached()) {
                            return;
                        }
                        getV().hideLoading();
                        getV().showEmpty();
                    }

                    @Override
                    public void onDisConnect(int code) {
                        getV().hideLoading();
                        // Code -2 keeps the network connectable, stores its real SSID in
                        // connectedSsid and shows showResult(false, ssid). Any other code marks it
                        // not connectable and falls back to the detail view.
                        if (code != -2) {
                            QvWifiUtil.getInstance().setConnectAble(result, false);
                            showWifiDetail(result);
                        } else {
                            QvWifiUtil.getInstance().setConnectAble(result, true);
                            connectedSsid = QvWifiUtil.GetRealSsid(result.SSID);
                            if (isViewAttached()) {
                                getV().showResult(false, QvWifiUtil.GetRealSsid(result.SSID));
                            }
                        }
                    }
                });
            } else {
                showWifiDetail(result);
            }
        } else {
            showWifiDetail(result);
        }
    }

    @Override
    public void onConnect2(final ScanResult result,final String code) {
        getV().showLoading();
        // Unlike onSelect, this passes the user's code as the password along with two false flags,
        // and the password is saved only from onConnect.
        QvWifiUtil.getInstance().connectTargetWifi(mContext, result, code, false, false,
                new QvWifiUtil.CallBack() {
                    @Override
                    public void onConnect() {
                        QvWifiUtil.getInstance().setConnectAble(result, true);
                        getM().saveWifi(QvWifiUtil.GetRealSsid(result.SSID), code);
                        if (!isViewAttached()) {
                            return;
                        }
                        getV().hideLoading();
                        getV().showEmpty();
                    }

                    @Override
                    public void onDisConnect(int code) {
                        // Every disconnect first marks the network not connectable. Code -2 flips
                        // it back and records connectedSsid, giving showResult(false, ssid), while
                        // other codes give showResult(true, ssid).
                        QvWifiUtil.getInstance().setConnectAble(result, false);
                        if (!isViewAttached()) {
                            return;
                        }
                        getV().hideLoading();
                        if (code != -2) {
                            getV().showResult(true, QvWifiUtil.GetRealSsid(result.SSID));
                        } else {
                            connectedSsid = QvWifiUtil.GetRealSsid(result.SSID);
                            QvWifiUtil.getInstance().setConnectAble(result, true);
                            getV().showResult(false, QvWifiUtil.GetRealSsid(result.SSID));
                        }
                    }
                });
    }

}

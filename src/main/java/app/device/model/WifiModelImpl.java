/*
 * Delegates Wi-Fi scanning to a utility, passing true. It stores a password through the app
 * config's secure-value setter, keyed by the account string.
 */
package app.device.model;

import android.net.wifi.ScanResult;

import app.device.contract.WifiModel;

import com.velvelix.mvpart.mvp.BaseModel;
import com.taltalia.qvlib.util.QvWifiUtil;
import com.taltalia.ubell.publico.util.AppConfig;

import io.reactivex.Observable;

import java.util.List;

public class WifiModelImpl extends BaseModel implements WifiModel {
    @Override
    public Observable<List<ScanResult>> scanWifiList() {
        return QvWifiUtil.getInstance().getWifiList(true);
    }

    @Override
    public void saveWifi(String account, String pwd) {
        AppConfig.getDefaultInstance().setSecureValue(account,pwd);
    }
}

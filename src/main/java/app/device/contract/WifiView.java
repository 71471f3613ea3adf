/*
 * Declares Wi-Fi screen callbacks for loading, empty and success states. It also covers the
 * scanned list, a chosen network, errors, connection results and hiding scan progress.
 */
package app.device.contract;

import android.net.wifi.ScanResult;

import com.velvelix.mvpart.mvp.IView;

import java.util.List;

public interface WifiView extends IView {

    void showLoading();
    void showEmpty();
    void showSuccess();
    void showWifiList(List<ScanResult> wifiList);
    void showError(String errorMsg);
    void showWifi(ScanResult wifi);
    void showResult(boolean success,String errorMsg);
    void hideScanProgress();

}

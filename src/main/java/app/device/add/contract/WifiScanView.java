/*
 * Declares view callbacks for the Wi-Fi scan screen: the enabled state, the list of Android
 * ScanResult entries, connecting progress, failure, hiding loading, and sending credentials.
 */
package app.device.add.contract;

import android.net.wifi.ScanResult;

import com.velvelix.mvpart.mvp.IView;

import java.util.List;

public interface WifiScanView extends IView {

    void setWifiEnabled(boolean isEnabled);

    void showFailed();

    void showWifiList(List<ScanResult> wifiList);

    void showConnecting();

    void hideLoading3();

    void sendWifi(String ssid, String password);

}

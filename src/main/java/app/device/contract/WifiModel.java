/*
 * Declares model calls that scan nearby Wi-Fi networks and store an account together with its
 * password.
 */
package app.device.contract;

import android.net.wifi.ScanResult;

import com.velvelix.mvpart.mvp.IModel;

import io.reactivex.Observable;

import java.util.List;

public interface WifiModel extends IModel {
    Observable<List<ScanResult>> scanWifiList();
    void saveWifi(String account,String pwd);
}

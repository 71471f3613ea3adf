/*
 * Declares presenter actions that load, rescan, select a network and connect to it with a
 * password.
 */
package app.device.contract;

import android.net.wifi.ScanResult;

import com.velvelix.mvpart.mvp.IPresenter;

public interface WifiPresenter extends IPresenter {
    void onLoad();
    void onScan();
    void onSelect(ScanResult wifi);
    void onConnect2(ScanResult wifi,String pwd);
}

/*
 * Screen that lets the user choose how to add a device. When the inherited deviceAddInfo is null,
 * either add button launches the QR scanner in mode 1 instead. Otherwise the access-point button
 * stores add type 0 and passes the info to the presenter. The presenter's outcome comes back
 * through showApConnected, which opens router info, or showApConnectFailed, which opens manual
 * Wi-Fi handling. The voice button stores add type 1 and goes straight to router info, and a third
 * button opens the online-type chooser.
 */
package com.taltalia.ubell.device.add.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.device.add.contract.AddDevicePresenter;
import app.device.add.contract.AddDeviceView;
import app.device.add.model.ConfigModelImpl;
import device.wifi.config.WifiSearchPresenter;

import butterknife.OnClick;

import com.fermax.wibox.R;
import com.taltalia.qvlib.util.QvPermissionUtils;
import com.taltalia.ubell.publico.base.TitlebarBaseDeviceAddActivity;

public class DAAddTypeActivity extends TitlebarBaseDeviceAddActivity<AddDevicePresenter> implements AddDeviceView {

    @OnClick({R.id.bt_add_ap,R.id.bt_add_voice})
    public void onViewClicked(View view) {
        if (deviceAddInfo == null) {
            // opened from the device tab: the new device's QR code gives its UID first
            scanNewDevice();
            return;
        }
        switch (view.getId()) {
            case R.id.bt_add_ap:
                // The mode is set before addDevice so the presenter receives info that is already
                // marked as an access-point add.
                deviceAddInfo.setAddType(0);
                getP().addDevice(deviceAddInfo);
                break;
            case R.id.bt_add_voice:
                deviceAddInfo.setAddType(1);
                startActivity(DARouterInfoActivity.class);
                break;
        }
    }

    /**
     * Called by the presenter when the access-point connection fails; the user goes to manual
     * Wi-Fi handling instead of router info.
     */
    @Override
    public void showApConnectFailed() {
        startActivity(DANewHandleWifiActivity.class);
    }

    @Override
    public void showApConnected() {
        startActivity(DARouterInfoActivity.class);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        initTitleWithBack(getString(R.string.key_device_add));
        setRightCancelButton();
        // This button is wired by hand here rather than through the binding class, so
        // onViewClicked never sees it.
        findViewById(R.id.bt_add_online).setOnClickListener(v -> startActivity(DAOnlineTypeChooseActivity.class));
    }

    private void scanNewDevice() {
        // The scanner opens only after camera permission is granted; on denial nothing happens
        // here.
        QvPermissionUtils.launchCamera(mContext, new QvPermissionUtils.SimpleRequestPermission(mContext) {
            @Override
            public void onRequestPermissionSuccess() {
                Intent intent = new Intent(mContext, DACaptureActivity.class);
                // Mode 1 makes DACaptureActivity parse the scan as a device URL and open the
                // product introduction screen with the parsed info.
                intent.putExtra("scan_mode", 1);
                startActivity(intent);
            }
        });
    }

    @Override
    public AddDevicePresenter createPresenter() {
        // The presenter receives a ConfigModelImpl and this activity as its AddDeviceView, so its
        // callbacks land in showApConnected and showApConnectFailed.
        return new WifiSearchPresenter(new ConfigModelImpl(),this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_da_add_type;
    }
}

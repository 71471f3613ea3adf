package com.taltalia.ubell.device.add.view;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;

import com.fermax.wibox.R;
import com.velvelix.mvpart.mvp.IPresenter;
import com.taltalia.qvlib.util.QvNetUtil;
import com.taltalia.ubell.publico.account.DeviceManager;
import com.taltalia.ubell.publico.base.TitlebarBaseDeviceAddActivity;

/**
 * The phone could not join the device's hotspot by itself: the user joins it in the system Wi-Fi settings, then
 * next goes on to the router choice (DARouterInfoActivity), or back to the configuration (DAWifiSetActivity) when
 * started with intent_handle_wifi_and_back.
 */
public class DANewHandleWifiActivity extends TitlebarBaseDeviceAddActivity<IPresenter> {

    @Override
    public int getLayoutId() {
        return R.layout.activity_da_new_handle_wifi;
    }

    @Override
    public IPresenter createPresenter() {
        return null;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        initTitleWithBack(getString(R.string.key_wifi_setup));
        setRightCancelButton();
        findViewById(R.id.bt_go_setting).setOnClickListener(v -> startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS)));
        findViewById(R.id.bt_next).setOnClickListener(v -> onNextClick());
    }

    private void onNextClick() {
        String ssid = QvNetUtil.getCurrentWifiName();
        if (!DeviceManager.getInstance().isSameLastFourChars(deviceAddInfo.getUid(), ssid)) {
            showMessage(R.string.key_connect_fail);
            return;
        }
        deviceAddInfo.setApName(ssid);
        boolean back = getIntent().getBooleanExtra("intent_handle_wifi_and_back", false);
        startActivity(back ? DAWifiSetActivity.class : DARouterInfoActivity.class);
        finish();
    }
}

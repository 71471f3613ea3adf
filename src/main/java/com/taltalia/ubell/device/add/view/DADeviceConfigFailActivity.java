package com.taltalia.ubell.device.add.view;

import android.os.Bundle;

import com.fermax.wibox.R;
import com.velvelix.mvpart.mvp.IPresenter;
import com.taltalia.ubell.publico.base.TitlebarBaseDeviceAddActivity;

/**
 * The device did not come online in time: retry starts the setup again from the choice of how to give it the
 * Wi-Fi (DAAddTypeActivity); cancel goes back to the main screen.
 */
public class DADeviceConfigFailActivity extends TitlebarBaseDeviceAddActivity<IPresenter> {

    @Override
    public int getLayoutId() {
        return R.layout.activity_da_device_config_fail;
    }

    @Override
    public IPresenter createPresenter() {
        return null;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        initTitle(getString(R.string.key_config_fail), false);
        setRightCancelButton();
        findViewById(R.id.bt_retry).setOnClickListener(v -> {
            startActivity(DAAddTypeActivity.class);
            finish();
        });
    }

    @Override
    public void onBackPressed() {
        goToMainTab();
    }
}

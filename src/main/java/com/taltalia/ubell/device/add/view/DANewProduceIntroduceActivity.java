package com.taltalia.ubell.device.add.view;

import android.os.Bundle;

import com.fermax.wibox.R;
import com.velvelix.mvpart.mvp.IPresenter;
import com.taltalia.ubell.publico.base.TitlebarBaseDeviceAddActivity;

/**
 * Introduces a new device whose QR code was scanned (how to get it ready for setup); next goes on to choosing how
 * to give it the Wi-Fi (DAAddTypeActivity), with the scanned device_add_info.
 */
public class DANewProduceIntroduceActivity extends TitlebarBaseDeviceAddActivity<IPresenter> {

    @Override
    public int getLayoutId() {
        return R.layout.activity_da_new_produce_introduce;
    }

    @Override
    public IPresenter createPresenter() {
        return null;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        initTitleWithBack(getString(R.string.key_device_add));
        setRightCancelButton();
        findViewById(R.id.bt_next).setOnClickListener(v -> startActivity(DAAddTypeActivity.class));
    }
}

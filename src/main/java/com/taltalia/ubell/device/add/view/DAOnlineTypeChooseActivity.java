package com.taltalia.ubell.device.add.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.fermax.wibox.R;
import com.velvelix.mvpart.mvp.IPresenter;
import com.taltalia.qvlib.util.QvPermissionUtils;
import com.taltalia.ubell.publico.base.TitlebarBaseDeviceAddActivity;

/**
 * Chooses how to add a device that is already online: by scanning its QR code (DACaptureActivity, scan_mode 2)
 * or by typing its UID and password (DADeviceBindActivity).
 */
public class DAOnlineTypeChooseActivity extends TitlebarBaseDeviceAddActivity<IPresenter> {

    @Override
    public int getLayoutId() {
        return R.layout.activity_da_online_type_choose;
    }

    @Override
    public IPresenter createPresenter() {
        return null;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        initTitleWithBack(getString(R.string.key_device_add));
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_add_online:
                QvPermissionUtils.launchCamera(mContext, new QvPermissionUtils.SimpleRequestPermission(mContext) {
                    @Override
                    public void onRequestPermissionSuccess() {
                        Intent intent = new Intent(mContext, DACaptureActivity.class);
                        intent.putExtra("scan_mode", 2);
                        startActivity(intent);
                    }
                });
                break;
            case R.id.btn_add_manual:
                startActivity(DADeviceBindActivity.class, intent -> intent.putExtra("intent_device_bind_type", 1));
                break;
        }
    }
}

/*
 * Runs the Wi-Fi setup step that sends network settings to the device: processLogic starts
 * WifiConfigPresenter with deviceAddInfo, and the presenter reports progress through showStatus,
 * network trouble through setLoading and the step's end through openActivity, dismissDialog or a
 * failure index. Status lines accumulate, so each step adds to the text already shown. Back and
 * title bar cancel open the cancel dialog instead of leaving, and onDestroy calls the presenter's
 * onStop to match the onStart given at start.
 */
package com.taltalia.ubell.device.add.view;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.device.add.contract.DeviceWifiPresenter;
import app.device.add.contract.SetupResultView;
import app.device.add.model.DeviceWifiModelImpl;

import butterknife.BindView;
import butterknife.OnClick;

import com.fermax.wibox.R;
import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.ubell.publico.base.TitlebarBaseDeviceAddActivity;

import device.wifi.config.WifiConfigPresenter;

public class DAWifiSetActivity extends TitlebarBaseDeviceAddActivity<DeviceWifiPresenter> implements SetupResultView {
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.bt_next)
    Button btNext;
    @BindView(R.id.tv_net_error)
    TextView tvNetError;

    /**
     * Holds the status text across showStatus calls; cleared only when showStatus is asked to.
     */
    private StringBuilder statusBuilder = new StringBuilder();

    @Override
    public int getLayoutId() {
        return R.layout.activity_da_wifi_set;
    }

    @Override
    public void setLoading(boolean flag) {
        // true shows the network error line; false makes it invisible but keeps its space in the
        // layout.
        tvNetError.setVisibility(flag ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void openActivity(Class target) {
        startActivity(target);
        finish();
    }

    @Override
    public void showDeviceTimeout() {
        // The settings button opens the system write-settings screen only on API 23 and later,
        // where that action exists, and a failure to start it is only logged; cancel just closes
        // the dialog.
        new AlertDialog.Builder(this)
                .setTitle(R.string.key_permission_title_permission_fail)
                .setMessage(R.string.key_permission_message_permission_fail)
                .setPositiveButton(R.string.key_setting, (dialog, which) -> {
                    try {
                        if (Build.VERSION.SDK_INT >= 23) {
                            startActivity(new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS));
                        }
                    } catch (Exception e) {
                        LogUtil.printStackTrace(e);
                    }
                })
                .setNegativeButton(R.string.key_cancel, (dialog, which) -> {

                }).show();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        initTitle(getString(R.string.key_wifi_setup), false);
        setRightCancelButton();
        mTitlebar.getRightImageButton().setOnClickListener((view) -> showCancelDialog());
    }

    @Override
    public void onBackPressed() {
        showCancelDialog();
    }

    @Override
    protected void onDestroy() {
        getP().onStop();
        super.onDestroy();
    }

    @OnClick(R.id.bt_next)
    public void onNextClick() {
        getP().cancelWifi();
    }

    @Override
    public void processLogic() {
        super.processLogic();
        getP().startAdd(deviceAddInfo);
        getP().onStart();
    }

    @Override
    public DeviceWifiPresenter createPresenter() {
        return new WifiConfigPresenter(new DeviceWifiModelImpl(), this);
    }

    @Override
    public void dismissDialog() {
        // runOnUiThread lets this be called from any thread; DANewHandleWifiActivity receives
        // deviceAddInfo plus intent_handle_wifi_and_back set to true, and this screen closes.
        runOnUiThread(() -> {
            startActivityWithDeviceAddInfo(DANewHandleWifiActivity.class, intent -> {
                return intent.putExtra("intent_handle_wifi_and_back", true);
            });
            finish();
        });
    }

    @Override
    public void showStatus(boolean clear, int index) {
        if (clear) statusBuilder.delete(0, statusBuilder.length());

        // -2 opens DADeviceConfigFailActivity and finishes; -1 appends the failure mark and
        // relabels next as retry; 1 starts the text; 2 and 3 add lines; other values append
        // nothing but still redraw.
        switch (index) {
            case -2:
                startActivity(DADeviceConfigFailActivity.class);
                finish();
                break;
            case -1:
                statusBuilder.append("  ").append(getString(R.string.key_fail));
                showRetryButton();
                break;
            case 1:
                statusBuilder.append(getString(R.string.key_device_config_status_connect));
                break;
            case 2:
                statusBuilder.append("\n").append(getString(R.string.key_device_config_status_send_data));
                break;
            case 3:
                statusBuilder.append("\n").append(getString(R.string.key_device_add_wait_device_online));
                break;
        }

        tvStatus.setText(statusBuilder.toString());
    }

    private void showRetryButton() {
        btNext.setText(R.string.key_retry);
    }

    @Override
    public void showErrorMessage(int errorMessage) {
        // Puts the numeric value itself on the next button.
        btNext.setText(String.valueOf(errorMessage));
    }
}

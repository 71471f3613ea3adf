/*
 * Shows the voice-based Wi-Fi setup step: on start it asks DeviceOnlineWaitPresenter to begin
 * adding the device and builds a running status text from the progress indexes the presenter
 * reports. It also watches media volume and shows a hint while the volume is below half of its
 * maximum. Back and the title bar cancel both open the cancel dialog, and onDestroy stops what
 * processLogic and setListener started.
 */
package com.taltalia.ubell.device.add.view;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.device.add.contract.SetupView;
import app.device.add.contract.WifiSetupPresenter;
import app.device.add.model.VoiceModelImpl;
import device.wifi.config.DeviceOnlineWaitPresenter;

import butterknife.BindView;
import butterknife.OnClick;

import com.fermax.wibox.R;
import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.ubell.publico.base.TitlebarBaseDeviceAddActivity;
import com.taltalia.ubell.publico.util.VolumeMonitor;

public class DAVoiceSetActivity extends TitlebarBaseDeviceAddActivity<WifiSetupPresenter> implements SetupView {
    @BindView(R.id.tv_volume_hint)
    TextView tvVolumeHint;
    @BindView(R.id.bt_next)
    Button btNext;
    @BindView(R.id.tv_status)
    TextView tvStatus;

    /**
     * Accumulates the status lines across showResult2 calls, which can clear it before appending.
     */
    private StringBuilder statusBuilder = new StringBuilder();

    private VolumeMonitor volumeController;

    @Override
    public int getLayoutId() {
        return R.layout.activity_da_voice_set;
    }

    @Override
    public void navigateTo(Class target) {
        startActivity(target);
        finish();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        initTitle(getString(R.string.key_add_type_voice), false);
        setRightCancelButton();
        mTitlebar.getRightImageButton().setOnClickListener((view) -> showCancelDialog());
    }

    @Override
    public void onBackPressed() {
        showCancelDialog();
    }

    @Override
    protected void onDestroy() {
        // Pairs with onWifiState(true) in processLogic and register in setListener, so both stop
        // with the screen.
        getP().onWifiState(false);
        volumeController.unregister();
        super.onDestroy();
    }

    @OnClick(R.id.bt_next)
    public void onNextClick() {
        // The callbacks below relabel this button as retry or an error code, but a tap always
        // calls cancelAdd.
        getP().cancelAdd();
    }

    @Override
    public void processLogic() {
        super.processLogic();
        getP().startDeviceAdd(deviceAddInfo);
        getP().onWifiState(true);
    }

    @Override
    public void setListener() {
        super.setListener();
        volumeController = new VolumeMonitor(this);
        volumeController.setListener(currVolume -> {
            int maxVolume = volumeController.getMaxVolume();
            LogUtil.i("onVolumeChanged current: " + currVolume + "  max: " + maxVolume);
            // The hint hides at half volume or more: with max 15, volume 7 gives 14 < 15 and shows
            // it, volume 8 gives 16 and hides it.
            boolean invisible = currVolume * 2 >= maxVolume;
            tvVolumeHint.setVisibility(invisible ? View.INVISIBLE : View.VISIBLE);
        });
        // The listener fires only on changes, so the hint is set once from the current volume
        // before registering.
        int currentVolume = volumeController.getCurrentVolume();
        int maxVolume = volumeController.getMaxVolume();
        LogUtil.i("currentVolume: " + currentVolume + "  maxVolume: " + maxVolume);
        boolean invisible = (currentVolume * 2 >= maxVolume);
        tvVolumeHint.setVisibility(invisible ? View.INVISIBLE : View.VISIBLE);
        volumeController.register();
    }

    @Override
    public WifiSetupPresenter createPresenter() {
        return new DeviceOnlineWaitPresenter(new VoiceModelImpl(), this);
    }

    @Override
    public void showResult2(boolean clear, int index) {
        // Index 0 starts the text, 1 adds a waiting-for-device line, 2 appends the failure mark
        // and relabels the button retry; other indexes add nothing but still redraw.
        if (clear) {
            statusBuilder.delete(0, statusBuilder.length());
        }

        switch (index) {
            case 0:
                statusBuilder.append(getString(R.string.key_device_config_status_send_data));
                break;
            case 1:
                statusBuilder.append("\n").append(getString(R.string.key_device_add_wait_device_online));
                break;
            case 2:
                statusBuilder.append("  ").append(getString(R.string.key_fail));
                btNext.setText(R.string.key_retry);
                break;
        }
        tvStatus.setText(statusBuilder.toString());
    }

    @Override
    public void showErrorCode(int errorCode) {
        // Puts the numeric code itself on the next button.
        btNext.setText(String.valueOf(errorCode));
    }
}

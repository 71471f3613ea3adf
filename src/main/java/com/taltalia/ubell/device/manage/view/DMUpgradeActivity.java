/*
 * Runs a device firmware upgrade through a presenter. processLogic calls startUpgrade with the
 * device, and the presenter then drives the screen through showStart for the versions, showFinish
 * for a confirm dialog, showProgress, showFailed and showUpgrading. The upgrade button calls the
 * presenter's onCancel, and the dialog's confirm button calls onStart.
 */
package com.taltalia.ubell.device.manage.view;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.device.add.wifi.FirmwareUpgradePresenter;
import app.device.contract.UpgradePresenter;
import app.device.contract.UpgradeView;
import app.device.model.UpgradeModelImpl;

import com.fermax.wibox.R;
import com.taltalia.ubell.publico.base.TitlebarBaseDeviceActivity;

/** The device's current and latest firmware versions, and the upgrade with its progress. */
public class DMUpgradeActivity extends TitlebarBaseDeviceActivity<UpgradePresenter> implements UpgradeView {
	private TextView tvCurrentVersion;
	private TextView tvLatestVersion;
	private TextView tvProgress;

	@Override
	public int getLayoutId() {
		return R.layout.dm_upgrade_activity;
	}

	@Override
	public void initView(Bundle savedInstanceState) {
		initTitleWithBack(getString(R.string.key_device_upgrade));
		tvCurrentVersion = findViewById(R.id.tv_current_version);
		tvLatestVersion = findViewById(R.id.tv_latest_version);
		tvProgress = findViewById(R.id.tv_progress);
		findViewById(R.id.bt_upgrade).setOnClickListener(v -> getP().onCancel());
	}

	@Override
	public void processLogic() {
		super.processLogic();
		// Without device info no upgrade starts, and the version fields keep their layout
		// defaults.
		if (deviceInfo == null) {
			return;
		}

		getP().startUpgrade(deviceInfo);
	}

	@Override
	public UpgradePresenter createPresenter() {
		return new FirmwareUpgradePresenter(new UpgradeModelImpl(), this);
	}

	@Override
	public void showStart() {
		// Versions are read from deviceInfo, not passed in, so they show whatever the device
		// object holds when showStart is called.
		tvCurrentVersion.setText(deviceInfo.getCurrentVersion());
		tvLatestVersion.setText(deviceInfo.getLatestVersion());
	}

	@Override
	public void showFinish() {
		new AlertDialog.Builder(mContext)
				.setTitle(getString(R.string.key_upgrade_confirm))
				.setPositiveButton(getString(R.string.key_confirm), (dialog, which) -> getP().onStart())
				.setNegativeButton(getString(R.string.key_cancel), (dialog, which) -> {
				}).show();
	}

	@Override
	public void showProgress(int progress) {
		// The progress text appears with the first update and is hidden again by either result;
		// for example, 42 shows as 42%.
		tvProgress.setVisibility(View.VISIBLE);
		tvProgress.setText(progress + "%");
	}

	@Override
	public void showFailed() {
		tvProgress.setVisibility(View.GONE);
		showMessage(R.string.key_upgrade_fail);
	}

	@Override
	public void showUpgrading() {
		// Success also hides the progress text before the message.
		tvProgress.setVisibility(View.GONE);
		showMessage(R.string.key_upgrade_success);
	}
}

/*
 * Shows two unlock switches for a device and routes each tap to the presenter, which redraws them
 * through showNotifyEnabled and showRecordEnabled. Their first state comes from the device's
 * switch bits 30 and 31. Both the title bar back icon and the system back key call save instead of
 * closing, and the screen closes only when the presenter calls finishEdit.
 */
package com.taltalia.ubell.device.manage.view;

import android.os.Bundle;
import android.widget.ImageView;

import app.device.add.wifi.SecurityLockPresenter;
import app.device.contract.DeviceEditPresenter;
import app.device.contract.DeviceEditView;
import app.device.model.DeviceFlagModelImpl;

import com.fermax.wibox.R;
import com.taltalia.ubell.publico.base.TitlebarBaseDeviceActivity;

/** The device's unlock settings: unlock with the kept password, or after a fingerprint; kept when leaving. */
public class DMUnlockSettingActivity extends TitlebarBaseDeviceActivity<DeviceEditPresenter> implements DeviceEditView {
	private ImageView ivPasswordUnlock;
	private ImageView ivBiometricUnlock;

	@Override
	public int getLayoutId() {
		return R.layout.dm_unlock_setting_activity;
	}

	@Override
	public void initView(Bundle savedInstanceState) {
		initTitlebarWithIcon(getString(R.string.key_unlock_setting), -1, R.drawable.publico_selector_btn_back, v -> getP().save());
		ivPasswordUnlock = findViewById(R.id.iv_password_unlock);
		ivBiometricUnlock = findViewById(R.id.iv_biometric_unlock);
		// Taps do not change the icons here; an icon changes only when the presenter calls the
		// matching show method.
		ivPasswordUnlock.setOnClickListener(v -> getP().onInit());
		ivBiometricUnlock.setOnClickListener(v -> getP().onBackClick());
	}

	@Override
	public void processLogic() {
		super.processLogic();
		if (deviceInfo == null) {
			return;
		}

		getP().setDevice(deviceInfo);
		// Bit 30 drives the password switch (showNotifyEnabled) and bit 31 the biometric switch
		// (showRecordEnabled).
		showNotifyEnabled(deviceInfo.isSwitchBit30());
		showRecordEnabled(deviceInfo.isSwitchBit31());
	}

	@Override
	public DeviceEditPresenter createPresenter() {
		return new SecurityLockPresenter(new DeviceFlagModelImpl(), this);
	}

	@Override
	public void showNotifyEnabled(boolean checked) {
		ivPasswordUnlock.setImageResource(checked ? R.drawable.btn_switch_on : R.drawable.btn_switch_off);
	}

	@Override
	public void showRecordEnabled(boolean checked) {
		ivBiometricUnlock.setImageResource(checked ? R.drawable.btn_switch_on : R.drawable.btn_switch_off);
	}

	@Override
	public void finishEdit() {
		finish();
	}

	@Override
	public void onBackPressed() {
		// super is not called, so back never closes the screen directly; finishEdit does that when
		// the presenter calls it.
		getP().save();
	}
}

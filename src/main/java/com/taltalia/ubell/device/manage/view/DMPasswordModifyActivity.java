/*
 * Lets the user change a device's passwords through a presenter. processLogic reads
 * intent_modify_type, sets the title, hides fields in mode 3, and hands the device and mode to the
 * presenter with saveAuthMode. The save button later sends the typed fields to saveUnlockPassword
 * in mode 3 or to saveOuterAuth otherwise. The presenter answers through showEmpty on success and
 * showSelected on a mismatch. Device change events from the event bus reach the listener the
 * presenter registered with showChangeListener.
 */
package com.taltalia.ubell.device.manage.view;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import app.device.add.wifi.PasswordModifyPresenter;
import app.device.contract.DeviceAuthPresenter;
import app.device.contract.DeviceChangeListener;
import app.device.contract.DeviceSelectView;
import app.device.model.DeviceAuthModelImpl;

import com.fermax.wibox.R;
import com.taltalia.ubell.publico.base.TitlebarBaseDeviceActivity;
import com.taltalia.ubell.publico.entity.eventBus.MessageDeviceChangeEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Changes the device's password (intent_modify_type 0) or its unlock password (1); 3: replaces the device's default
 * password (no old one asked) and, where the device has one, its unlock password too.
 */
public class DMPasswordModifyActivity extends TitlebarBaseDeviceActivity<DeviceAuthPresenter> implements DeviceSelectView {
	private EditText etOldPassword;
	private EditText etNewPassword;
	private EditText etConfirmPassword;
	private EditText etNewUnlockPassword;
	private EditText etConfirmUnlockPassword;
	/**
	 * Set in processLogic; stays 0 when there is no device info, so the save button then takes the
	 * saveOuterAuth path.
	 */
	private int modifyType;
	private DeviceChangeListener changeListener;

	@Override
	public int getLayoutId() {
		return R.layout.dm_password_modify_activity;
	}

	@Override
	public void initView(Bundle savedInstanceState) {
		etOldPassword = findViewById(R.id.et_old_password);
		etNewPassword = findViewById(R.id.et_new_password);
		etConfirmPassword = findViewById(R.id.et_confirm_password);
		etNewUnlockPassword = findViewById(R.id.et_new_unlock_password);
		etConfirmUnlockPassword = findViewById(R.id.et_confirm_unlock_password);
		findViewById(R.id.bt_save).setOnClickListener(v -> {
			// Mode 3 sends no old password, since that field is hidden in this mode; the unlock
			// pair is sent even when its fields are hidden.
			if (modifyType == 3) {
				getP().saveUnlockPassword(etNewPassword.getText().toString(), etConfirmPassword.getText().toString(),
						etNewUnlockPassword.getText().toString(), etConfirmUnlockPassword.getText().toString());
				return;
			}
			getP().saveOuterAuth(etOldPassword.getText().toString(), etNewPassword.getText().toString(),
					etConfirmPassword.getText().toString());
		});
	}

	@Override
	public void processLogic() {
		super.processLogic();
		// Without device info, processLogic sets nothing here: the title, field visibility and
		// presenter mode all depend on it.
		if (deviceInfo == null) {
			return;
		}

		modifyType = getIntent().getIntExtra("intent_modify_type", 0);
		if (modifyType == 1) {
			initTitleWithBack(getString(R.string.key_modify_unlock_password));
		} else {
			// Modes other than 1 get the admin title when the device also has an unlock password,
			// and the device password title otherwise; for example, mode 3 on a device with an
			// unlock password reads as the admin password.
			initTitleWithBack(getString(deviceInfo.getDeviceAbility().hasUnlockPassword() ? R.string.key_modify_admin_password : R.string.key_modify_device_password));
		}
		if (modifyType == 3) {
			etOldPassword.setVisibility(View.GONE);
			int unlockFields = deviceInfo.getDeviceAbility().hasUnlockPassword() ? View.VISIBLE : View.GONE;
			etNewUnlockPassword.setVisibility(unlockFields);
			etConfirmUnlockPassword.setVisibility(unlockFields);
		}
		// Comes after modifyType is read, so the presenter receives the mode that the later save
		// calls belong to.
		getP().saveAuthMode(deviceInfo, modifyType);
	}

	@Override
	public DeviceAuthPresenter createPresenter() {
		return new PasswordModifyPresenter(new DeviceAuthModelImpl(), this);
	}

	@Override
	public boolean useEventBus() {
		// Turns on event bus use in the base class, so onDeviceChangeMessage can receive
		// MessageDeviceChangeEvent.
		return true;
	}

	@Override
	public void showEmpty() {
		showMessage(R.string.key_modify_success);
		// Success shows the message and then closes the screen.
		finish();
	}

	@Override
	public void showSelected(boolean isSelected) {
		// the device password's pair (true) or the unlock password's (false) does not match
		(isSelected ? etConfirmPassword : etConfirmUnlockPassword).setError(getString(R.string.key_password_do_no_match));
		showMessage(R.string.key_password_do_no_match);
	}

	@Override
	public void showChangeListener(DeviceChangeListener changeListener) {
		this.changeListener = changeListener;
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onDeviceChangeMessage(MessageDeviceChangeEvent event) {
		// An event is passed on only once the presenter has registered a listener, and only when
		// the event's uid matches this device's cid.
		if (changeListener != null && deviceInfo.getCid().equals(event.getUid())) {
			changeListener.onChange();
		}
	}
}

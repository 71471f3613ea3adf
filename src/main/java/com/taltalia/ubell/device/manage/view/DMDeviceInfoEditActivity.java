/*
 * Shows a device's name and id in two text fields and saves edits through a presenter.
 * processLogic fills the fields from deviceInfo, and initView starts in Normal mode. The title
 * bar's right button switches to Edit on the first tap and saves on the next. The presenter
 * reports success through showProgress, which closes the screen, and failure through showMessage3.
 */
package com.taltalia.ubell.device.manage.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import app.device.bean.DeviceModifyInfo;
import app.device.contract.DeviceNamePresenter;
import app.device.contract.MessageView;
import app.device.model.DeviceNameModelImpl;
import app.device.add.wifi.DeviceNameEditPresenter;

import butterknife.BindView;

import com.fermax.wibox.R;
import com.taltalia.ubell.publico.base.TitlebarBaseDeviceActivity;
import com.taltalia.ubell.publico.entity.EditMode;
import com.taltalia.ubell.publico.util.EditTextUtil;
import com.taltalia.ubell.publico.util.NetworkUtil;

public class DMDeviceInfoEditActivity extends TitlebarBaseDeviceActivity<DeviceNamePresenter> implements MessageView {
	@BindView(R.id.et_device_name)
	EditText etDeviceName;
	@BindView(R.id.et_uid)
	EditText etGid;
	@BindView(R.id.tv_name)
	TextView tvName;
	@BindView(R.id.tv_uid)
	TextView tvUid;

	/**
	 * Decides what the right button does; changed only through setEditMode.
	 */
	private EditMode editMode = EditMode.Normal;

	@Override
	public int getLayoutId() {
		return R.layout.activity_dm_device_info_edit;
	}

	@Override
	public void processLogic() {
		super.processLogic();
		if (deviceInfo == null) {
			return;
		}

		etDeviceName.setText(deviceInfo.getDeviceName());
		etGid.setText(deviceInfo.getCid());
	}

	@Override
	public void initView(Bundle savedInstanceState) {
		initTitleWithBack(getString(R.string.key_device_detail));
		EditTextUtil.initEditTexts(etDeviceName, etGid);
		NetworkUtil.appendColons(tvName, tvUid);
		setEditMode(EditMode.Normal);
	}

	@Override
	public void setListener() {
		super.setListener();
		setRightButton(R.drawable.main_selector_btn_file_edit, v -> {
			// With an empty device password the button does nothing, so neither editing nor saving
			// can start.
			if (TextUtils.isEmpty(deviceInfo.getPassword())) {
				return;
			}

			if (editMode == EditMode.Normal) {
				setEditMode(EditMode.Edit);
			} else {
				// Saving leaves the mode as Edit: success closes the screen, and failure keeps the
				// fields open for another try.
				saveDeviceInfo();
			}
		});
	}

	@Override
	public DeviceNamePresenter createPresenter() {
		return new DeviceNameEditPresenter(new DeviceNameModelImpl(), this);
	}

	@Override
	public void showProgress() {
		showMessage(R.string.key_config_success);
		finish();
	}

	@Override
	public void showMessage3(String msg) {
		// msg is ignored; a fixed failure text is shown instead.
		showMessage(R.string.key_config_fail);
	}

	private void saveDeviceInfo() {
		// Name and id are taken from the fields exactly as typed, with no trimming or empty check
		// here.
		DeviceModifyInfo info = new DeviceModifyInfo(deviceInfo.getUsername(), etDeviceName.getText().toString(), deviceInfo.getAuthCode(), etGid.getText().toString(), 1, 0);
		getP().saveName(deviceInfo, info);
	}

	private void setEditMode(EditMode mode) {
		boolean isEdit = mode == EditMode.Edit;

		editMode = mode;
		// Only the name field is toggled; this method never changes the id field's enabled state.
		etDeviceName.setEnabled(isEdit);

		setRightImageResource(isEdit ? R.drawable.selector_btn_save : R.drawable.main_selector_btn_file_edit);
	}

}

/*
 * Shows and changes the settings of one device. processLogic fills the two option dialogs from
 * deviceInfo, hides the owner-only rows for shared devices, and then hands the device to the
 * presenter. Presenter results come back through the show* methods. Clicks arrive in
 * onViewClicked, which opens a dialog, calls a presenter method or starts another screen. The
 * label arrays built in processLogic are later indexed by showAlarmLevel and showUpgradeStatus, so
 * those need processLogic to have run with a device present. onResume closes the screen when no
 * device is set and otherwise calls the presenter.
 */
package com.taltalia.ubell.device.manage.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.device.contract.DeviceSettingsPresenter;
import app.device.contract.DeviceSettingsView;
import app.device.model.DeviceSettingsModelImpl;

import butterknife.BindView;
import butterknife.OnClick;

import com.fermax.wibox.R;
import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.qvlib.util.QvPermissionUtils;
import com.taltalia.ubell.device.add.bean.DeviceAddInfo;
import com.taltalia.ubell.device.add.view.DARouterInfoActivity;
import com.taltalia.ubell.main.view.MainTabActivity;
import com.taltalia.ubell.publico.base.TitlebarBaseDeviceActivity;
import com.taltalia.ubell.publico.entity.eventBus.MessageDeviceChangeEvent;
import com.taltalia.ubell.publico.util.MyMarqueeTextView;
import com.taltalia.ubell.publico.widget.BottomOptionDialog;
import com.taltalia.ubell.publico.widget.BottomLoopDialog;
import com.taltalia.ubell.share.view.ShareManageActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Reads the current device from the inherited deviceInfo field and builds its own presenter in
 * createPresenter.
 */
public class DMConfigActivity extends TitlebarBaseDeviceActivity<DeviceSettingsPresenter> implements DeviceSettingsView {

	@BindView(R.id.tv_device_name)
	TextView tvDeviceName;
	@BindView(R.id.tv_voice_model)
	MyMarqueeTextView tvVoiceModel;
	@BindView(R.id.ll_select_voice_model)
	LinearLayout llSelectVoiceModel;
	@BindView(R.id.tv_bit_str_cur)
	MyMarqueeTextView tvBitStrCur;
	@BindView(R.id.ll_fps)
	LinearLayout llFps;
	@BindView(R.id.ll_config_wifi)
	LinearLayout llConfigWifi;
	@BindView(R.id.iv_ring_alert)
	ImageView ivRingAlert;
	@BindView(R.id.rl_ring_alert)
	RelativeLayout rlRingAlert;
	@BindView(R.id.iv_move_alert)
	ImageView ivMoveAlert;
	@BindView(R.id.rl_move_alert)
	RelativeLayout rlMoveAlert;
	@BindView(R.id.iv_upgrade_icon)
	ImageView ivUpgradeIcon;
	@BindView(R.id.ll_upgrade)
	LinearLayout llUpgrade;
	@BindView(R.id.bt_syn_time)
	Button btSynTime;
	@BindView(R.id.bt_del_device)
	Button btDelDevice;
	@BindView(R.id.tv_f1_enable_time)
	TextView tvF1Time;
	@BindView(R.id.tv_modify_password)
	TextView tvModifyPassword;
	@BindView(R.id.tv_modify_unlock_password)
	TextView tvModifyUnlockPassword;
	@BindView(R.id.tv_user)
	TextView tvUser;
	@BindView(R.id.ll_f1_time)
	LinearLayout llF1Time;

	/**
	 * Created in initView; its listener passes the chosen index unchanged to the presenter's
	 * onFpsChanged.
	 */
	private BottomOptionDialog intercomWayDialog;
	/**
	 * Created in initView; its chosen index goes to the presenter's onAlarmLevelChanged.
	 */
	private BottomOptionDialog fpsDialog;
	/**
	 * Built on first use in showF1TimePicker and reused afterwards, so its items and listener are
	 * set only once.
	 */
	private BottomLoopDialog f1TimeDialog;
	/**
	 * Two intercom labels, read at index 0 or 1 by showUpgradeStatus; stays null until
	 * processLogic runs with a device.
	 */
	private String[] timeModelArray;
	/**
	 * Three labels, read at index 0 to 2 by showAlarmLevel; also filled only by processLogic.
	 */
	private String[] videoBitArray;

	@Override
	public int getLayoutId() {
		return R.layout.activity_dm_config;
	}

	@Override
	public void processLogic() {
		super.processLogic();
		// Without a device the dialogs get no options and the presenter never receives setDevice.
		if (deviceInfo == null) {
			return;
		}

		int talkMode = deviceInfo.getTalkMode();
		// A negative talk mode preselects the first option, e.g. -1 becomes 0.
		talkMode = talkMode < 0 ? 0 : talkMode;
		timeModelArray = new String[]{getString(R.string.key_hold_talk), getString(R.string.key_full_duplex_speech)};

		// Unlike talkMode, this value goes to the dialog unclamped, so a negative fps is passed
		// through as is.
		int videoBitCur = deviceInfo.getFps();
		videoBitArray = new String[]{getString(R.string.key_video_fps_high), getString(R.string.key_video_fps_low), getString(R.string.key_video_fps_picture)};

		// Needs initView to have run first, because the dialogs are created there.
		intercomWayDialog.setOptions(timeModelArray, talkMode);
		fpsDialog.setOptions(videoBitArray, videoBitCur);

		// For shared devices nine rows are hidden here. showLocked, showNotifyEnabled and
		// showRecordEnabled can make the ring alert, move alert and unlock-password rows visible
		// again later.
		if (deviceInfo.isFromShare()) {
			tvModifyUnlockPassword.setVisibility(View.GONE);
			tvModifyPassword.setVisibility(View.GONE);
			llConfigWifi.setVisibility(View.GONE);
			rlMoveAlert.setVisibility(View.GONE);
			rlRingAlert.setVisibility(View.GONE);
			btSynTime.setVisibility(View.GONE);
			llUpgrade.setVisibility(View.GONE);
			tvUser.setVisibility(View.GONE);
			llF1Time.setVisibility(View.GONE);
		}

		// Done last, so the presenter gets the device after the dialogs and visibility are already
		// set.
		getP().setDevice(deviceInfo);
	}

	@Override
	public void setListener() {
		super.setListener();
		// Each dialog reports the position of the chosen row, and that position is forwarded
		// without mapping.
		intercomWayDialog.setListener(position -> getP().onFpsChanged(position));
		fpsDialog.setListener(position -> getP().onAlarmLevelChanged(position));
	}

	@Override
	public DeviceSettingsPresenter createPresenter() {
		// The presenter gets a fresh model and this activity as its view.
		return new app.device.add.wifi.DeviceSettingsPresenter(new DeviceSettingsModelImpl(), this);
	}

	@Override
	public boolean useEventBus() {
		return true;
	}

	@OnClick({R.id.ll_select_voice_model, R.id.ll_fps, R.id.ll_f1_time, R.id.iv_ring_alert, R.id.iv_move_alert, R.id.ll_edit_info,
			R.id.ll_upgrade, R.id.tv_modify_password, R.id.bt_del_device, R.id.bt_syn_time, R.id.tv_unlock_setting,
			R.id.tv_modify_unlock_password, R.id.ll_config_wifi, R.id.tv_user})
	public void onViewClicked(View view) {
		// Each id in the annotation has its own case; any other id falls to the empty default.
		switch (view.getId()) {
			case R.id.ll_select_voice_model:
				intercomWayDialog.show();
				break;
			case R.id.ll_fps:
				fpsDialog.show();
				break;
			// This click changes no image here: ivMoveAlert's image is set only by
			// showDeviceOnline, and ivRingAlert's only by showUpgradeEnabled.
			case R.id.iv_move_alert:
				getP().onFpsClick();
				break;
			case R.id.iv_ring_alert:
				getP().onUpgradeClick();
				break;
			case R.id.ll_edit_info:
				startActivity(DMDeviceInfoEditActivity.class);
				break;
			case R.id.ll_upgrade:
				startActivity(DMUpgradeActivity.class);
				break;
			case R.id.tv_modify_password:
				// The two password launches differ only in intent_modify_type: 0 here and 1 for
				// the unlock-password row below.
				startActivityForDevice(DMPasswordModifyActivity.class, bundle -> bundle.putExtra("intent_modify_type", 0));
				break;
			case R.id.tv_modify_unlock_password:
				startActivityForDevice(DMPasswordModifyActivity.class, bundle -> bundle.putExtra("intent_modify_type", 1));
				break;
			// The delete button removes nothing itself; onRemoveClick is reached only from the
			// confirm dialog in showLoading3.
			case R.id.bt_del_device:
				getP().onRefresh();
				break;
			case R.id.bt_syn_time:
				getP().onInfoClick();
				break;
			case R.id.tv_unlock_setting:
				startActivity(DMUnlockSettingActivity.class);
				break;
			case R.id.ll_config_wifi:
				Activity activity = mContext;
				// DARouterInfoActivity is started only from the permission success callback. It
				// gets a DeviceAddInfo whose uid is the device's cid, plus wifi set type 0.
				QvPermissionUtils.location(activity, new QvPermissionUtils.SimpleRequestPermission(activity) {
					@Override
					public void onRequestPermissionSuccess() {
						DeviceAddInfo info = new DeviceAddInfo();
						info.setUid(deviceInfo.getCid());
						// Qualified with DMConfigActivity.this because this code runs inside the
						// anonymous permission callback.
						Intent intent = new Intent(DMConfigActivity.this.mContext, DARouterInfoActivity.class);
						intent.putExtra("device_add_info", info);
						intent.putExtra("intent_wifi_set_type", 0);
						DMConfigActivity.this.startActivity(intent);
					}
				});
				break;
			case R.id.tv_user:
				startActivity(ShareManageActivity.class);
				break;
			case R.id.ll_f1_time:
				showF1TimePicker();
				break;
			default:
		}
	}

	@Override
	public void initView(Bundle savedInstanceState) {
		initTitleWithBack(getString(R.string.key_setting));
		// Only the two option dialogs are created here; f1TimeDialog waits until it is first
		// needed.
		intercomWayDialog = new BottomOptionDialog(this);
		intercomWayDialog.setTitleText(getString(R.string.key_intercom_way));
		fpsDialog = new BottomOptionDialog(this);
		fpsDialog.setTitleText(getString(R.string.key_video_fps));
	}

	@Override
	public void showName(String name) {
		tvDeviceName.setText(name);
	}

	@Override
	public void showLocked(boolean isLocked) {
		// The flag controls the ring-alert row; the switch image inside it is set separately by
		// showUpgradeEnabled.
		rlRingAlert.setVisibility(isLocked ? View.VISIBLE : View.GONE);
	}

	@Override
	public void showNotifyEnabled(boolean isSupported) {
		rlMoveAlert.setVisibility(isSupported ? View.VISIBLE : View.GONE);
	}

	@Override
	public void showDeviceOnline(boolean isOnline) {
		ivMoveAlert.setImageResource(isOnline ? R.drawable.btn_switch_on : R.drawable.btn_switch_off);
	}

	@Override
	public void showUpgradeEnabled(boolean enabled) {
		ivRingAlert.setImageResource(enabled ? R.drawable.btn_switch_on : R.drawable.btn_switch_off);
	}

	@Override
	public void showAutoUpgrade(boolean enabled) {
		// INVISIBLE keeps the icon's space, so the row does not reflow when the flag changes.
		ivUpgradeIcon.setVisibility(enabled ? View.VISIBLE : View.INVISIBLE);
	}

	@Override
	public void showAlarmEnabled(boolean enabled) {
		llFps.setVisibility(enabled ? View.VISIBLE : View.GONE);
	}

	@Override
	public void showAlarmLevel(int alarmLevel) {
		// Level 1 shows the second label and 2 the third; any other value, such as 0, 5 or -1,
		// shows the first.
		switch (alarmLevel) {
			case 1:
				tvBitStrCur.setText(videoBitArray[1]);
				break;
			case 2:
				tvBitStrCur.setText(videoBitArray[2]);
				break;
			default:
				tvBitStrCur.setText(videoBitArray[0]);
		}
	}

	@Override
	public void showFps(int fps) {
		// Zero is a real value and is shown as "0"; only negatives hide the text, and INVISIBLE
		// keeps its space.
		if (fps >= 0) {
			tvF1Time.setVisibility(View.VISIBLE);
			tvF1Time.setText(String.valueOf(fps));
		} else {
			tvF1Time.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void showRecordEnabled(boolean isEnabled) {
		// One flag drives both the label of the password row and whether the unlock-password row
		// shows.
		tvModifyPassword.setText(isEnabled ? R.string.key_modify_admin_password : R.string.key_modify_device_password);
		tvModifyUnlockPassword.setVisibility(isEnabled ? View.VISIBLE : View.GONE);
	}

	@Override
	public void showLoading3() {
		// Only the positive button calls onRemoveClick; the negative one just lets the dialog
		// close.
		new AlertDialog.Builder(mContext)
				.setTitle(getString(R.string.key_confirm_to_delete))
				.setPositiveButton(getString(R.string.key_delete), (dialog, which) -> getP().onRemoveClick())
				.setNegativeButton(getString(R.string.key_cancel), (dialog, which) -> {
				}).show();
	}

	@Override
	public void showVersion(String version) {
		// The passed string is appended after ": ", e.g. "42" yields the delete-failure text
		// followed by ": 42".
		showMessage(mContext.getString(R.string.key_delete_fail) + ": " + version);
	}

	@Override
	public void showDeleteDialog() {
		// Opens the main tab screen and finishes this one, so Back does not return here.
		startActivity(new Intent(this, MainTabActivity.class));
		finish();
	}

	@Override
	public void showUpgradeStatus(int upgradeState) {
		// Only 1 selects the second label; 0, 2 or a negative value shows the first.
		if (upgradeState == 1) {
			tvVoiceModel.setText(timeModelArray[1]);
		} else {
			tvVoiceModel.setText(timeModelArray[0]);
		}
	}

	@Override
	public void showSupported(boolean isSupported) {
		// The option is always hidden, whatever the flag says.
		llSelectVoiceModel.setVisibility(View.GONE);
	}

	private void showF1TimePicker() {
		// The stored time is 1-based and dialog positions are 0-based, e.g. a time of 3 selects
		// position 2.
		int select = deviceInfo.getF1EnableTime() - 1;
		if (f1TimeDialog == null) {
			f1TimeDialog = new BottomLoopDialog(getActivity());
			List<String> list = new ArrayList<>(9);
			// Adds ten labels, "1" to "10", so position p always stands for the value p + 1.
			for (int i = 0; i <= 9; i++) {
				list.add(String.valueOf(i + 1));
			}

			f1TimeDialog.setItems(list);
			f1TimeDialog.setOnClickListener(position -> {
				f1TimeDialog.dismiss();
				// Converts back to 1-based before reporting, e.g. position 4 sends 5.
				getP().onAutoUpgradeChanged(position + 1);
			});
		}

		// Set on every show, so a reused dialog reflects the device's current value rather than
		// the last pick.
		f1TimeDialog.setSelectedPosition(select);
		f1TimeDialog.show();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onDeviceChangeMessage(MessageDeviceChangeEvent event) {
		LogUtil.i("onDeviceChangeMessage");
		// Delivered on the main thread; events for other devices are ignored, and a cid match
		// triggers the presenter's onDeleteClick.
		if (deviceInfo.getCid().equals(event.getUid())) {
			getP().onDeleteClick();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Checked on each resume; a missing device closes the screen before the presenter is asked
		// for anything.
		if (deviceInfo == null) {
			finish();
			return;
		}

		getP().onResume();
	}
}

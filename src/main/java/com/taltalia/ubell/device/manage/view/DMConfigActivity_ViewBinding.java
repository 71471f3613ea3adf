/*
 * Connects DMConfigActivity's annotated fields and click handler to the views in its layout. The
 * constructor finds each required view in source and stores it in the matching activity field. For
 * clickable views it also attaches a debouncing listener that calls onViewClicked with the clicked
 * view. Each clickable view is kept in a private field here, so unbind can detach its listener.
 * unbind nulls the activity fields and these references and then delegates to the parent binding;
 * it may run only once per instance.
 */
package com.taltalia.ubell.device.manage.view;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fermax.wibox.R;
import com.taltalia.ubell.publico.base.TitlebarBaseActivity_ViewBinding;
import com.taltalia.ubell.publico.util.MyMarqueeTextView;

public class DMConfigActivity_ViewBinding extends TitlebarBaseActivity_ViewBinding {
	/**
	 * Set in the constructor and cleared in unbind; null means this binding has already been
	 * released.
	 */
	private DMConfigActivity target;

	/**
	 * Kept only so unbind can remove the click listeners. ll_edit_info and tv_unlock_setting have
	 * no activity field, so these references are their only handle.
	 */
	private View viewSelectVoiceModel;
	private View viewFps;
	private View viewConfigWifi;
	private View viewRingAlert;
	private View viewMoveAlert;
	private View viewSynTime;
	private View viewDelDevice;
	private View viewModifyPassword;
	private View viewModifyUnlockPassword;
	private View viewUser;
	private View viewF1Time;
	private View viewUpgrade;
	private View viewEditInfo;
	private View viewUnlockSetting;

	public DMConfigActivity_ViewBinding(DMConfigActivity target, View source) {
		// The parent binds the title bar views first. unbind reverses the order, clearing this
		// class's views before calling super.unbind.
		super(target, source);

		this.target = target;

		// findRequiredViewAsType throws, naming the field, when the id is missing or has the wrong
		// type, so the layout and the field declarations must stay in step.
		target.tvDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'tvDeviceName'", TextView.class);
		target.tvVoiceModel = Utils.findRequiredViewAsType(source, R.id.tv_voice_model, "field 'tvVoiceModel'", MyMarqueeTextView.class);
		// Reused for every clickable view: looked up untyped, cast for its field, then given a
		// listener.
		View view;
		// The description string only appears in the exception message when the view is missing.
		view = Utils.findRequiredView(source, R.id.ll_select_voice_model, "field 'llSelectVoiceModel' and method 'onViewClicked'");
		target.llSelectVoiceModel = Utils.castView(view, R.id.ll_select_voice_model, "field 'llSelectVoiceModel'", LinearLayout.class);
		// Stored so unbind can later clear this view's listener.
		viewSelectVoiceModel = view;
		// Debouncing drops a click that comes before the re-enable posted after the previous one,
		// so a quick double tap opens a dialog or screen only once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				// Every listener calls the same onViewClicked, which dispatches on the clicked
				// view's id.
				target.onViewClicked(clickedView);
			}
		});
		// Display-only views get neither a listener nor a private reference.
		target.tvBitStrCur = Utils.findRequiredViewAsType(source, R.id.tv_bit_str_cur, "field 'tvBitStrCur'", MyMarqueeTextView.class);
		view = Utils.findRequiredView(source, R.id.ll_fps, "field 'llFps' and method 'onViewClicked'");
		target.llFps = Utils.castView(view, R.id.ll_fps, "field 'llFps'", LinearLayout.class);
		viewFps = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onViewClicked(clickedView);
			}
		});
		view = Utils.findRequiredView(source, R.id.ll_config_wifi, "field 'llConfigWifi' and method 'onViewClicked'");
		target.llConfigWifi = Utils.castView(view, R.id.ll_config_wifi, "field 'llConfigWifi'", LinearLayout.class);
		viewConfigWifi = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onViewClicked(clickedView);
			}
		});
		view = Utils.findRequiredView(source, R.id.iv_ring_alert, "field 'ivRingAlert' and method 'onViewClicked'");
		target.ivRingAlert = Utils.castView(view, R.id.iv_ring_alert, "field 'ivRingAlert'", ImageView.class);
		viewRingAlert = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onViewClicked(clickedView);
			}
		});
		// Only iv_ring_alert takes clicks; the surrounding rl_ring_alert row is bound just for
		// visibility changes.
		target.rlRingAlert = Utils.findRequiredViewAsType(source, R.id.rl_ring_alert, "field 'rlRingAlert'", RelativeLayout.class);
		view = Utils.findRequiredView(source, R.id.iv_move_alert, "field 'ivMoveAlert' and method 'onViewClicked'");
		target.ivMoveAlert = Utils.castView(view, R.id.iv_move_alert, "field 'ivMoveAlert'", ImageView.class);
		viewMoveAlert = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onViewClicked(clickedView);
			}
		});
		// Same pattern for the move-alert row: the switch image is clickable and the row is only
		// shown or hidden.
		target.rlMoveAlert = Utils.findRequiredViewAsType(source, R.id.rl_move_alert, "field 'rlMoveAlert'", RelativeLayout.class);
		target.ivUpgradeIcon = Utils.findRequiredViewAsType(source, R.id.iv_upgrade_icon, "field 'ivUpgradeIcon'", ImageView.class);
		view = Utils.findRequiredView(source, R.id.ll_upgrade, "field 'llUpgrade' and method 'onViewClicked'");
		target.llUpgrade = Utils.castView(view, R.id.ll_upgrade, "field 'llUpgrade'", LinearLayout.class);
		viewUpgrade = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onViewClicked(clickedView);
			}
		});
		// Buttons are cast to Button but dispatch exactly like the layout rows.
		view = Utils.findRequiredView(source, R.id.bt_syn_time, "field 'btSynTime' and method 'onViewClicked'");
		target.btSynTime = Utils.castView(view, R.id.bt_syn_time, "field 'btSynTime'", Button.class);
		viewSynTime = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onViewClicked(clickedView);
			}
		});
		view = Utils.findRequiredView(source, R.id.bt_del_device, "field 'btDelDevice' and method 'onViewClicked'");
		target.btDelDevice = Utils.castView(view, R.id.bt_del_device, "field 'btDelDevice'", Button.class);
		viewDelDevice = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onViewClicked(clickedView);
			}
		});
		// Display-only; clicks for this setting come from the ll_f1_time row bound below.
		target.tvF1Time = Utils.findRequiredViewAsType(source, R.id.tv_f1_enable_time, "field 'tvF1Time'", TextView.class);
		view = Utils.findRequiredView(source, R.id.tv_modify_password, "field 'tvModifyPassword' and method 'onViewClicked'");
		target.tvModifyPassword = Utils.castView(view, R.id.tv_modify_password, "field 'tvModifyPassword'", TextView.class);
		viewModifyPassword = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onViewClicked(clickedView);
			}
		});
		view = Utils.findRequiredView(source, R.id.tv_modify_unlock_password, "field 'tvModifyUnlockPassword' and method 'onViewClicked'");
		target.tvModifyUnlockPassword = Utils.castView(view, R.id.tv_modify_unlock_password, "field 'tvModifyUnlockPassword'", TextView.class);
		viewModifyUnlockPassword = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onViewClicked(clickedView);
			}
		});
		view = Utils.findRequiredView(source, R.id.tv_user, "field 'tvUser' and method 'onViewClicked'");
		target.tvUser = Utils.castView(view, R.id.tv_user, "field 'tvUser'", TextView.class);
		viewUser = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onViewClicked(clickedView);
			}
		});
		view = Utils.findRequiredView(source, R.id.ll_f1_time, "field 'llF1Time' and method 'onViewClicked'");
		target.llF1Time = Utils.castView(view, R.id.ll_f1_time, "field 'llF1Time'", LinearLayout.class);
		viewF1Time = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onViewClicked(clickedView);
			}
		});
		// No field uses this id, so castView is skipped and the view is looked up only to attach
		// the listener.
		view = Utils.findRequiredView(source, R.id.ll_edit_info, "method 'onViewClicked'");
		viewEditInfo = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onViewClicked(clickedView);
			}
		});
		// Same listener-only binding for the unlock-setting entry.
		view = Utils.findRequiredView(source, R.id.tv_unlock_setting, "method 'onViewClicked'");
		viewUnlockSetting = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onViewClicked(clickedView);
			}
		});
	}

	/**
	 * Releases the views so they are no longer reachable through the activity or this binding.
	 */
	@Override
	public void unbind() {
		DMConfigActivity target = this.target;
		// A second call throws instead of quietly nulling everything again.
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		// Cleared before anything else, so the binding counts as released even if a later step
		// throws.
		this.target = null;

		// After this, any use of these activity fields fails with a NullPointerException instead
		// of touching detached views.
		target.tvDeviceName = null;
		target.tvVoiceModel = null;
		target.llSelectVoiceModel = null;
		target.tvBitStrCur = null;
		target.llFps = null;
		target.llConfigWifi = null;
		target.ivRingAlert = null;
		target.rlRingAlert = null;
		target.ivMoveAlert = null;
		target.rlMoveAlert = null;
		target.ivUpgradeIcon = null;
		target.llUpgrade = null;
		target.btSynTime = null;
		target.btDelDevice = null;
		target.tvF1Time = null;
		target.tvModifyPassword = null;
		target.tvModifyUnlockPassword = null;
		target.tvUser = null;
		target.llF1Time = null;

		// Each listener is removed before its reference is dropped, so the view no longer holds a
		// listener that refers to the activity.
		viewSelectVoiceModel.setOnClickListener(null);
		viewSelectVoiceModel = null;
		viewFps.setOnClickListener(null);
		viewFps = null;
		viewConfigWifi.setOnClickListener(null);
		viewConfigWifi = null;
		viewRingAlert.setOnClickListener(null);
		viewRingAlert = null;
		viewMoveAlert.setOnClickListener(null);
		viewMoveAlert = null;
		viewUpgrade.setOnClickListener(null);
		viewUpgrade = null;
		viewSynTime.setOnClickListener(null);
		viewSynTime = null;
		viewDelDevice.setOnClickListener(null);
		viewDelDevice = null;
		viewModifyPassword.setOnClickListener(null);
		viewModifyPassword = null;
		viewModifyUnlockPassword.setOnClickListener(null);
		viewModifyUnlockPassword = null;
		viewUser.setOnClickListener(null);
		viewUser = null;
		viewF1Time.setOnClickListener(null);
		viewF1Time = null;
		viewEditInfo.setOnClickListener(null);
		viewEditInfo = null;
		viewUnlockSetting.setOnClickListener(null);
		viewUnlockSetting = null;

		// The parent clears its own title bar bindings last.
		super.unbind();
	}
}

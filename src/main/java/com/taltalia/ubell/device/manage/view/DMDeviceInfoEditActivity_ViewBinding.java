/*
 * Binds four views of DMDeviceInfoEditActivity's layout into its fields, on top of the title bar
 * bindings the superclass sets up, and clears them again on unbind.
 */
package com.taltalia.ubell.device.manage.view;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.fermax.wibox.R;
import com.taltalia.ubell.publico.base.TitlebarBaseActivity_ViewBinding;

public class DMDeviceInfoEditActivity_ViewBinding extends TitlebarBaseActivity_ViewBinding {
	private DMDeviceInfoEditActivity target;

	public DMDeviceInfoEditActivity_ViewBinding(DMDeviceInfoEditActivity target, View source) {
		super(target, source);

		this.target = target;

		// findRequiredViewAsType throws if the id is missing or the view has another type, so a
		// layout change shows up when binding rather than later.
		target.etDeviceName = Utils.findRequiredViewAsType(source, R.id.et_device_name, "field 'etDeviceName'", EditText.class);
		target.etGid = Utils.findRequiredViewAsType(source, R.id.et_uid, "field 'etGid'", EditText.class);
		target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
		target.tvUid = Utils.findRequiredViewAsType(source, R.id.tv_uid, "field 'tvUid'", TextView.class);
	}

	@Override
	public void unbind() {
		DMDeviceInfoEditActivity target = this.target;
		// A second unbind throws, so each binding can be cleared only once.
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		this.target = null;

		target.etDeviceName = null;
		target.etGid = null;
		target.tvName = null;
		target.tvUid = null;

		// This class's fields are cleared before super.unbind releases the title bar bindings.
		super.unbind();
	}
}

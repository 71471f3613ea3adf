/*
 * Butter Knife binding for DADeviceBindActivity. It assigns the activity's nine @BindView fields
 * from the layout, checking each view's type. It attaches debouncing click listeners to the
 * show-password, QR, confirm and background views, all routed to onViewClicked. The constructor
 * calls the title-bar parent binding first, and unbind clears fields and listeners before calling
 * the parent last.
 */
package com.taltalia.ubell.device.add.view;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fermax.wibox.R;
import com.taltalia.ubell.publico.base.TitlebarBaseActivity_ViewBinding;

public class DADeviceBindActivity_ViewBinding extends TitlebarBaseActivity_ViewBinding {

  private DADeviceBindActivity target3;

  private View ivShowPwdView;

  private View ivQrView;

  private View btConfirmView;

  private View llBackgroundView;

  public DADeviceBindActivity_ViewBinding(final DADeviceBindActivity target3, View source) {
    super(target3, source);

    this.target3 = target3;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view is not an EditText; the
    // description names the field in that error.
    target3.etDeviceName = Utils.findRequiredViewAsType(source, R.id.et_device_name, "field 'etDeviceName'", EditText.class);
    target3.etUid = Utils.findRequiredViewAsType(source, R.id.et_uid, "field 'etUid'", EditText.class);
    target3.etDevicePassword = Utils.findRequiredViewAsType(source, R.id.et_device_password, "field 'etDevicePassword'", EditText.class);
    // The show-password icon is both a field and a click target. It is looked up once, castView
    // checks that it is an ImageView, and the same view receives the listener.
    view = Utils.findRequiredView(source, R.id.iv_show_pwd, "field 'ivShowPwd' and method 'onViewClicked'");
    target3.ivShowPwd = Utils.castView(view, R.id.iv_show_pwd, "field 'ivShowPwd'", ImageView.class);
    ivShowPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target3.onViewClicked(p0);
      }
    });
    // The QR icon follows the same pattern: one lookup serves the field, the cast check and the
    // click listener.
    view = Utils.findRequiredView(source, R.id.iv_qr, "field 'ivQr' and method 'onViewClicked'");
    target3.ivQr = Utils.castView(view, R.id.iv_qr, "field 'ivQr'", ImageView.class);
    ivQrView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target3.onViewClicked(p0);
      }
    });
    target3.tvPassword = Utils.findRequiredViewAsType(source, R.id.tv_password, "field 'tvPassword'", TextView.class);
    target3.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target3.tvUid = Utils.findRequiredViewAsType(source, R.id.tv_uid, "field 'tvUid'", TextView.class);
    target3.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
    // Confirm and background are click targets only, so no activity field is assigned for them.
    view = Utils.findRequiredView(source, R.id.bt_confirm, "method 'onViewClicked'");
    btConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target3.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_background, "method 'onViewClicked'");
    llBackgroundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target3.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // A local copy lets the fields be cleared after target3 is nulled; because target3 is null
    // after the first call, a second unbind throws.
    DADeviceBindActivity target = target3;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target3 = null;

    // Nulling the fields stops the activity from holding on to the views after unbinding.
    target.etDeviceName = null;
    target.etUid = null;
    target.etDevicePassword = null;
    target.ivShowPwd = null;
    target.ivQr = null;
    target.tvPassword = null;
    target.tvName = null;
    target.tvUid = null;
    target.tvHint = null;

    // Listeners are removed before the references are dropped, so the views stop calling
    // onViewClicked.
    ivShowPwdView.setOnClickListener(null);
    ivShowPwdView = null;
    ivQrView.setOnClickListener(null);
    ivQrView = null;
    btConfirmView.setOnClickListener(null);
    btConfirmView = null;
    llBackgroundView.setOnClickListener(null);
    llBackgroundView = null;

    // The parent unbind runs last, mirroring the constructor, which bound the parent first.
    super.unbind();
  }
}

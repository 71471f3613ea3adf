/*
 * Butter Knife binding for DACaptureActivity that sends back, close and cancel-scan clicks to
 * onViewClicked through debouncing listeners, keeping each view so unbind can detach it. It
 * implements Unbinder directly, with no parent binding to call.
 */
package com.taltalia.ubell.device.add.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fermax.wibox.R;

public class DACaptureActivity_ViewBinding implements Unbinder {

  private DACaptureActivity target;

  private View ivBackView;

  private View ivCloseView;

  private View btnCancelScanView;

  /**
   * Each findRequiredView throws if its id is missing from the layout; the description string
   * names the target method in that error.
   */
  public DACaptureActivity_ViewBinding(final DACaptureActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cancel_scan, "method 'onViewClicked'");
    btnCancelScanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The binding is single-use: target is cleared on the first unbind, and any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Each listener is removed before the reference is dropped, so the views no longer call back
    // into the finished activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
    btnCancelScanView.setOnClickListener(null);
    btnCancelScanView = null;
  }
}

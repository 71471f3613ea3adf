/*
 * Butter Knife binding that sends clicks on the access-point and voice buttons to
 * DAAddTypeActivity.onViewClicked through debouncing listeners. It keeps both views so that unbind
 * can detach them. The constructor calls the title-bar parent binding first, and unbind calls it
 * last.
 */
package com.taltalia.ubell.device.add.view;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fermax.wibox.R;
import com.taltalia.ubell.publico.base.TitlebarBaseActivity_ViewBinding;

public class DAAddTypeActivity_ViewBinding extends TitlebarBaseActivity_ViewBinding {

  private DAAddTypeActivity target2;

  private View btAddApView;

  private View btAddVoiceView;

  /**
   * findRequiredView throws if the layout lacks the id; the description string names the method
   * for that error.
   */
  public DAAddTypeActivity_ViewBinding(final DAAddTypeActivity target2, View source) {
    super(target2, source);

    this.target2 = target2;

    View view;
    view = Utils.findRequiredView(source, R.id.bt_add_ap, "method 'onViewClicked'");
    btAddApView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so one tap reaches onViewClicked only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target2.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_add_voice, "method 'onViewClicked'");
    btAddVoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target2.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // target2 is cleared on the first call, so a second unbind throws instead of detaching
    // listeners twice.
    if (target2 == null) throw new IllegalStateException("Bindings already cleared.");
    target2 = null;

    btAddApView.setOnClickListener(null);
    btAddApView = null;
    btAddVoiceView.setOnClickListener(null);
    btAddVoiceView = null;

    super.unbind();
  }
}

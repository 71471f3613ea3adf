/*
 * Binds DAVoiceSetActivity's volume hint, status text and next button, and sends next-button taps
 * to onNextClick without the view. The button is also kept here so unbind can detach its listener.
 * unbind clears the activity's three fields and throws if called a second time.
 */
package com.taltalia.ubell.device.add.view;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fermax.wibox.R;
import com.taltalia.ubell.publico.base.TitlebarBaseActivity_ViewBinding;

public class DAVoiceSetActivity_ViewBinding extends TitlebarBaseActivity_ViewBinding {
    private DAVoiceSetActivity target;

    private View nextButton;

    public DAVoiceSetActivity_ViewBinding(DAVoiceSetActivity target, View source) {
        super(target, source);

        this.target = target;

        target.tvVolumeHint = Utils.findRequiredViewAsType(source, R.id.tv_volume_hint, "field 'tvVolumeHint'", TextView.class);
        target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);

        View view;
        // Throws when the screen binds if the layout has no view with this id or the view is not a
        // Button.
        view = Utils.findRequiredView(source, R.id.bt_next, "field 'btNext' and method 'onNextClick'");
        target.btNext = Utils.castView(view, R.id.bt_next, "field 'btNext'", Button.class);
        nextButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onNextClick();
            }
        });
    }

    @Override
    public void unbind() {
        DAVoiceSetActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvVolumeHint = null;
        target.tvStatus = null;
        target.btNext = null;

        nextButton.setOnClickListener(null);
        nextButton = null;

        super.unbind();
    }
}

/*
 * Connects PushCallActivity's ButterKnife fields to views in the inflated layout and routes taps
 * on the refuse and accept images to onViewClicked. The constructor does the lookups and keeps the
 * two clickable views so that unbind can detach their listeners and clear the Activity's
 * references. unbind may run only once per binding.
 */
package com.taltalia.ubell.push.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fermax.wibox.R;

public class PushCallActivity_ViewBinding implements Unbinder {
    private PushCallActivity target;

    private View refuseView;
    private View acceptView;

    public PushCallActivity_ViewBinding(PushCallActivity target, View source) {
        this.target = target;

        // findRequiredView throws with the quoted description when the id is absent, so a layout
        // missing one of these ids fails at bind time instead of with a later null.
        target.tvDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'tvDeviceName'", TextView.class);
        View refuseView = Utils.findRequiredView(source, R.id.iv_refuse, "field 'ivRefuse' and method 'onViewClicked'");
        target.ivRefuse = Utils.castView(refuseView, R.id.iv_refuse, "field 'ivRefuse'", ImageView.class);
        this.refuseView = refuseView;
        // The debouncing listener ignores further clicks until the next frame, so a fast double
        // tap is delivered once.
        refuseView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        View acceptView = Utils.findRequiredView(source, R.id.iv_accept, "field 'ivAccept' and method 'onViewClicked'");
        target.ivAccept = Utils.castView(acceptView, R.id.iv_accept, "field 'ivAccept'", ImageView.class);
        this.acceptView = acceptView;
        acceptView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
    }

    @Override
    public void unbind() {
        PushCallActivity target = this.target;
        // A second unbind finds target null and throws rather than clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvDeviceName = null;
        target.ivRefuse = null;
        target.ivAccept = null;

        refuseView.setOnClickListener(null);
        refuseView = null;
        acceptView.setOnClickListener(null);
        acceptView = null;
    }
}

/*
 * Binds DAWifiSetActivity's status text, next button and network error text, and routes
 * next-button taps to onNextClick. The button is also kept here so unbind can remove its listener
 * after clearing the activity's three fields. A second unbind call throws.
 */
package com.taltalia.ubell.device.add.view;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fermax.wibox.R;
import com.taltalia.ubell.publico.base.TitlebarBaseActivity_ViewBinding;

public class DAWifiSetActivity_ViewBinding extends TitlebarBaseActivity_ViewBinding {
    private DAWifiSetActivity target;

    private View nextButton;

    public DAWifiSetActivity_ViewBinding(DAWifiSetActivity target,View source) {
        super(target,source);

        this.target = target;

        target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);

        View view;
        view = Utils.findRequiredView(source, R.id.bt_next, "field 'btNext' and method 'onNextClick'");
        target.btNext = Utils.castView(view,R.id.bt_next,"field 'btNext'",Button.class);
        nextButton=view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onNextClick();
            }
        });

        // Looked up on its own after the button, and throws when the screen binds if the id is
        // missing or the view is not a TextView.
        target.tvNetError=Utils.findRequiredViewAsType(source, R.id.tv_net_error,"field 'tvNetError'",TextView.class);
    }

    @Override
    public void unbind(){
        DAWifiSetActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvStatus = null;
        target.btNext=null;
        target.tvNetError=null;

        nextButton.setOnClickListener(null);
        nextButton = null;

        super.unbind();
    }

}

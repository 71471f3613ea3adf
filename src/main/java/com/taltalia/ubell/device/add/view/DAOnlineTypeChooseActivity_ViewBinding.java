/*
 * Binds the two add-method buttons of DAOnlineTypeChooseActivity to its single onViewClicked
 * handler, which tells them apart by the clicked view's id. The constructor runs against the
 * inflated layout, and unbind is meant to be called once when the screen goes away, since a second
 * call throws.
 */
package com.taltalia.ubell.device.add.view;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fermax.wibox.R;
import com.taltalia.ubell.publico.base.TitlebarBaseActivity_ViewBinding;

public class DAOnlineTypeChooseActivity_ViewBinding extends TitlebarBaseActivity_ViewBinding {
    private DAOnlineTypeChooseActivity target;

    /**
     * Kept only so unbind can detach the click listeners, because the activity holds no field for
     * either button.
     */
    private View onlineButton;
    private View manualButton;

    public DAOnlineTypeChooseActivity_ViewBinding(DAOnlineTypeChooseActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // findRequiredView throws if the layout lacks this id, so a missing button fails when the
        // screen binds rather than on the first tap.
        view = Utils.findRequiredView(source, R.id.bt_add_online, "method 'onViewClicked'");
        onlineButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_add_manual, "method 'onViewClicked'");
        manualButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        onlineButton.setOnClickListener(null);
        onlineButton = null;
        manualButton.setOnClickListener(null);
        manualButton = null;
        super.unbind();
    }
}

/*
 * Fills MainTabActivity's seven view fields and routes clicks on the four tab views into its
 * onClick. It keeps references to those four views so unbind can detach their listeners.
 */
package com.taltalia.ubell.main.view;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fermax.wibox.R;

public class MainTabActivity_ViewBinding implements Unbinder {
    private MainTabActivity target;

    /**
     * Kept only so unbind can remove the click listeners; the activity's own fields are nulled
     * first.
     */
    private View deviceView;
    private View callLogView;
    private View fileView;
    private View meView;

    public MainTabActivity_ViewBinding(MainTabActivity target, View source) {
        this.target = target;

        View view;
        // A single lookup serves both the field and the click binding. castView then checks the
        // type and throws, naming the field, on a mismatch.
        view = Utils.findRequiredView(source, R.id.main_iv_device, "field 'tvDevice' and method 'onClick'");
        target.tvDevice = Utils.castView(view, R.id.main_iv_device, "field 'tvDevice'", TextView.class);
        deviceView = view;
        // ButterKnife's debouncing listener ignores rapid repeated clicks, so a double tap does
        // not switch tabs twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.main_iv_callLog, "field 'tvDiaInfo' and method 'onClick'");
        target.tvDiaInfo = Utils.castView(view, R.id.main_iv_callLog, "field 'tvDiaInfo'", TextView.class);
        callLogView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.main_iv_file, "field 'tvFile' and method 'onClick'");
        target.tvFile = Utils.castView(view, R.id.main_iv_file, "field 'tvFile'", TextView.class);
        fileView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.main_iv_me, "field 'tvMe' and method 'onClick'");
        target.tvMe = Utils.castView(view, R.id.main_iv_me, "field 'tvMe'", TextView.class);
        meView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        // These three views have no click binding and use a single type-checked lookup each.
        target.etTest = Utils.findRequiredViewAsType(source, R.id.et_test, "field 'etTest'", EditText.class);
        target.mainContent = Utils.findRequiredViewAsType(source, R.id.main_content, "field 'mainContent'", FrameLayout.class);
        target.llTabMenu = Utils.findRequiredViewAsType(source, R.id.ll_tab_menu, "field 'llTabMenu'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        MainTabActivity target = this.target;
        // Calling unbind twice throws, because the target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvDevice = null;
        target.tvDiaInfo = null;
        target.tvFile = null;
        target.tvMe = null;
        target.etTest = null;
        target.mainContent = null;
        target.llTabMenu = null;

        // Removing the listeners drops their references to the activity, which they hold through
        // target.
        deviceView.setOnClickListener(null);
        deviceView = null;
        callLogView.setOnClickListener(null);
        callLogView = null;
        fileView.setOnClickListener(null);
        fileView = null;
        meView.setOnClickListener(null);
        meView = null;
    }
}

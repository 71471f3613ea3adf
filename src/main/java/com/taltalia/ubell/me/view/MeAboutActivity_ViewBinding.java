/*
 * Binds the About screen's views for Butter Knife, on top of the title-bar binding whose
 * constructor runs first and whose unbind runs last. The version TextView is assigned to the
 * activity's field. Clicks on four views all go to onClick(View), which receives the clicked view
 * so its switch can branch on the view id.
 */
package com.taltalia.ubell.me.view;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fermax.wibox.R;
import com.taltalia.ubell.publico.base.TitlebarBaseActivity_ViewBinding;

public class MeAboutActivity_ViewBinding extends TitlebarBaseActivity_ViewBinding {
    private MeAboutActivity target;

    private View tvVersionAboutView;
    private View ivIconView;
    private View tvAppNameView;
    private View btPrivacyPolicyView;

    public MeAboutActivity_ViewBinding(final MeAboutActivity target, View source) {
        // The superclass binds the title-bar views before this class binds its own.
        super(target, source);

        this.target = target;

        View view;
        // The version text is both a bound field and a click source, so the looked-up view is cast
        // into the field and kept for unbinding.
        view = Utils.findRequiredView(source, R.id.tv_version_about, "field 'tvVersionAbout' and method 'onClick'");
        target.tvVersionAbout = Utils.castView(view, R.id.tv_version_about, "field 'tvVersionAbout'", TextView.class);
        tvVersionAboutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Passing p0, the clicked view, lets onClick tell the four sources apart by id.
                target.onClick(p0);
            }
        });
        // The icon, app name and privacy button are click sources only; their views are kept
        // solely so unbind can remove the listeners.
        view = Utils.findRequiredView(source, R.id.iv_icon, "method 'onClick'");
        ivIconView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_app_name, "method 'onClick'");
        tvAppNameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_privacy_policy, "method 'onClick'");
        btPrivacyPolicyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        MeAboutActivity target = this.target;
        // A second unbind throws, so this can run only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvVersionAbout = null;

        // Each listener is removed so the views no longer refer back to the activity.
        tvVersionAboutView.setOnClickListener(null);
        tvVersionAboutView = null;
        ivIconView.setOnClickListener(null);
        ivIconView = null;
        tvAppNameView.setOnClickListener(null);
        tvAppNameView = null;
        btPrivacyPolicyView.setOnClickListener(null);
        btPrivacyPolicyView = null;

        // The base title-bar bindings are cleared only after this class's own.
        super.unbind();
    }
}

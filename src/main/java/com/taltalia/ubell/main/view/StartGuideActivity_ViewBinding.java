/*
 * Binds the guide screen's views for Butter Knife. The constructor looks up the four views in the
 * source view, assigns them to the activity's fields, and sends clicks on the start button to
 * onViewClicked. unbind clears them again. A required lookup that finds no view, or a view of the
 * wrong type, throws.
 */
package com.taltalia.ubell.main.view;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fermax.wibox.R;
import com.taltalia.ubell.publico.widget.BtnBeginEp;
import com.taltalia.ubell.publico.widget.ViewPagerIndicatorView;

public class StartGuideActivity_ViewBinding implements Unbinder {
    private StartGuideActivity target;

    private View btStartView;

    public StartGuideActivity_ViewBinding(final StartGuideActivity target, View source) {
        this.target = target;

        View view;
        target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
        target.vpIndicator = Utils.findRequiredViewAsType(source, R.id.vp_indicator, "field 'vpIndicator'", ViewPagerIndicatorView.class);
        // The start button is looked up once as a plain View so the same object is cast into the
        // field and also kept, which lets unbind remove its listener.
        view = Utils.findRequiredView(source, R.id.bt_start, "field 'btStart' and method 'onViewClicked'");
        target.btStart = Utils.castView(view, R.id.bt_start, "field 'btStart'", BtnBeginEp.class);
        btStartView = view;
        // The debouncing listener drops quick repeat taps, so the next screen is not opened twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.tvDescribe = Utils.findRequiredViewAsType(source, R.id.tv_describe, "field 'tvDescribe'", TextView.class);
    }

    @Override
    public void unbind() {
        StartGuideActivity target = this.target;
        // unbind may run only once per binding; a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.vp = null;
        target.vpIndicator = null;
        target.btStart = null;
        target.tvDescribe = null;

        // Removing the listener breaks the view's link back to the activity once it is unbound.
        btStartView.setOnClickListener(null);
        btStartView = null;
    }
}

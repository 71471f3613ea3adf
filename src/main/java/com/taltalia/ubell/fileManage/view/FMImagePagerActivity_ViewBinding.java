/*
 * Connects FMImagePagerActivity's three view fields, pager, edit bar and background, to views
 * found in source by id, and sends clicks on the share and delete buttons to its onViewClicked.
 * unbind undoes this: it nulls the fields, detaches both listeners, then calls super.unbind. A
 * second unbind finds target already null and throws IllegalStateException.
 */
package com.taltalia.ubell.fileManage.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fermax.wibox.R;
import com.taltalia.ubell.publico.base.TitlebarBaseActivity_ViewBinding;
import com.taltalia.ubell.publico.view.MultiTouchViewPager;

/**
 * super(target, source) runs before this class binds its own views, and super.unbind() runs after
 * it clears them.
 */
public class FMImagePagerActivity_ViewBinding extends TitlebarBaseActivity_ViewBinding {
    /**
     * The activity being bound. Null after unbind, which marks the binding as cleared.
     */
    private FMImagePagerActivity target;
    /**
     * The share and delete views are kept only so unbind can remove their listeners.
     */
    private View shareView;
    private View deleteView;
    public FMImagePagerActivity_ViewBinding(FMImagePagerActivity target, View source) {
        super(target, source);

        this.target = target;

        // findRequiredViewAsType throws, naming the field, when the id is missing from the layout
        // or the view has another type.
        target.vpMain = Utils.findRequiredViewAsType(source, R.id.vp_main, "field 'vpMain'"
        , MultiTouchViewPager.class);
        target.llEditInfo = Utils.findRequiredViewAsType(source, R.id.ll_edit_info
        , "field 'llEditInfo'", LinearLayout.class);
        target.rlBackground = Utils.findRequiredViewAsType(source, R.id.rl_background
        , "field 'rlBackground'", RelativeLayout.class);
        View view
                = Utils.findRequiredView(source, R.id.iv_file_share, "method 'onViewClicked'");
        this.shareView = view;
        // Both buttons forward to the one onViewClicked, which tells them apart by view id. The
        // debouncing listener drops rapid repeated clicks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_file_delete, "method 'onViewClicked'");
        this.deleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        FMImagePagerActivity target = this.target;
        if (target != null) {
        
            // Clearing target first makes any later unbind call take the throwing branch.
            this.target = null;

            target.vpMain = null;
            target.llEditInfo = null;
            target.rlBackground = null;
            this.shareView.setOnClickListener(null);
            this.shareView = null;
            this.deleteView.setOnClickListener(null);
            this.deleteView = null;

            super.unbind();
        } else {
            throw new IllegalStateException("Bindings already cleared.");
        }
    }
}

/*
 * Binds MainFileFragment's five view fields and attaches one click handler to each of the five ids
 * in CLICKED, each forwarding to onViewClicked. unbind clears the fields and removes those
 * handlers, and it can run only once per binding.
 */
package com.taltalia.ubell.main.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fermax.wibox.R;
import com.taltalia.ubell.publico.widget.stickygridheaders.StickyGridHeadersGridView;

public class MainFileFragment_ViewBinding implements Unbinder {
    /**
     * The order here is the order of clickedViews, which unbind walks to remove each listener.
     */
    private static final int[] CLICKED = {R.id.tv_edit, R.id.tv_select_all, R.id.iv_file_share, R.id.iv_file_download,
            R.id.iv_file_delete};

    private MainFileFragment target;
    private View[] clickedViews = new View[CLICKED.length];

    public MainFileFragment_ViewBinding(MainFileFragment target, View source) {
        this.target = target;

        target.tvEdit = Utils.findRequiredViewAsType(source, R.id.tv_edit, "field 'tvEdit'", TextView.class);
        target.tvSelectAll = Utils.findRequiredViewAsType(source, R.id.tv_select_all, "field 'tvSelectAll'", TextView.class);
        target.gvFile = Utils.findRequiredViewAsType(source, R.id.gv_file, "field 'gvFile'", StickyGridHeadersGridView.class);
        target.llHint = Utils.findRequiredView(source, R.id.ll_hint, "field 'llHint'");
        target.llEditMenu = Utils.findRequiredView(source, R.id.ll_edit_menu, "field 'llEditMenu'");
        for (int i = 0; i < CLICKED.length; i++) {
            View view = Utils.findRequiredView(source, CLICKED[i], "method 'onViewClicked'");
            clickedViews[i] = view;
            // DebouncingOnClickListener drops a click that follows another too closely, so a quick
            // double tap does not run onViewClicked twice.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onViewClicked(v);
                }
            });
        }
    }

    @Override
    public void unbind() {
        MainFileFragment target = this.target;
        // A second unbind throws, so the bindings can be cleared only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvEdit = null;
        target.tvSelectAll = null;
        target.gvFile = null;
        target.llHint = null;
        target.llEditMenu = null;
        for (int i = 0; i < clickedViews.length; i++) {
            // Listeners are removed so the views no longer reach the fragment after unbind.
            clickedViews[i].setOnClickListener(null);
            clickedViews[i] = null;
        }
    }
}

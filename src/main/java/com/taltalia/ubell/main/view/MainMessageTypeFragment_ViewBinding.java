/*
 * Fills the fragment's six view fields from the inflated layout by id, and nulls them again on
 * unbind.
 */
package com.taltalia.ubell.main.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fermax.wibox.R;
import com.taltalia.ubell.publico.widget.XRefreshView.XRefreshView;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class MainMessageTypeFragment_ViewBinding implements Unbinder {
    private MainMessageTypeFragment target;

    public MainMessageTypeFragment_ViewBinding(MainMessageTypeFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws, naming the field, when the id is missing or the view has
        // the wrong type, so a layout mismatch fails during binding.
        target.lvAlarm = Utils.findRequiredViewAsType(source, R.id.lv_alarm, "field 'lvAlarm'", StickyListHeadersListView.class);
        target.xfvMain = Utils.findRequiredViewAsType(source, R.id.xfv_main, "field 'xfvMain'", XRefreshView.class);
        target.tvHintUp = Utils.findRequiredViewAsType(source, R.id.tv_hint_up, "field 'tvHintUp'", TextView.class);
        target.ivHint = Utils.findRequiredViewAsType(source, R.id.iv_hint, "field 'ivHint'", ImageView.class);
        target.tvHintDown = Utils.findRequiredViewAsType(source, R.id.tv_hint_down, "field 'tvHintDown'", TextView.class);
        target.llHint = Utils.findRequiredViewAsType(source, R.id.ll_hint, "field 'llHint'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        MainMessageTypeFragment target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is released before its fields are cleared, so any later call hits the check
        // above.
        this.target = null;

        target.lvAlarm = null;
        target.xfvMain = null;
        target.tvHintUp = null;
        target.ivHint = null;
        target.tvHintDown = null;
        target.llHint = null;
    }
}

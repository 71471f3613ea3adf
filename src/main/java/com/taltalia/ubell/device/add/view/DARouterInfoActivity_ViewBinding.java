/*
 * Connects DARouterInfoActivity's annotated fields to views in the inflated layout and routes taps
 * on the background, the eye icon and the next button to its onViewClicked. Views that are only
 * read are looked up and cast in one step. The three clickable views are looked up, cast into the
 * activity field and also kept here. unbind is meant to run once; afterwards the activity's view
 * fields are null, and a second call throws.
 */
package com.taltalia.ubell.device.add.view;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fermax.wibox.R;
import com.taltalia.ubell.publico.base.TitlebarBaseActivity_ViewBinding;

public class DARouterInfoActivity_ViewBinding extends TitlebarBaseActivity_ViewBinding {
    private DARouterInfoActivity target;

    /**
     * Own references to the clickable views, held so unbind can remove their listeners after the
     * activity's fields have been cleared.
     */
    private View llBackgroundView;
    private View ivShowPasswordView;
    private View btNextView;

    public DARouterInfoActivity_ViewBinding(DARouterInfoActivity target, View source) {
        super(target, source);

        this.target = target;

        // Each findRequired call throws if the id is absent or the view has another type, so a
        // layout mismatch surfaces when the screen binds.
        target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
        target.cbSavePassword = Utils.findRequiredViewAsType(source, R.id.cb_save_password, "field 'cbSavePassword'", CheckBox.class);

        View view;
        view = Utils.findRequiredView(source, R.id.ll_background, "field 'llBackground' and method 'onViewClicked'");
        target.llBackground = Utils.castView(view, R.id.ll_background, "field 'llBackground'", LinearLayout.class);
        llBackgroundView = view;
        // DebouncingOnClickListener guards against rapid repeated taps before forwarding the view
        // to onViewClicked, which switches on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_show_password, "field 'ivShowPassword' and method 'onViewClicked'");
        target.ivShowPassword = Utils.castView(view, R.id.iv_show_password, "field 'ivShowPassword'", ImageView.class);
        ivShowPasswordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvWifiName = Utils.findRequiredViewAsType(source, R.id.tv_wifi_name, "field 'tvWifiName'", TextView.class);
        target.ivWifiName = Utils.findRequiredViewAsType(source, R.id.iv_wifi_name, "field 'ivWifiName'", ImageView.class);
        target.lvWifiList = Utils.findRequiredViewAsType(source, R.id.lv_wifi_list, "field 'lvWifiList'", ListView.class);
        target.srlMain = Utils.findRequiredViewAsType(source, R.id.srl_main, "field 'srlMain'", SwipeRefreshLayout.class);
        target.tvNote = Utils.findRequiredViewAsType(source, R.id.tv_note, "field 'tvNote'", TextView.class);
        target.tvNote2 = Utils.findRequiredViewAsType(source, R.id.tv_note_2, "field 'tvNote2'", TextView.class);
        view = Utils.findRequiredView(source, R.id.bt_next, "field 'btNext' and method 'onViewClicked'");
        target.btNext = Utils.castView(view, R.id.bt_next, "field 'btNext'", Button.class);
        btNextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // The local copy lets the activity's fields be cleared after this.target is nulled, and
        // nulling it first makes any later unbind throw.
        DARouterInfoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.etPassword = null;
        target.cbSavePassword = null;
        target.llBackground = null;
        target.ivShowPassword = null;
        target.tvWifiName = null;
        target.ivWifiName = null;
        target.lvWifiList = null;
        target.srlMain = null;
        target.tvNote = null;
        target.tvNote2 = null;
        target.btNext = null;
        llBackgroundView.setOnClickListener(null);
        llBackgroundView = null;
        ivShowPasswordView.setOnClickListener(null);
        ivShowPasswordView = null;
        btNextView.setOnClickListener(null);
        btNextView = null;

        // The base class's bindings are released last, after this class's own.
        super.unbind();
    }
}

/*
 * ButterKnife view binding for TestInfoActivity. The constructor looks up each required view by id
 * in the source view, casts it and assigns it into the activity's fields. The four clickable ids
 * (the service row, the Advanced entry, the P2P timeout row and the send-log button) get listeners
 * that forward to onViewClicked. The clickable views are also kept here so unbind can detach their
 * listeners. unbind clears everything and may run only once.
 */
package com.taltalia.ubell.test.view;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fermax.wibox.R;
import com.taltalia.ubell.publico.base.TitlebarBaseActivity_ViewBinding;

/**
 * The superclass binds the title bar views, so this class covers only the views declared in
 * TestInfoActivity.
 */
public class TestInfoActivity_ViewBinding extends TitlebarBaseActivity_ViewBinding {
    /**
     * Becomes null in unbind, which marks the bindings as cleared.
     */
    private TestInfoActivity target;

    /**
     * The clickable views are kept here because unbind nulls the activity's fields first. The
     * send-log button has no field on the activity, so this is its only reference.
     */
    private View llServiceClickListenerView;
    private View tvAdvancedClickListenerView;
    private View llP2pTimeoutClickListenerView;
    private View btSendLogClickListenerView;

    /**
     * super runs first so the base title bar bindings exist before these. findRequiredView throws
     * with the quoted description if an id is missing from the layout, and castView fails if the
     * view has a different type.
     */
    public TestInfoActivity_ViewBinding(TestInfoActivity target, View source) {
        super(target, source);

        this.target = target;

        target.tvService = Utils.findRequiredViewAsType(source, R.id.tv_service, "field 'tvService'", TextView.class);
        View view;
        // The description names both the field and the click method, so a missing view is reported
        // against both.
        view = Utils.findRequiredView(source, R.id.ll_service, "field 'llService' and method 'onViewClicked'");
        target.llService = Utils.castView(view, R.id.ll_service, "field 'llService'", LinearLayout.class);
        llServiceClickListenerView = view;
        // Clicks that arrive in quick succession are dropped, so a double tap does not open two
        // dialogs or send the log twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvPushMode = Utils.findRequiredViewAsType(source, R.id.tv_push_mode, "field 'tvPushMode'", TextView.class);
        target.tvToken = Utils.findRequiredViewAsType(source, R.id.tv_token, "field 'tvToken'", TextView.class);
        target.cbDebugMode = Utils.findRequiredViewAsType(source, R.id.cb_debug_mode, "field 'cbDebugMode'", CheckBox.class);
        target.scInfo = Utils.findRequiredViewAsType(source, R.id.sv_info, "field 'scInfo'", ScrollView.class);
        target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tvInfo'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_advanced, "field 'tvAdvanced' and method 'onViewClicked'");
        target.tvAdvanced = Utils.castView(view, R.id.tv_advanced, "field 'tvAdvanced'", TextView.class);
        tvAdvancedClickListenerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.cbForceForwarding = Utils.findRequiredViewAsType(source, R.id.cb_force_forwarding, "field 'cbForceForwarding'", CheckBox.class);
        target.llForceForwarding = Utils.findRequiredViewAsType(source, R.id.ll_force_forwarding, "field 'llForceForwarding'", LinearLayout.class);
        target.cbShowConnectMode = Utils.findRequiredViewAsType(source, R.id.cb_show_connect_mode, "field 'cbShowConnectMode'", CheckBox.class);
        target.llShowConnect = Utils.findRequiredViewAsType(source, R.id.ll_show_connect, "field 'llShowConnect'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.ll_p2p_timeout, "field 'llP2pTimeout' and method 'onViewClicked'");
        target.llP2pTimeout = Utils.castView(view, R.id.ll_p2p_timeout, "field 'llP2pTimeout'", LinearLayout.class);
        llP2pTimeoutClickListenerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvP2pTimeout = Utils.findRequiredViewAsType(source, R.id.tv_p2p_timeout, "field 'tvP2pTimeout'", TextView.class);
        // Only a click listener is bound here, because the activity declares no field for this
        // button.
        view = Utils.findRequiredView(source, R.id.bt_send_log, "method 'onViewClicked'");
        btSendLogClickListenerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * target is read into a local and the field set to null before anything else, so a second call
     * throws instead of clearing twice.
     */
    @Override
    public void unbind() {
        TestInfoActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvService = null;
        target.llService = null;
        target.tvPushMode = null;
        target.tvToken = null;
        target.cbDebugMode = null;
        target.scInfo = null;
        target.tvInfo = null;
        target.tvAdvanced = null;
        target.cbForceForwarding = null;
        target.llForceForwarding = null;
        target.cbShowConnectMode = null;
        target.llShowConnect = null;
        target.llP2pTimeout = null;
        target.tvP2pTimeout = null;

        // Each listener is removed so the views no longer hold the anonymous listeners that
        // reference the activity; super.unbind() runs last to clear the title bar bindings.
        llServiceClickListenerView.setOnClickListener(null);
        llServiceClickListenerView = null;
        tvAdvancedClickListenerView.setOnClickListener(null);
        tvAdvancedClickListenerView = null;
        llP2pTimeoutClickListenerView.setOnClickListener(null);
        llP2pTimeoutClickListenerView = null;
        btSendLogClickListenerView.setOnClickListener(null);
        btSendLogClickListenerView = null;

        super.unbind();
    }
}

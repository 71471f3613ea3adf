/*
 * Binds FMLocalVideoPlayActivity's eleven view fields to views found in source by id, and sends
 * clicks on three of them, the cover image, the pause button and the sound button, to its
 * onViewClicked through debouncing listeners. Each clickable view is looked up once and serves
 * both its ImageView field and its listener, and it is also kept here so unbind can detach that
 * listener. unbind nulls every view field, clears the three listeners, then calls super.unbind. A
 * second call throws IllegalStateException because target is already null. The activity's null
 * checks on llBottomMenu depend on this clearing.
 */
package com.taltalia.ubell.fileManage.view;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fermax.wibox.R;
import com.taltalia.qvplayer.view.MyGLSurfaceView;
import com.taltalia.ubell.publico.base.TitlebarBaseActivity_ViewBinding;

/**
 * super(target, source) binds first, and super.unbind() runs after this class has cleared its own
 * fields.
 */
public class FMLocalVideoPlayActivity_ViewBinding extends TitlebarBaseActivity_ViewBinding {
    /**
     * The activity being bound. Null after unbind, which marks the binding as cleared.
     */
    private FMLocalVideoPlayActivity target;
    /**
     * The three clickable views are held only so unbind can remove their listeners.
     */
    private View videoBgView;
    private View menuPauseView;
    private View menuVoiceView;
    public FMLocalVideoPlayActivity_ViewBinding(FMLocalVideoPlayActivity target, View source) {
        super(target, source);

        this.target = target;

        // findRequiredViewAsType throws, naming the field, when the id is missing from the layout
        // or the view is not a MyGLSurfaceView.
        target.surface = Utils.findRequiredViewAsType(source, R.id.surface, "field 'surface'"
        , MyGLSurfaceView.class);
        // The description names both the field and the method, so a missing view reports both
        // uses.
        View view
                = Utils.findRequiredView(source, R.id.iv_video_bg, "field 'ivVideoBg' and method 'onViewClicked'");
        // castView checks that the view already found is an ImageView before it is stored in the
        // field.
        target.ivVideoBg = Utils.castView(view, R.id.iv_video_bg, "field 'ivVideoBg'"
        , ImageView.class);
        this.videoBgView = view;
        // Each clickable view forwards to the same onViewClicked, which branches on view id. The
        // debouncing listener drops rapid repeated clicks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The remaining views are fields only, with no click handling attached here.
        target.tvCurrent = Utils.findRequiredViewAsType(source, R.id.tv_current, "field 'tvCurrent'"
        , TextView.class);
        target.sbPlayer = Utils.findRequiredViewAsType(source, R.id.sb_player, "field 'sbPlayer'"
        , SeekBar.class);
        target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'"
        , TextView.class);
        view
                = Utils.findRequiredView(source, R.id.iv_menu_pause, "field 'ivMenuPause' and method 'onViewClicked'");
        target.ivMenuPause = Utils.castView(view, R.id.iv_menu_pause, "field 'ivMenuPause'"
        , ImageView.class);
        this.menuPauseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view
                = Utils.findRequiredView(source, R.id.iv_menu_voice, "field 'ivMenuVoice' and method 'onViewClicked'");
        target.ivMenuVoice = Utils.castView(view, R.id.iv_menu_voice, "field 'ivMenuVoice'"
        , ImageView.class);
        this.menuVoiceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.llBottomMenu = Utils.findRequiredViewAsType(source, R.id.ll_bottom_menu
        , "field 'llBottomMenu'", LinearLayout.class);
        target.llSeekBar = Utils.findRequiredViewAsType(source, R.id.ll_seek_bar
        , "field 'llSeekBar'", LinearLayout.class);
        target.rlBackground = Utils.findRequiredViewAsType(source, R.id.rl_background
        , "field 'rlBackground'", RelativeLayout.class);
        target.flWindow = Utils.findRequiredViewAsType(source, R.id.fl_window, "field 'flWindow'"
        , FrameLayout.class);
    }

    @Override
    public void unbind() {
        FMLocalVideoPlayActivity target = this.target;
        if (target != null) {
        
            // Clearing target first makes any later unbind call take the throwing branch.
            this.target = null;

            target.surface = null;
            target.ivVideoBg = null;
            target.tvCurrent = null;
            target.sbPlayer = null;
            target.tvTotal = null;
            target.ivMenuPause = null;
            target.ivMenuVoice = null;
            target.llBottomMenu = null;
            target.llSeekBar = null;
            target.rlBackground = null;
            target.flWindow = null;
            // Only the three views given listeners in the constructor need them removed.
            this.videoBgView.setOnClickListener(null);
            this.videoBgView = null;
            this.menuPauseView.setOnClickListener(null);
            this.menuPauseView = null;
            this.menuVoiceView.setOnClickListener(null);
            this.menuVoiceView = null;

            // The base class clears its own bindings last.
            super.unbind();
        } else {
            throw new IllegalStateException("Bindings already cleared.");
        }
    }
}

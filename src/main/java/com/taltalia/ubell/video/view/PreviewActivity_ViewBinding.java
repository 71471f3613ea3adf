/*
 * Binds the preview screen's views into PreviewActivity's fields and routes their clicks to the
 * activity's onViewClicked method. The constructor looks up each view by resource id in the given
 * source view and fails at once if a required view is absent or of the wrong type. It attaches a
 * debounced click listener to every clickable control and keeps its own reference to that control.
 * unbind() later nulls the activity's fields, detaches every listener through those kept
 * references, and then hands off to the superclass binding. Construction must come before unbind,
 * and unbind may run only once.
 */
package com.taltalia.ubell.video.view;

import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fermax.wibox.R;
import com.taltalia.ubell.publico.base.TitlebarBaseActivity_ViewBinding;
import com.taltalia.ubell.publico.widget.playwindow.PagedDragDropGrid;
import com.taltalia.ubell.video.widget.CustomLayout;
import com.taltalia.ubell.video.widget.PreviewHorizontalUnlockLayout;
import com.taltalia.ubell.video.widget.PreviewVerticalUnlockLayout;

/**
 * Adds the preview-specific bindings on top of the title-bar binding it extends; an instance holds
 * the activity only between construction and unbind.
 */
public class PreviewActivity_ViewBinding extends TitlebarBaseActivity_ViewBinding {
    /**
     * Null once unbind has run, and that null is how a second unbind call is detected and
     * rejected.
     */
    private PreviewActivity target;

    /**
     * Kept references, one for each control wired to onViewClicked. They are needed because unbind
     * nulls the activity's fields before it detaches listeners, so the activity's copies can no
     * longer reach these views at that point.
     */
    private View viewIvPlay;
    private View viewIvVoice;
    private View viewIvRecord;
    private View viewIvSnapshot;
    private View viewIvChannel;
    private View viewIvVideoFps;
    private View viewIvF1;
    private View viewIvHF1;
    private View viewIvUnlock;
    private View viewIvAccept;
    private View viewIvRefuse;
    private View viewIvHBack;
    private View viewIvHPlay;
    private View viewIvHSound;
    private View viewIvHRecord;
    private View viewIvHScreenshot;
    private View viewIvHScreenSize;
    private View viewIvHChannel;
    private View viewIvHVideoFps;
    private View viewIvHUnlock;
    private View viewIvHTalk;
    private View viewIvTalk;
    private View viewIvHAccept;
    private View viewIvHRefuse;

    /**
     * Every id looked up here must exist in source, the plain ids and the iv_h_* ones alike. The
     * first missing or mistyped view makes the ButterKnife Utils call throw an
     * IllegalStateException, and any activity fields assigned before it stay assigned.
     */
    public PreviewActivity_ViewBinding(PreviewActivity target, View source) {
        // The superclass binding is set up first, so its fields exist before any of the ones
        // below; unbind releases it last, in mirror order.
        super(target, source);

        // Stored so unbind can find the activity again. The listeners below do not read this
        // field; they capture the constructor parameter directly.
        this.target = target;

        // Views without click handling are fetched and type-checked in one step. No separate
        // reference is kept for them, because unbind only has to null the activity's field.
        target.grid = Utils.findRequiredViewAsType(source, R.id.grid, "field 'grid'", PagedDragDropGrid.class);
        // Reused for each clickable view in turn and reassigned before every use, so nothing
        // carries over from one control to the next.
        View view;
        // The description names both the field and onViewClicked, so a failure message points at
        // both bindings that depend on this id.
        view = Utils.findRequiredView(source, R.id.iv_play, "field 'ivPlay' and method 'onViewClicked'");
        // Lookup and cast are split so the raw View can also be kept and given a listener;
        // castView throws if the view found is not an ImageView.
        target.ivPlay = Utils.castView(view, R.id.iv_play, "field 'ivPlay'", ImageView.class);
        // Saved here rather than read back from target.ivPlay, because unbind clears that field
        // before it removes this listener.
        viewIvPlay = view;
        // ButterKnife's debouncing listener lets one click through and ignores further clicks
        // until a re-enable posted to the main thread runs. That block is shared by all such
        // listeners, so a quick tap on a second control right after the first is dropped too.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // Every clickable control calls this one method and passes the clicked view, so
                // the activity must tell the controls apart itself, for example by the view's id.
                target.onViewClicked(clickedView);
            }
        });
        // Same four steps as ivPlay: find, cast to ImageView, keep the raw view, attach a
        // debounced listener. Voice, record, snapshot and channel repeat them unchanged.
        view = Utils.findRequiredView(source, R.id.iv_voice, "field 'ivVoice' and method 'onViewClicked'");
        target.ivVoice = Utils.castView(view, R.id.iv_voice, "field 'ivVoice'", ImageView.class);
        viewIvVoice = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_record, "field 'ivRecord' and method 'onViewClicked'");
        target.ivRecord = Utils.castView(view, R.id.iv_record, "field 'ivRecord'", ImageView.class);
        viewIvRecord = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_snapshot, "field 'ivSnapshot' and method 'onViewClicked'");
        target.ivSnapshot = Utils.castView(view, R.id.iv_snapshot, "field 'ivSnapshot'", ImageView.class);
        viewIvSnapshot = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_channel, "field 'ivChannel' and method 'onViewClicked'");
        target.ivChannel = Utils.castView(view, R.id.iv_channel, "field 'ivChannel'", ImageView.class);
        viewIvChannel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // A divider-style ImageView with no listener. unbind nulls its field, but it has no kept
        // reference because there is nothing to detach.
        target.ivChannelCutLine = Utils.findRequiredViewAsType(source, R.id.iv_channel_cut_line, "field 'ivChannelCutLine'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.iv_video_fps, "field 'ivVideoFps' and method 'onViewClicked'");
        target.ivVideoFps = Utils.castView(view, R.id.iv_video_fps, "field 'ivVideoFps'", ImageView.class);
        viewIvVideoFps = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // ivF1 here and ivHF1 below are separate ids with separate listeners. Both reach the same
        // onViewClicked and differ only in the view passed to it.
        view = Utils.findRequiredView(source, R.id.iv_f1, "field 'ivF1' and method 'onViewClicked'");
        target.ivF1 = Utils.castView(view, R.id.iv_f1, "field 'ivF1'", ImageView.class);
        viewIvF1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_h_f1, "field 'ivHF1' and method 'onViewClicked'");
        target.ivHF1 = Utils.castView(view, R.id.iv_h_f1, "field 'ivHF1'", ImageView.class);
        viewIvHF1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.ivF1CutLine = Utils.findRequiredViewAsType(source, R.id.iv_f1_cut_line, "field 'ivF1CutLine'", ImageView.class);
        target.llMiddle = Utils.findRequiredViewAsType(source, R.id.ll_middle, "field 'llMiddle'", LinearLayout.class);
        // The unlock, accept and refuse controls each get their own kept view and listener, so
        // each can be detached on its own in unbind.
        view = Utils.findRequiredView(source, R.id.iv_unlock, "field 'ivUnlock' and method 'onViewClicked'");
        target.ivUnlock = Utils.castView(view, R.id.iv_unlock, "field 'ivUnlock'", ImageView.class);
        viewIvUnlock = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // Bound as a bare View with no type check, so the layout may use any view class for this
        // id; vTalkMiddle below is bound the same way.
        target.vUnlockMiddle = Utils.findRequiredView(source, R.id.v_unlock_middle, "field 'vUnlockMiddle'");
        view = Utils.findRequiredView(source, R.id.iv_accept, "field 'ivAccept' and method 'onViewClicked'");
        target.ivAccept = Utils.castView(view, R.id.iv_accept, "field 'ivAccept'", ImageView.class);
        viewIvAccept = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_refuse, "field 'ivRefuse' and method 'onViewClicked'");
        target.ivRefuse = Utils.castView(view, R.id.iv_refuse, "field 'ivRefuse'", ImageView.class);
        viewIvRefuse = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.vTalkMiddle = Utils.findRequiredView(source, R.id.v_talk_middle, "field 'vTalkMiddle'");
        target.llOperatorLayout = Utils.findRequiredViewAsType(source, R.id.ll_operator_layout, "field 'llOperatorLayout'", LinearLayout.class);
        // customLayout and the two unlock layouts are checked against the widget classes imported
        // above, and the cast fails if the layout declares any other class at these ids.
        target.customLayout = Utils.findRequiredViewAsType(source, R.id.custom_layout, "field 'customLayout'", CustomLayout.class);
        target.previewVerticalUnlockLayout = Utils.findRequiredViewAsType(source, R.id.pvUnlock, "field 'previewVerticalUnlockLayout'", PreviewVerticalUnlockLayout.class);
        // The iv_h_* controls from here to ivHTalk repeat the find, cast, keep and listen steps,
        // each with its own kept view field for unbind.
        view = Utils.findRequiredView(source, R.id.iv_h_back, "field 'ivHBack' and method 'onViewClicked'");
        target.ivHBack = Utils.castView(view, R.id.iv_h_back, "field 'ivHBack'", ImageView.class);
        viewIvHBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_h_play, "field 'ivHPlay' and method 'onViewClicked'");
        target.ivHPlay = Utils.castView(view, R.id.iv_h_play, "field 'ivHPlay'", ImageView.class);
        viewIvHPlay = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_h_sound, "field 'ivHSound' and method 'onViewClicked'");
        target.ivHSound = Utils.castView(view, R.id.iv_h_sound, "field 'ivHSound'", ImageView.class);
        viewIvHSound = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_h_record, "field 'ivHRecord' and method 'onViewClicked'");
        target.ivHRecord = Utils.castView(view, R.id.iv_h_record, "field 'ivHRecord'", ImageView.class);
        viewIvHRecord = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_h_screenshot, "field 'ivHScreenshot' and method 'onViewClicked'");
        target.ivHScreenshot = Utils.castView(view, R.id.iv_h_screenshot, "field 'ivHScreenshot'", ImageView.class);
        viewIvHScreenshot = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_h_screen_size, "field 'ivHScreenSize' and method 'onViewClicked'");
        target.ivHScreenSize = Utils.castView(view, R.id.iv_h_screen_size, "field 'ivHScreenSize'", ImageView.class);
        viewIvHScreenSize = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_h_channel, "field 'ivHChannel' and method 'onViewClicked'");
        target.ivHChannel = Utils.castView(view, R.id.iv_h_channel, "field 'ivHChannel'", ImageView.class);
        viewIvHChannel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_h_video_fps, "field 'ivHVideoFps' and method 'onViewClicked'");
        target.ivHVideoFps = Utils.castView(view, R.id.iv_h_video_fps, "field 'ivHVideoFps'", ImageView.class);
        viewIvHVideoFps = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_h_unlock, "field 'ivHUnlock' and method 'onViewClicked'");
        target.ivHUnlock = Utils.castView(view, R.id.iv_h_unlock, "field 'ivHUnlock'", ImageView.class);
        viewIvHUnlock = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_h_talk, "field 'ivHTalk' and method 'onViewClicked'");
        target.ivHTalk = Utils.castView(view, R.id.iv_h_talk, "field 'ivHTalk'", ImageView.class);
        viewIvHTalk = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // From here, toolbars, the horizontal unlock layout, the operate container, the recording
        // chronometer and the preview-time views are bound without listeners.
        target.llHorizontalToolbar = Utils.findRequiredViewAsType(source, R.id.ll_horizontal_toolbar, "field 'llHorizontalToolbar'", LinearLayout.class);
        target.llHButton = Utils.findRequiredViewAsType(source, R.id.ll_h_btn, "field 'llHButton'", LinearLayout.class);
        target.previewHorizontalUnlockLayout = Utils.findRequiredViewAsType(source, R.id.phUnlock, "field 'previewHorizontalUnlockLayout'", PreviewHorizontalUnlockLayout.class);
        // Checked as a ConstraintLayout, so a view of any other class at
        // cl_horizontal_operate_layout throws during construction.
        target.rlHorizontalOperateLayout = Utils.findRequiredViewAsType(source, R.id.cl_horizontal_operate_layout, "field 'rlHorizontalOperateLayout'", ConstraintLayout.class);
        // Bound as a Chronometer. This binding only supplies the reference and neither starts nor
        // stops it.
        target.chRecord = Utils.findRequiredViewAsType(source, R.id.ch_record, "field 'chRecord'", Chronometer.class);
        target.llRecordingTime = Utils.findRequiredViewAsType(source, R.id.ll_recording_time, "field 'llRecordingTime'", LinearLayout.class);
        target.tvPreviewTime = Utils.findRequiredViewAsType(source, R.id.tv_preview_time, "field 'tvPreviewTime'", TextView.class);
        target.llPreviewTime = Utils.findRequiredViewAsType(source, R.id.ll_preview_time, "field 'llPreviewTime'", LinearLayout.class);
        // ivTalk is looked up after the iv_h_* group. Each lookup is independent, so where it sits
        // only changes which missing id would be reported first.
        view = Utils.findRequiredView(source, R.id.iv_talk, "field 'ivTalk' and method 'onViewClicked'");
        target.ivTalk = Utils.castView(view, R.id.iv_talk, "field 'ivTalk'", ImageView.class);
        viewIvTalk = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // These are the last two clickable views bound here; their listeners are also the last
        // ones detached in unbind.
        view = Utils.findRequiredView(source, R.id.iv_h_accept, "field 'ivHAccept' and method 'onViewClicked'");
        target.ivHAccept = Utils.castView(view, R.id.iv_h_accept, "field 'ivHAccept'", ImageView.class);
        viewIvHAccept = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_h_refuse, "field 'ivHRefuse' and method 'onViewClicked'");
        target.ivHRefuse = Utils.castView(view, R.id.iv_h_refuse, "field 'ivHRefuse'", ImageView.class);
        viewIvHRefuse = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.ivTalkCutLine = Utils.findRequiredViewAsType(source, R.id.iv_talk_cut_line, "field 'ivTalkCutLine'", ImageView.class);
        // Required like the rest, so a layout without tv_debug_info fails construction.
        target.tvDebugInfo = Utils.findRequiredViewAsType(source, R.id.tv_debug_info, "field 'tvDebugInfo'", TextView.class);
        target.llUnlockBar = Utils.findRequiredViewAsType(source, R.id.ll_unlock_bar, "field 'llUnlockBar'", LinearLayout.class);
        // ivHUnlock1, ivHUnlock2 and ivHF1_1 are bound without listeners, unlike ivHUnlock and
        // ivHF1, so taps on them never reach onViewClicked through this binding.
        target.ivHUnlock1 = Utils.findRequiredViewAsType(source, R.id.iv_h_unlock_1, "field 'ivHUnlock1'", ImageView.class);
        target.ivHUnlock2 = Utils.findRequiredViewAsType(source, R.id.iv_h_unlock_2, "field 'ivHUnlock2'", ImageView.class);
        target.ivHF1_1 = Utils.findRequiredViewAsType(source, R.id.iv_h_f1_1, "field 'ivHF1_1'", ImageView.class);
    }

    /**
     * Releases the activity's view references and this binding's click listeners. It must follow
     * construction and may run at most once.
     */
    @Override
    public void unbind() {
        // Read into a local first so the field can be cleared before the activity's fields are
        // touched.
        PreviewActivity target = this.target;
        // A second call finds the field already null and fails here instead of dereferencing null
        // further down.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared up front so that even if a later step throws, a repeat call is rejected rather
        // than run again.
        this.target = null;
        // Every field the constructor assigned is nulled here, including the views that had no
        // listener.
        target.grid = null;
        target.ivPlay = null;
        target.ivVoice = null;
        target.ivRecord = null;
        target.ivSnapshot = null;
        target.ivChannel = null;
        target.ivChannelCutLine = null;
        target.ivVideoFps = null;
        target.ivF1 = null;
        target.ivHF1 = null;
        target.ivF1CutLine = null;
        target.llMiddle = null;
        target.ivUnlock = null;
        target.vUnlockMiddle = null;
        target.ivAccept = null;
        target.ivRefuse = null;
        target.vTalkMiddle = null;
        target.llOperatorLayout = null;
        target.customLayout = null;
        target.previewVerticalUnlockLayout = null;
        target.ivHBack = null;
        target.ivHPlay = null;
        target.ivHSound = null;
        target.ivHRecord = null;
        target.ivHScreenshot = null;
        target.ivHScreenSize = null;
        target.ivHChannel = null;
        target.ivHVideoFps = null;
        target.ivHUnlock = null;
        target.ivHTalk = null;
        target.llHorizontalToolbar = null;
        target.llHButton = null;
        target.previewHorizontalUnlockLayout = null;
        target.rlHorizontalOperateLayout = null;
        target.chRecord = null;
        target.llRecordingTime = null;
        target.tvPreviewTime = null;
        target.llPreviewTime = null;
        target.ivTalk = null;
        target.ivHAccept = null;
        target.ivHRefuse = null;
        target.ivTalkCutLine = null;
        target.tvDebugInfo = null;
        target.llUnlockBar = null;
        target.ivHUnlock1 = null;
        target.ivHUnlock2 = null;
        target.ivHF1_1 = null;

        // Listeners are removed through the kept views because the activity's fields are already
        // null. The anonymous listeners hold the constructor's target parameter, so any view that
        // kept its listener would still call into the activity after unbind.
        viewIvPlay.setOnClickListener(null);
        viewIvPlay = null;
        viewIvVoice.setOnClickListener(null);
        viewIvVoice = null;
        viewIvRecord.setOnClickListener(null);
        viewIvRecord = null;
        viewIvSnapshot.setOnClickListener(null);
        viewIvSnapshot = null;
        viewIvChannel.setOnClickListener(null);
        viewIvChannel = null;
        viewIvVideoFps.setOnClickListener(null);
        viewIvVideoFps = null;
        viewIvF1.setOnClickListener(null);
        viewIvF1 = null;
        viewIvHF1.setOnClickListener(null);
        viewIvHF1 = null;
        viewIvUnlock.setOnClickListener(null);
        viewIvUnlock = null;
        viewIvAccept.setOnClickListener(null);
        viewIvAccept = null;
        viewIvRefuse.setOnClickListener(null);
        viewIvRefuse = null;
        viewIvHBack.setOnClickListener(null);
        viewIvHBack = null;
        viewIvHPlay.setOnClickListener(null);
        viewIvHPlay = null;
        viewIvHSound.setOnClickListener(null);
        viewIvHSound = null;
        viewIvHRecord.setOnClickListener(null);
        viewIvHRecord = null;
        viewIvHScreenshot.setOnClickListener(null);
        viewIvHScreenshot = null;
        viewIvHScreenSize.setOnClickListener(null);
        viewIvHScreenSize = null;
        viewIvHChannel.setOnClickListener(null);
        viewIvHChannel = null;
        viewIvHVideoFps.setOnClickListener(null);
        viewIvHVideoFps = null;
        viewIvHUnlock.setOnClickListener(null);
        viewIvHUnlock = null;
        viewIvHTalk.setOnClickListener(null);
        viewIvHTalk = null;
        viewIvTalk.setOnClickListener(null);
        viewIvTalk = null;
        viewIvHAccept.setOnClickListener(null);
        viewIvHAccept = null;
        viewIvHRefuse.setOnClickListener(null);
        viewIvHRefuse = null;

        // The superclass binding is released last, reversing the constructor, where it was set up
        // first.
        super.unbind();
    }
}

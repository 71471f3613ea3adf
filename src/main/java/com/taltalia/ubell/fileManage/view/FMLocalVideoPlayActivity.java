/*
 * Plays a local video file, given by the "path" intent extra, on a GL surface, with a seek bar, a
 * pause button and a sound button. getP() runs playback and reports back through the PlaybackView
 * methods, which only switch icons, the cover image, progress and time text. Lifecycle hooks work
 * in pairs: onResume reapplies orientation and restarts progress updates, onPause calls
 * pauseRecord, and onDestroy stops playback and cancels the hide timer. toggleMenu owns control
 * visibility. Its 5-second auto-hide timer can start in any orientation, but hiding takes effect
 * only in landscape.
 */
package com.taltalia.ubell.fileManage.view;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import app.playback.contract.PlaybackPresenter;
import app.playback.contract.PlaybackView;
import app.playback.model.PlaybackModelImpl;
import app.playback.presenter.PlaybackPresenterImpl;

import butterknife.BindView;
import butterknife.OnClick;

import com.fermax.wibox.R;
import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.qvplayer.view.MyGLSurfaceView;
import com.taltalia.ubell.publico.base.LoggingObserver;
import com.taltalia.ubell.publico.base.TitlebarBaseActivity;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class FMLocalVideoPlayActivity extends TitlebarBaseActivity<PlaybackPresenter> implements PlaybackView {
    @BindView(R.id.surface)
    MyGLSurfaceView surface;
    @BindView(R.id.iv_video_bg)
    ImageView       ivVideoBg;
    @BindView(R.id.tv_current)
    TextView        tvCurrent;
    @BindView(R.id.sb_player)
    SeekBar         sbPlayer;
    @BindView(R.id.tv_total)
    TextView        tvTotal;
    @BindView(R.id.iv_menu_pause)
    ImageView       ivMenuPause;
    @BindView(R.id.iv_menu_voice)
    ImageView       ivMenuVoice;
    @BindView(R.id.ll_bottom_menu)
    LinearLayout    llBottomMenu;
    @BindView(R.id.ll_seek_bar)
    LinearLayout    llSeekBar;
    @BindView(R.id.rl_background)
    RelativeLayout  rlBackground;
    @BindView(R.id.fl_window)
    FrameLayout     flWindow;

    /**
     * Last seek bar value. It is applied only when the drag ends, so dragging does not seek at
     * every step.
     */
    private int seekProgress = 0;
    /**
     * Whether the controls were last shown. A touch on the background flips it, and it is left
     * unchanged when a hide is refused in portrait.
     */
    private boolean menuVisible = false;
    /**
     * Pending auto-hide timer. It is cancelled before every toggle and in onDestroy, so at most
     * one timer is live and none fires after the screen closes.
     */
    private Disposable hideDisposable;
    /**
     * Portrait frame size derived from the video's aspect ratio. Both stay 0 until the first size
     * callback, and applyOrientation falls back to wrap_content while either is 0.
     */
    private int videoWidth;
    private int videoHeight;

    @Override
    public void showPlaying() {
        ivVideoBg.setVisibility(View.VISIBLE);
        ivMenuPause.setImageResource(R.drawable.vertical_preview_play_selector);
    }

    @Override
    public void updateProgress(int progress) {
        sbPlayer.setProgress(progress);
    }

    @Override
    public void setDurationText(String text) {
        tvTotal.setText(text);
    }

    /**
     * Only swaps the sound or mute icon. The sound state itself is held behind getP().
     */
    @Override
    public void setSoundEnabled(boolean enabled) {
        if (enabled) {
            ivMenuVoice.setImageResource(R.drawable.vertical_preview_sound_selector);
        } else {
            ivMenuVoice.setImageResource(R.drawable.vertical_preview_mute_selector);
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Title text comes from the "title_info" extra.
        initTitleWithBack(getIntent().getStringExtra("title_info"));
        mTitlebar.bringToFront();
    }

    @Override
    public void showPaused() {
        ivVideoBg.setVisibility(View.GONE);
        ivMenuPause.setImageResource(R.drawable.vertical_preview_stop_selector);
    }

    @Override
    public void setTimeText(String text) {
        tvCurrent.setText(text);
    }

    @Override
    public void showFinished() {
        ivVideoBg.setVisibility(View.VISIBLE);
        ivMenuPause.setImageResource(R.drawable.vertical_preview_play_selector);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LogUtil.i("onConfigurationChanged");
        applyOrientation(newConfig.orientation);
    }

    @Override
    protected void onDestroy() {
        getP().stopPlayback();
        // Cancels a pending hide so it cannot touch views after the activity is destroyed.
        if (hideDisposable != null && !hideDisposable.isDisposed()) hideDisposable.dispose();
        super.onDestroy();

    }

    @Override
    protected void onPause() {
        super.onPause();
        getP().pauseRecord();

    }

    @Override
    protected void onResume() {
        super.onResume();
        applyOrientation(getResources().getConfiguration().orientation);
        // Progress updates resume here after onPause or a seek-bar drag.
        getP().startProgressUpdates();
    }

    @OnClick({R.id.iv_video_bg, R.id.iv_menu_pause, R.id.iv_menu_voice})
    public void onViewClicked(View view) {
        // Any of these clicks shows the controls and restarts the 5-second hide timer before the
        // action runs.
        toggleMenu(true, true);
        switch (view.getId()) {
            case R.id.iv_menu_voice:
                getP().toggleListening();
                break;
            // Tapping the cover image and tapping the pause button both call the same pause().
            case R.id.iv_video_bg:
            case R.id.iv_menu_pause:
                getP().pause();
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_fm_local_video_play;
    }

    @Override
    public void processLogic() {
        super.processLogic();
        Intent intent = getIntent();
        // Playback starts in processLogic, once the surface is bound, with the file path from the
        // "path" extra.
        String path = intent.getStringExtra("path");
        getP().startLocalPlayback(path, surface);
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void setListener() {
        super.setListener();
        sbPlayer.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                seekProgress = progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // While dragging, progress updates stop and the controls show with no timer, so
                // they cannot hide mid-drag.
                getP().pauseRecord();
                toggleMenu(true, false);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The views are null once the binding is cleared, and then the release is ignored.
                if (seekBar == null || getP() == null || llBottomMenu == null) return;
                toggleMenu(true, true);
                getP().startProgressUpdates();
                // Updates restart before the seek to the stored seekProgress.
                getP().seekTo(seekProgress);
            }
        });
        rlBackground.setOnTouchListener((v, event) -> {
            // Only ACTION_DOWN toggles, once per gesture. Returning false leaves the event
            // unconsumed, so other handlers still get it.
            if (event.getAction() == MotionEvent.ACTION_DOWN) toggleMenu(!menuVisible, true);
            return false;
        });
        surface.setOnViewSizeChangeListener((videoWidth1, videoHeight1) -> {
            LogUtil.i("onChange: " + videoWidth1 + " : " + videoHeight1);
            // Posting defers the resize to the UI thread queue, where flWindow already has its
            // laid-out width. Only portrait is resized here, because landscape fills the parent.
            flWindow.post(() -> {
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    int portWidth = flWindow.getWidth();
                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) flWindow.getLayoutParams();
                    lp.addRule(RelativeLayout.CENTER_IN_PARENT);
                    lp.width = portWidth;
                    // Keeps the video's aspect ratio at full width, with integer division
                    // truncating: a width of 1080 for a 1920x1080 video gives 1080*1080/1920 =
                    // 607.
                    lp.height = portWidth * videoHeight1 / videoWidth1;
                    // Stored so applyOrientation can restore this size when the device turns back
                    // to portrait.
                    this.videoWidth = lp.width;
                    this.videoHeight = lp.height;
                    flWindow.setLayoutParams(lp);
                    surface.setParentParams();
                }
            });
        });
    }

    /**
     * Portrait centres a wrap_content frame, or the stored video size once known, leaves
     * fullscreen and shows the controls with no timer. Landscape fills the parent, goes fullscreen
     * and shows the controls with auto-hide. Every orientation ends with surface.setParentParams.
     */
    public void applyOrientation(int orientation) {
        switch (orientation) {
            case Configuration.ORIENTATION_PORTRAIT: {
                //竖屏
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                if (videoWidth != 0 && videoHeight != 0) {
                    layoutParams.width = videoWidth;
                    layoutParams.height = videoHeight;
                }

                flWindow.setLayoutParams(layoutParams);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                toggleMenu(true, false);
                break;
            }
            case Configuration.ORIENTATION_LANDSCAPE: {
                //横屏
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT);

                flWindow.setLayoutParams(layoutParams);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                toggleMenu(true, true);
                break;
            }
        }

        surface.setParentParams();
    }

    @Override
    public PlaybackPresenter createPresenter() {
        return new PlaybackPresenterImpl(new PlaybackModelImpl(), this);
    }

    @Override
    public void showStopped() {
        ivMenuPause.setImageResource(R.drawable.vertical_preview_play_selector);
        ivVideoBg.setVisibility(View.VISIBLE);
    }

    /**
     * show false hides the controls, show true shows them, and autoHide also starts a 5-second
     * timer whose callback hides them again.
     */
    private void toggleMenu(boolean show, boolean autoHide) {
        // Any pending hide is cancelled first, so a new toggle always replaces the old timer.
        if (hideDisposable != null && !hideDisposable.isDisposed()) hideDisposable.dispose();
        // Hiding is refused in portrait after the timer is cancelled, so the controls stay visible
        // and menuVisible keeps its value.
        if (!show && getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
            return;
        if (show && autoHide) {
            // The timer waits on the io scheduler and delivers on the main thread, so the hide
            // touches views on the UI thread.
            Observable.timer(5, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new LoggingObserver<Long>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            super.onSubscribe(d);
                            // The disposable is captured at subscribe time so later toggles or
                            // onDestroy can cancel the timer before it fires.
                            hideDisposable = d;
                        }

                        @Override
                        public void onNext(Long aLong) {
                            // Hides with autoHide false, so no further timer is chained.
                            toggleMenu(false, false);
                        }
                    });
        }
        menuVisible = show;
        // menuVisible is still updated when the views are already unbound, and only the view
        // changes are skipped.
        if (llBottomMenu == null) return;
        llBottomMenu.setVisibility(show?View.VISIBLE:View.GONE);
        llSeekBar.setVisibility(show?View.VISIBLE:View.GONE);
        mTitlebar.setVisibility(show?View.VISIBLE:View.GONE);
    }
}

/*
 * Shows live video from one device in a pageable grid of GL surfaces and passes the answer,
 * hang-up, talk, unlock, F1, record, snapshot, sound and stream-mode buttons to a
 * PreviewPresenter. The presenter calls back through the PreviewView methods here to update icons,
 * status text and dialogs. The device comes from the launching intent, and the video window is
 * sized from the screen and the device's reported aspect ratio before a surface is bound at slot
 * 0. Lifecycle and focus callbacks stop and restart the stream, and the tri-state needPlay field
 * remembers across a pause whether playback should come back. Rotation swaps a portrait layout
 * under the title bar for a full-screen landscape layout whose toolbar hides itself after five
 * seconds.
 */
package com.taltalia.ubell.video.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.media.grid.DeviceListAdapter;
import app.module.video.preview.adapter.PreviewGridAdapter;
import app.preview.config.PreviewConfig;
import app.preview.contract.PreviewPresenter;
import app.preview.contract.PreviewView;
import app.preview.contract.StringCallback;
import app.preview.state.PreviewState;
import app.preview.state.PreviewViewHolder;

import butterknife.BindView;
import butterknife.OnClick;

import com.fermax.wibox.R;
import com.taltalia.publico.utils.QvBluetoothHelper;
import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.qvlib.util.QvClickFilter;
import com.taltalia.qvlib.util.QvNetUtil;
import com.taltalia.qvlib.util.QvPermissionUtils;
import com.taltalia.qvlib.util.QvToastUtil;
import com.taltalia.qvlib.util.ScreenUtil;
import com.taltalia.qvplayer.view.MyGLSurfaceView;
import com.taltalia.qvweb.publico.utils.RxJavaUtils;
import com.taltalia.ubell.device.manage.view.DMPasswordModifyActivity;
import com.taltalia.ubell.main.view.MainTabActivity;
import com.taltalia.ubell.publico.account.DeviceManager;
import com.taltalia.ubell.publico.base.LoggingObserver;
import com.taltalia.ubell.publico.base.TitlebarBaseActivity;
import com.taltalia.ubell.publico.common.DeviceCache;
import com.taltalia.ubell.publico.entity.Device;
import com.taltalia.ubell.publico.entity.DeviceChannelsInfo;
import com.taltalia.ubell.publico.entity.eventBus.MessageDeviceChangeEvent;
import com.taltalia.ubell.publico.entity.eventBus.MessageNetworkChange;
import com.taltalia.ubell.publico.entity.eventBus.MessageToast;
import com.taltalia.ubell.publico.listener.orientation.ScreenRotationListener;
import com.taltalia.ubell.publico.util.AppConfig;
import com.taltalia.ubell.publico.util.AppUtils;
import com.taltalia.ubell.publico.util.CallStateManager;
import com.taltalia.ubell.publico.widget.InputDialog;
import com.taltalia.ubell.publico.widget.UnlockDialog;
import com.taltalia.ubell.publico.widget.playwindow.OnPageChangedListener;
import com.taltalia.ubell.publico.widget.playwindow.PagedDragDropGrid;
import com.taltalia.ubell.push.entity.AlarmMessageInfo;
import com.taltalia.ubell.video.widget.ChannelPopupWindow;
import com.taltalia.ubell.video.widget.CustomLayout;
import com.taltalia.ubell.video.widget.OptionPopupWindow;
import com.taltalia.ubell.video.widget.PreviewHorizontalUnlockLayout;
import com.taltalia.ubell.video.widget.PreviewVerticalUnlockLayout;
import com.wuhenzhizao.titlebar.utils.ScreenUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Bound views come in pairs: names with an h after the type prefix belong to the landscape
 * toolbar, the rest to the portrait bar. Most view callbacks update both members of a pair, so
 * switching orientation needs no extra syncing of icons.
 */
public class PreviewActivity extends TitlebarBaseActivity<PreviewPresenter> implements PreviewView {
    @BindView(R.id.iv_h_unlock)
    ImageView ivHUnlock;
    @BindView(R.id.iv_h_f1)
    ImageView ivHF1;
    @BindView(R.id.ll_h_btn)
    LinearLayout llHButton;
    @BindView(R.id.ll_middle)
    LinearLayout llMiddle;
    @BindView(R.id.iv_h_back)
    ImageView ivHBack;
    @BindView(R.id.iv_h_play)
    ImageView ivHPlay;
    @BindView(R.id.iv_h_refuse)
    ImageView ivHRefuse;
    @BindView(R.id.iv_h_accept)
    ImageView ivHAccept;
    @BindView(R.id.iv_h_f1_1)
    ImageView ivHF1_1;
    @BindView(R.id.iv_h_unlock_1)
    ImageView ivHUnlock1;
    @BindView(R.id.iv_h_unlock_2)
    ImageView ivHUnlock2;
    @BindView(R.id.iv_h_video_fps)
    ImageView ivHVideoFps;
    @BindView(R.id.iv_h_channel)
    ImageView ivHChannel;
    @BindView(R.id.iv_h_screen_size)
    ImageView ivHScreenSize;
    @BindView(R.id.iv_h_screenshot)
    ImageView ivHScreenshot;
    @BindView(R.id.iv_h_record)
    ImageView ivHRecord;
    @BindView(R.id.iv_h_sound)
    ImageView ivHSound;
    @BindView(R.id.iv_h_talk)
    ImageView ivHTalk;
    @BindView(R.id.v_unlock_middle)
    View vUnlockMiddle;
    @BindView(R.id.v_talk_middle)
    View vTalkMiddle;
    @BindView(R.id.iv_f1)
    ImageView ivF1;
    @BindView(R.id.iv_accept)
    ImageView ivAccept;
    @BindView(R.id.iv_refuse)
    ImageView ivRefuse;
    @BindView(R.id.iv_unlock)
    ImageView ivUnlock;
    @BindView(R.id.iv_record)
    ImageView ivRecord;
    @BindView(R.id.iv_talk)
    ImageView ivTalk;
    @BindView(R.id.iv_voice)
    ImageView ivVoice;
    @BindView(R.id.iv_snapshot)
    ImageView ivSnapshot;
    @BindView(R.id.iv_play)
    ImageView ivPlay;
    @BindView(R.id.iv_video_fps)
    ImageView ivVideoFps;
    @BindView(R.id.iv_channel)
    ImageView ivChannel;
    @BindView(R.id.iv_channel_cut_line)
    ImageView ivChannelCutLine;
    @BindView(R.id.iv_talk_cut_line)
    ImageView ivTalkCutLine;
    @BindView(R.id.iv_f1_cut_line)
    ImageView ivF1CutLine;
    @BindView(R.id.ll_operator_layout)
    LinearLayout llOperatorLayout;
    @BindView(R.id.grid)
    PagedDragDropGrid grid;
    @BindView(R.id.cl_horizontal_operate_layout)
    ConstraintLayout rlHorizontalOperateLayout;
    @BindView(R.id.pvUnlock)
    PreviewVerticalUnlockLayout previewVerticalUnlockLayout;
    @BindView(R.id.phUnlock)
    PreviewHorizontalUnlockLayout previewHorizontalUnlockLayout;
    @BindView(R.id.ll_preview_time)
    LinearLayout llPreviewTime;
    @BindView(R.id.tv_preview_time)
    TextView tvPreviewTime;
    @BindView(R.id.ch_record)
    Chronometer chRecord;
    @BindView(R.id.ll_recording_time)
    LinearLayout llRecordingTime;
    @BindView(R.id.custom_layout)
    CustomLayout customLayout;
    @BindView(R.id.ll_unlock_bar)
    LinearLayout llUnlockBar;
    @BindView(R.id.tv_debug_info)
    TextView tvDebugInfo;
    @BindView(R.id.ll_horizontal_toolbar)
    LinearLayout llHorizontalToolbar;
    /**
     * Index of the selected grid window. It is updated by page changes (only while item 0 is in
     * mode 1) and by onItemSelected, and it is passed to togglePlay and setTitle.
     */
    private int currentPage = 0;

    private PreviewGridAdapter gridAdapter;
    /**
     * Holds one slot per window. initView fills it with four nulls so that bindSurface can call
     * set(index), and refreshWindow skips the slots that are still null.
     */
    private List<MyGLSurfaceView> surfaceViews = new ArrayList<>();

    private Device device;
    private CallStateManager networkHelper;
    private Device unlockDevice;
    private int unlockChannel;
    /**
     * Created in setListener. updateScreenSize, applyOrientation, showLoading and the back key all
     * read it, so setListener has to run before processLogic.
     */
    private ScreenRotationListener orientationHelper;
    private int screenWidth;
    private int screenHeight;
    /**
     * Portrait height of the video grid in pixels, computed by updateWindowHeight. It is also
     * passed to the grid adapter when the adapter is first built.
     */
    private int windowHeight;

    /**
     * Double tapping a surface flips this between 1 and 4. With 1, refreshGridPage scrolls to
     * currentPage; with any other value it scrolls to page 0.
     */
    private int showMode = 1;//显示模式
    private ChannelPopupWindow channelPopup;//选择通道的popupWindow
    private OptionPopupWindow previewModePopup;//选择播放模式的popupWindow
    private DeviceListAdapter deviceListAdapter;
    private InputDialog inputPasswordDialog;
    private InputDialog modifyPasswordDialog;
    /**
     * True from the moment a RecordPermissionRequest is constructed until that request reports any
     * outcome. pausePreview does nothing while it is set.
     */
    private boolean permissionPending = false;

    /**
     * Last visibility passed to setToolbarAutoHide. A touch on the landscape layout flips it.
     */
    private boolean toolbarVisible = false;

    /**
     * Handle of the pending five-second auto-hide timer. It is disposed before each new timer
     * starts and again in onDestroy.
     */
    private Disposable timerDisposable;

    /**
     * Drops a second record tap that comes within 2000 ms of the previous one.
     */
    private QvClickFilter storageClickFilter = new QvClickFilter(2000);

    /**
     * Debounces resumePreview and pausePreview at 500 ms. Several methods call
     * pauseClickFilter.filter() without using the result, purely for its effect on the next pause
     * check.
     */
    private QvClickFilter resumeClickFilter = new QvClickFilter(500);
    private QvClickFilter pauseClickFilter = new QvClickFilter(500);

    /**
     * Ignores repeated back presses within 800 ms.
     */
    private QvClickFilter backKeyFilter = new QvClickFilter(800);

    /**
     * Lets onPause and onStop both reach stopPreview without the second call repeating the work
     * within 500 ms.
     */
    private QvClickFilter stopClickFilter = new QvClickFilter(500);
    /**
     * Tri-state restart flag. null means nothing recorded, true means restart on the next resume,
     * and false means stay stopped. checkNeedPlay reads it and clears it.
     */
    private Boolean needPlay = null;
    private boolean exitAllowed = true;
    /**
     * Set by pausePreview and cleared by resumePreview. showStreamRate reads it to decide whether
     * an unlock result also needs a toast.
     */
    private boolean paused = false;
    /**
     * Formats a rate with at least one integer digit and exactly one decimal, for example 10
     * becomes "10.0".
     */
    private DecimalFormat speedFormat = new DecimalFormat("######0.0");
    /**
     * "F1", "LOCK" or null: the type of the last landscape unlock toggle.
     * refreshUnlockButtons(true) leaves the F1 panel alone while this is "F1".
     */
    private String lastUnlockMode = null;

    /**
     * Re-arms the toolbar auto-hide before sending, so the bar stays visible while the unlock
     * command for lock number lockNo goes out with an empty password.
     */
    private void unlockDoor(int lockNo) {
        setToolbarVisible(true);
        getP().unlock(lockNo, "");
    }

    /**
     * View.post queues each mode change on the UI thread, so it runs after any layout already
     * pending. The type is 0 in portrait and the presenter's stream type in landscape.
     */
    private void refreshWindow(int type) {
        LogUtil.i("refreshWindow: " + type);
        for (MyGLSurfaceView surface : surfaceViews) {
            if (surface == null) continue;
            surface.post(() -> surface.setShowMode(type));
        }
    }

    /**
     * Resume path: returns false only when a pause recorded false, and always clears the flag.
     * Pause path: records isPlaying() only if nothing is recorded yet, so an earlier decision is
     * kept. For example, pausing while playing stores true and the next resume returns true;
     * pausing while stopped stores false, so the resume returns false and playback stays off.
     */
    private boolean checkNeedPlay(boolean resume) {
        LogUtil.i("checkNeedPlay: " + resume + " need: " + needPlay);
        if (resume) {
            if (needPlay != null && !needPlay) {
                needPlay = null;
                return false;
            }
            needPlay = null;
            return true;
        } else {
            if (needPlay == null) {
                needPlay = getP().isPlaying();
                LogUtil.i("need play = " + needPlay);
            }
            return true;
        }
    }

    /**
     * 更新开锁按钮界面信息
     *
     * @param skipInF1Mode 当前为F1模式时是否跳过更新
     */
    private void refreshUnlockButtons(boolean skipInF1Mode) {
        // Runs unless it was asked to skip while the F1 panel is showing. unlockDevice and
        // unlockChannel must already have been set by showDeviceStatus, because the channel info
        // is read without a null check. The F1 button is hidden first because this path replaces
        // it with lock buttons.
        if (!skipInF1Mode || !"F1".equals(lastUnlockMode)) {
            ivHF1_1.setVisibility(View.GONE);
            int channel = unlockChannel;
            DeviceChannelsInfo channelsInfo = this.unlockDevice.getDeviceChannelsInfo();
            int count = 0;
            // Counts how many of lock indices 1 to 8 report locked for this channel. A count of 0
            // hides both buttons, 1 shows a single button, and 2 or more shows two buttons for
            // locks 1 and 2.
            for (int i = 1; i <= 8; i++) {
                if (channelsInfo.isChannelLocked(channel, i)) {
                    count++;
                }
            }
            if (count == 0) {
                ivHUnlock1.setVisibility(View.GONE);
                ivHUnlock2.setVisibility(View.GONE);
            } else if (count == 1) {
                ivHUnlock1.setVisibility(View.VISIBLE);
                ivHUnlock2.setVisibility(View.GONE);
                // With exactly one locked entry, the button targets lock 1 unless lock 2 is the
                // locked one. If only lock 2 is locked, the go_2 icon is shown and unlockDoor(2)
                // runs. If only lock 5 is locked, lock 2 is free, so the go_1 icon is shown and
                // unlockDoor(1) runs.
                boolean unlocked = !channelsInfo.isChannelLocked(channel, 2);
                ivHUnlock1.setImageResource(unlocked ? R.drawable.selector_bt_go_1_full_screen : R.drawable.selector_bt_go_2_full_screen);
                ivHUnlock1.setOnClickListener(v -> unlockDoor(unlocked ? 1 : 2));
            } else {
                ivHUnlock1.setVisibility(View.VISIBLE);
                ivHUnlock2.setVisibility(View.VISIBLE);
                ivHUnlock1.setImageResource(R.drawable.selector_bt_go_1_full_screen);
                ivHUnlock1.setOnClickListener(v -> unlockDoor(1));
                ivHUnlock2.setOnClickListener(v -> unlockDoor(2));
            }
        }
    }

    /**
     * 切换开锁类型
     *
     * @param isF1 按下F1(true)还是开锁按钮(false)
     */
    private void toggleVerticalUnlock(boolean isF1) {
        // With quick unlock enabled, the command goes straight to the presenter, as lock 1 or F1,
        // with an empty password. Otherwise the portrait panel is switched to the requested type
        // and shown so a password can be entered, and the layout is recomputed.
        if (getP().isQuickUnlockEnabled()) {
            if (isF1) {
                getP().sendF1("");
            } else {
                getP().unlock(1, "");
            }
        } else {
            previewVerticalUnlockLayout.setUnlockType(isF1);
            customLayout.showUnlockLayout();
            customLayout.updateLayout();
        }
    }

    private void toggleHorizontalUnlock(boolean isF1) {
        if (getP().isQuickUnlockEnabled()) {
            if (isF1) {
                getP().sendF1("");
            } else {
                getP().unlock(1, "");
            }
        } else {
            // The tag is a Boolean set to false in setListener and then rewritten by
            // updateUnlockState, so setListener must run before any tap reaches here. A second tap
            // of the same type collapses the bar; a tap of the other type switches it while it
            // stays open. For example: collapsed, then F1 opens F1; F1 again collapses; LOCK while
            // F1 is open switches to LOCK.
            boolean isLast = (Boolean) previewHorizontalUnlockLayout.getTag();
            //是否展开的状态
            if (isLast) {
                //两次点击类型一致则隐藏，否则切换
                if (lastUnlockMode == null || !lastUnlockMode.equals(isF1 ? "F1" : "LOCK")) {
                    updateUnlockState(true, isF1);
                } else {
                    updateUnlockState(false, false);
                }
            } else {
                updateUnlockState(true, isF1);
            }
            previewHorizontalUnlockLayout.setUnlockType(isF1);
            lastUnlockMode = isF1 ? "F1" : "LOCK";
        }
    }

    private boolean unlockBarShown = false;

    /**
     * The requested state is stored in unlockBarShown so that setToolbarAutoHide can restore it
     * when the toolbar reappears. A true Boolean tag on ivHUnlock selects the simple button bar; a
     * null or false tag selects the horizontal unlock layout.
     */
    private void setUnlockBarVisible(boolean visible) {
        unlockBarShown = visible;
        if (ivHUnlock.getTag() != null && (Boolean) ivHUnlock.getTag()) {
            llUnlockBar.setVisibility(visible ? View.VISIBLE : View.GONE);
        } else {
            previewHorizontalUnlockLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 显示P2P状态信息
     */
    private void showP2pStatus() {
        // Adds one debug line when forced forwarding is on, and another when the P2P test timeout
        // differs from 100 ms. appendDebugInfo makes the debug text visible as soon as either line
        // is added.
        if (AppConfig.getDefaultInstance().isAdffEnabled()) {
            appendDebugInfo("Forced forwarding");
        }
        int adptt = AppConfig.getDefaultInstance().getAdptt();
        if (adptt != 100) {
            appendDebugInfo("P2P test timeout: " + adptt + "ms");
        }
    }

    /**
     * Popups are dismissed only when they exist and are showing, so these helpers can be called on
     * every toolbar change.
     */
    private void dismissChannelPopup() {
        if (channelPopup != null && channelPopup.isShowing()) {
            channelPopup.dismiss();
        }
    }

    private void dismissModePopup() {
        if (previewModePopup != null && previewModePopup.isShowing()) {
            previewModePopup.dismiss();
        }
    }

    /**
     * When this activity is the root of its task, for example after a launch from a notification,
     * the main tab screen is started first so that finishing does not leave the task without a
     * screen.
     */
    private void exitPreview() {
        if (!exitAllowed) {
            LogUtil.i("filter");
            return;
        }
        if (isTaskRoot()) {
            startActivity(MainTabActivity.class);
        }
        finish();
    }

    /**
     * 默认大窗口高度
     *
     * @return 默认大窗口高度
     */
    private int defaultWindowHeight() {
        // Uses the screen height minus a 50 dp bar, times 23/50, with integer arithmetic.
        // Multiplying before dividing keeps precision. For example, a 2000 px screen at density 3
        // gives (2000 − 150) × 23 / 50 = 851 px.
        return (ScreenUtil.getScreenHeight(this) - ScreenUtils.dp2PxInt(this, 50.0F)) * 23 / 50;
    }

    /**
     * Skipped while a record-audio permission request is outstanding, so that the pause caused by
     * the system permission dialog does not stop the preview.
     */
    private void pausePreview() {
        LogUtil.i("pause");
        if (pauseClickFilter.filter()) {
            LogUtil.i("filter");
            return;
        }
        if (permissionPending) {
            return;
        }
        paused = true;
        stopPreview();
    }

    /**
     * Re-enables rotation tracking on every resume that gets past the debounce, including the
     * locked-device branch below.
     */
    private void resumePreview() {
        LogUtil.i("resume");
        //防抖
        if (resumeClickFilter.filter()) {
            LogUtil.i("filter");
            return;
        }
        paused = false;
        orientationHelper.enable();
        // On a locked device the window is not played automatically. The current window shows its
        // play icon and hides its rate, the controls switch to the stopped state, and the pause
        // and stop filters are triggered for their effect on the checks that follow.
        if (AppUtils.isDeviceLocked()) {
            PreviewViewHolder holder = getWindowViewHolder(currentPage);
            if (holder != null) {
                holder.rateText.setVisibility(View.GONE);
                holder.playIcon.setVisibility(View.VISIBLE);
            }
            setMuteEnabled(false);
            pauseClickFilter.filter();
            stopClickFilter.filter();
            LogUtil.i("锁屏情况下不允许自动预览");
            return;
        }
        // processLogic finishes the activity when no device is found; this guard covers a resume
        // that still arrives in that case.
        if (device == null) return;
        getP().setTitle(currentPage);
        // If the last pause recorded that the stream was stopped, the stream stays off and the
        // audio permission check below is also skipped.
        if (!checkNeedPlay(true)) return;
        getP().setPreviewEnabled(true);
        // On releases below Android N, record-audio permission is requested at this point. While
        // that request is pending, pausePreview is blocked.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            QvPermissionUtils.recordAudioCompatible(this, new RecordPermissionRequest(this));
        }
    }

    /**
     * Needs device to be non-null and screenWidth already measured by updateScreenSize. The screen
     * info is "width:height". For example, "1280:720" gives a rate of 0.5625, and with screenWidth
     * 1080 that makes windowHeight 607. A malformed string or a missing part leaves the rate at 0,
     * so defaultWindowHeight is used instead.
     */
    private void updateWindowHeight() {
        double rate = 0;
        if (!TextUtils.isEmpty(device.getScreenInfo())) {
            try {
                String screenInfo = device.getScreenInfo();
                String[] info = screenInfo.split(":");
                double video_width = Double.parseDouble(info[0]);
                double video_height = Double.parseDouble(info[1]);
                rate = video_height / video_width;
            } catch (Exception e) {
                LogUtil.printStackTrace(e);
            }
        }

        if (rate > 0) {
            windowHeight = (int) (screenWidth * rate);
        } else {
            windowHeight = defaultWindowHeight();
        }
        LogUtil.i("setWindowsHigh: " + windowHeight);
    }

    private void updateScreenSize() {
        // Returns early when the landscape layout view is null, which leaves the previous sizes in
        // place.
        if (rlHorizontalOperateLayout == null) return;
        int temp_height = AppConfig.getDefaultInstance().getAisSh();
        int temp_width = AppConfig.getDefaultInstance().getAisSwitch();
        // Both configured sizes must be positive to override the measurement; if either one is 0
        // or negative, the visible display frame is measured.
        if (temp_height <= 0 || temp_width <= 0) {
            Rect outRect = new Rect();
            rlHorizontalOperateLayout.getWindowVisibleDisplayFrame(outRect);

            // The edges are swapped in landscape, so screenWidth always holds the portrait width
            // that updateWindowHeight multiplies by the video's aspect ratio.
            if (orientationHelper.isPortrait()) {
                screenHeight = outRect.bottom;
                screenWidth = outRect.right;
            } else {
                screenHeight = outRect.right;
                screenWidth = outRect.bottom;
            }

        } else {
            screenHeight = temp_height;
            screenWidth = temp_width;
        }
        LogUtil.i("screenHigh = " + screenHeight + " screenWidth = " + screenWidth);
    }

    private void applyOrientation() {
        // PTZ is disabled before the layout changes. The navigation bar is toggled before
        // updateScreenSize runs, because hiding or showing the bar changes the visible display
        // frame that gets measured.
        boolean h = !orientationHelper.isPortrait();

        //界面更改前先禁用云台
        grid.setPTZEnabled(false);

        if (h) {
            PreviewActivity.this.hideNavigationBar(null);
        } else {
            PreviewActivity.this.showNavigationBar(null);
        }
        //导航栏状态已更改，重新获取屏幕尺寸
        updateScreenSize();

        // Landscape: the window goes full screen, the title bar is hidden, the toolbar is shown
        // with auto-hide, and the grid fills its parent using the presenter's current stream type
        // as the surface mode.
        if (h) {//横屏模式
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

            // PreviewConfig.initialState is 0 for landscape and 1 for portrait. It is a static
            // field, so other code reads the same value.
            PreviewConfig.initialState = 0;
            mTitlebar.setVisibility(View.GONE);
            rlHorizontalOperateLayout.setVisibility(View.VISIBLE);
            setToolbarVisible(true);

            grid.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            refreshWindow(getP().getStreamType());
        } else {//竖屏模式
            // Portrait: full-screen mode is cleared, the title bar is shown, and the grid is
            // placed below the title bar at windowHeight with surface mode 0.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            PreviewConfig.initialState = 1;
            mTitlebar.setVisibility(View.VISIBLE);
            rlHorizontalOperateLayout.setVisibility(View.GONE);
            setToolbarVisible(false);
            RelativeLayout.LayoutParams pagerParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, windowHeight);
            pagerParams.addRule(RelativeLayout.BELOW, R.id.publico_titlebar);
            grid.setLayoutParams(pagerParams);
            refreshWindow(0);
        }

        // The grid's new height and width are known only after layout, so the item size is set in
        // a posted runnable rather than here.
        grid.post(() -> {
            gridAdapter.setItemSize(grid.getHeight(), grid.getWidth());
            grid.refreshPages();
        });

        // Jumps back to the selected window without animation, because refreshing the pages may
        // change the scroll position.
        grid.setCurrentPage(currentPage, false);
        for (int i = 0; i < grid.getChildCount(); i++) {
            PreviewViewHolder holder = getWindowViewHolder(i);
            if (holder != null) {
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(holder.rateText.getLayoutParams());
                layoutParams.gravity = Gravity.BOTTOM | Gravity.END;
                // The rate text sits in the bottom end corner with 20 px side margins in portrait
                // and 80 px in landscape. The margins are raw pixels, not dp.
                layoutParams.setMarginStart(orientationHelper.isPortrait() ? 20 : 80);
                layoutParams.setMarginEnd(orientationHelper.isPortrait() ? 20 : 80);
                holder.rateText.setLayoutParams(layoutParams);
            }
        }

        LogUtil.i("screen info: window high = " + windowHeight);
    }

    private void refreshGridPage() {
        if (grid == null) return;
        // Used as the adapter's onPageRefresh callback. It does nothing when the grid view is
        // null.
        if (showMode == 1) {
            grid.scrollToPage(currentPage);
        } else {
            grid.scrollToPage(0);
        }
    }

    private void stopPreview() {
        // onPause and then onStop both call this; the second call within 500 ms is dropped.
        if (stopClickFilter.filter()) return;
        // Removes the show-when-locked flags that processLogic and onNewIntent add for
        // notification launches, so the screen no longer stays over the lock screen once the
        // preview stops.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON);
        orientationHelper.disable();
        LogUtil.i("checkNeedPlay: false need: " + needPlay);
        // Records whether the stream was playing before it is disabled, so the next resume knows
        // whether to restart it.
        checkNeedPlay(false);//标志为不需要预览，如上次已经暂停则不做处理
        getP().setPreviewEnabled(false);
    }

    /**
     * 显示预览模式菜单
     */
    private void showPreviewModeMenu(View anchorView) {
        // A new popup is built on every call after any old one is dismissed. The three icons are
        // normal, low and picture mode, and the device's fps value is passed as the initially
        // selected option.
        dismissModePopup();
        int channel = device.getFps();
        String others = "";
        int[] icons = new int[]{
                R.drawable.btn_preview_mode_normal_selecter,
                R.drawable.btn_preview_mode_low_selecter,
                R.drawable.btn_preview_mode_pic_selecter
        };
        // The application context is used for this popup, while the channel popup uses the
        // activity context.
        previewModePopup = new OptionPopupWindow(getApplicationContext(), others, icons, channel);
        previewModePopup.setOptionSelectListener(option -> {
            ((PreviewPresenter) getP()).stopPreview(option);
        });

        // Not focusable, so the popup does not take window focus; losing focus would make
        // onWindowFocusChanged pause the stream.
        previewModePopup.setFocusable(false);
        previewModePopup.toggleAt(anchorView);
    }

    /**
     * Appends to whatever text is already shown, one entry per line. For example, calling it with
     * "a" and then "b" displays "a\nb\n".
     */
    private void appendDebugInfo(String info) {
        String debugText = tvDebugInfo.getText().toString();
        debugText += info + "\n";
        tvDebugInfo.setVisibility(View.VISIBLE);
        tvDebugInfo.setText(debugText);
    }

    /**
     * 设置播放状态
     */
    @Override
    public void setMuteEnabled(boolean isPlay) {
        // true shows the stop icons and keeps the screen on and turned on while video plays; false
        // shows the play icons and clears those window flags.
        if (isPlay) {
            ivPlay.setImageResource(R.drawable.vertical_preview_stop_selector);
            ivHPlay.setImageResource(R.drawable.play_full_stop_selector);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        } else {
            ivPlay.setImageResource(R.drawable.vertical_preview_play_selector);
            ivHPlay.setImageResource(R.drawable.play_full_play_selector);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        }
    }

    /**
     * 设置音量开关状态
     */
    @Override
    public void setFullScreen(boolean isFullScreen) {
        // true shows the sound-on icons in both bars; false shows the mute icons.
        if (isFullScreen) {
            ivVoice.setImageResource(R.drawable.vertical_preview_sound_selector);
            ivHSound.setImageResource(R.drawable.play_full_sound_selector);
        } else {
            ivVoice.setImageResource(R.drawable.vertical_preview_mute_selector);
            ivHSound.setImageResource(R.drawable.play_full_mute_selector);
        }
    }

    @Override
    public void setSpeakerEnabled(boolean isSupplyVoice) {
        // Shows or hides the channel buttons and the divider in the portrait bar together with the
        // landscape channel button.
        ivChannel.setVisibility(isSupplyVoice ? View.VISIBLE : View.GONE);
        ivChannelCutLine.setVisibility(isSupplyVoice ? View.VISIBLE : View.GONE);
        ivHChannel.setVisibility(isSupplyVoice ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showPreviewError(int errorCode) {
        // Only logs the error code; no view changes.
        LogUtil.i("showPreviewChannel: " + errorCode);
    }

    @Override
    public void initView(Bundle savedInstanceState) {

        // Keeps the title bar drawn above the grid, which is laid out below it in portrait.
        mTitlebar.bringToFront();
        // Records state 1 when no navigation bar is showing. The listener below then overwrites
        // the value on every system UI change.
        if (!ScreenUtil.checkNavigationBarShow(PreviewActivity.this, getWindow())) {
            ScreenUtil.VIRTUAL_NAVIGATION_BAR_STATE = 1;
        }

        //监听系统UI显示的状态，记录虚拟按键的状态
        View decorView = getWindow().getDecorView();
        // Forces left-to-right direction on the grid so that page indices keep the same order in
        // right-to-left locales.
        grid.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        // When the system bars change, the new flags are stored and the grid re-lays its pages and
        // returns to the selected window.
        decorView.setOnSystemUiVisibilityChangeListener(visibility -> {
            LogUtil.e("777777777777", "7777777777");
            ScreenUtil.VIRTUAL_NAVIGATION_BAR_STATE = visibility;
            grid.refreshPages();
            grid.scrollToPage(currentPage);
        });


        // Pre-sizes surfaceViews to four slots so that bindSurface can call set(index) without an
        // IndexOutOfBoundsException.
        for (int i = 0; i < 4; i++) {
            surfaceViews.add(null);
        }
    }

    @Override
    public void setRecording(boolean isPTZEnable) {
        // true shows the recording icons, the elapsed-time bar and a running chronometer; false
        // stops the chronometer and shows the save hint.
        ivRecord.setImageResource(isPTZEnable ? R.drawable.play_video_btn_sel : R.drawable.vertical_preview_video_recording_selector);
        ivHRecord.setImageResource(isPTZEnable ? R.drawable.btn_full_screen_record_select : R.drawable.play_full_video_selector);
        llRecordingTime.setVisibility(isPTZEnable ? View.VISIBLE : View.GONE);
        // The base is reset on both start and stop, so each recording counts up from zero.
        chRecord.setBase(SystemClock.elapsedRealtime());
        if (isPTZEnable) {
            chRecord.start();
        } else {
            chRecord.stop();
            setTextFromResource(customLayout, R.string.key_record_save_hint);
        }
    }

    @Override
    public void setSelectedPosition(int connectType) {
        // The connection type is appended as a debug line, which makes the debug text visible.
        appendDebugInfo("connect type: " + connectType);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every returning result toggles playback of the selected window, whatever the request or
        // result code.
        getP().togglePlay(currentPage);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rotation is handled here rather than by recreating the activity, so the stream and the
        // grid survive the change.
        applyOrientation();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtil.e("PreviewActivity", "onDestroy");
        // Clears the call-state callback set in processLogic. The null check covers an activity
        // that finished before processLogic created the helper.
        if (networkHelper != null) {
            networkHelper.clearCallback();
        }
        // Stops any pending auto-hide timer so that it does not touch views after destruction.
        if (timerDisposable != null && !timerDisposable.isDisposed()) timerDisposable.dispose();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceChangeMessage(MessageDeviceChangeEvent messageDeviceChangeEvent) {
        LogUtil.i("onDeviceChangeMessage");
        // Only a change for the device on screen tells the presenter it was disconnected. This
        // assumes device is set, which processLogic ensures or else finishes.
        if (device.getCid().equals(messageDeviceChangeEvent.getUid())) {
            getP().onDisconnected(0);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first leaves landscape by forcing portrait, and only a press in portrait exits. The
        // key is consumed in every case.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            if (backKeyFilter.filter()) return true;
            if (!orientationHelper.isPortrait()) {
                orientationHelper.setLockedToPortrait(true);
            } else {
                exitPreview();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageReceive(MessageNetworkChange event) {
        LogUtil.i("onMessageReceive network: " + event.isEnable());
        // A restored network restarts the stream only when the presenter still counts it as
        // playing.
        if (event.isEnable() && getP().isPlaying()) {
            getP().resumePreview();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent is treated as a notification launch, so the window may show over the lock
        // screen again.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON);
        //处理通知栏跳转
        AlarmMessageInfo info = intent.getParcelableExtra("alarm_message_info");
        // When the intent carries an alarm message, the device and channel are taken from it and
        // surface 0 is rebound. A device not found in the cache leaves the current one in place.
        if (info != null) {
            device = DeviceCache.findDeviceById(info.getCid());
            if (device != null) {
                device.setCurrentChannel(info.getChannel());
                device.update();
                bindSurface(0, device);
                grid.refreshPages();
            }
        }

        // The title is refreshed even when the intent had no alarm message.
        getP().setTitle(currentPage);
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogUtil.e("PreviewActivity", "onPause");
        // Also reached when a dialog or permission prompt covers the screen; pausePreview filters
        // out those cases itself.
        pausePreview();
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.i("onResume");
        // Resumes only if the last pause recorded that playback should continue; see
        // checkNeedPlay.
        resumePreview();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // networkHelper is created in processLogic, so it must exist before onStart runs.
        networkHelper.startListening(this);
        QvBluetoothHelper.getInstance().setBluetoothListener(true);
    }

    @Override
    protected void onStop() {
        super.onStop();
        LogUtil.e("PreviewActivity", "onstop");
        // Stops the stream again in case the onPause call was filtered, then stops the call-state
        // and Bluetooth listeners that onStart registered.
        stopPreview();
        networkHelper.stopListening(this);
        QvBluetoothHelper.getInstance().setBluetoothListener(false);
    }

    @OnClick({
            R.id.iv_h_unlock,
            R.id.iv_h_f1,
            R.id.iv_h_accept,
            R.id.iv_h_refuse,
            R.id.iv_h_screenshot,
            R.id.iv_h_talk,
            R.id.iv_h_play,
            R.id.iv_h_back,
            R.id.iv_h_sound,
            R.id.iv_h_record,
            R.id.iv_h_screen_size,
            R.id.iv_f1,
            R.id.iv_accept,
            R.id.iv_refuse,
            R.id.iv_unlock,
            R.id.iv_talk,
            R.id.iv_voice,
            R.id.iv_snapshot,
            R.id.iv_record,
            R.id.iv_play,
            R.id.iv_h_channel,
            R.id.iv_video_fps,
            R.id.iv_h_video_fps,
            R.id.iv_channel
    })
    public void onViewClicked(View view) {
        // First pass: every landscape button except back and refuse re-shows the toolbar and
        // restarts its five-second hide timer. The second switch then performs the button's own
        // action.
        switch (view.getId()) {
            case R.id.iv_h_unlock:
                setToolbarVisible(true);
                break;
            case R.id.iv_h_f1:
                setToolbarVisible(true);
                break;
            case R.id.iv_h_accept:
                setToolbarVisible(true);
                break;
            case R.id.iv_h_screenshot:
                setToolbarVisible(true);
                break;
            case R.id.iv_h_talk:
                setToolbarVisible(true);
                break;
            case R.id.iv_h_play:
                setToolbarVisible(true);
                break;
            case R.id.iv_h_sound:
                setToolbarVisible(true);
                break;
            case R.id.iv_h_record:
                setToolbarVisible(true);
                break;
            case R.id.iv_h_screen_size:
                setToolbarVisible(true);
                break;
            case R.id.iv_h_channel:
                setToolbarVisible(true);
                break;
            case R.id.iv_h_video_fps:
                setToolbarVisible(true);
                break;
        }

        switch (view.getId()) {
            case R.id.iv_f1:
                toggleVerticalUnlock(true);
                break;
            case R.id.iv_accept:
                // Accept and talk in both bars go through a record-audio permission request, with
                // this activity and its context passed to the handler.
                Activity mContext = this.mContext;
                QvPermissionUtils.recordAudio(mContext, new PermissionGrantStopHandler(this, mContext));
                break;
            case R.id.iv_refuse:
                getP().hangUp();
                break;
            case R.id.iv_snapshot:
                Activity context = this.mContext;
                // Snapshot and record both need external storage permission before their handler
                // runs.
                QvPermissionUtils.externalStorage(context, new PermissionGrantSecondHandler(this, context));
                break;
            case R.id.iv_unlock:
                toggleVerticalUnlock(false);
                break;
            case R.id.iv_talk:
                Activity mContext1 = this.mContext;
                QvPermissionUtils.recordAudio(mContext1, new PermissionGrantToggleHandler(this, mContext1));
                break;
            case R.id.iv_voice:
                getP().toggleSound();//音量开关
                break;
            case R.id.iv_record:
                // A record tap within two seconds of the previous one returns before the
                // permission request.
                if (storageClickFilter.filter()) return;
                Activity context2 = this.mContext;
                QvPermissionUtils.externalStorage(context2, new PermissionGrantPlayHandler(this, context2));
                break;
            case R.id.iv_play:
                getP().togglePlay(currentPage);//播放开关
                break;
            case R.id.iv_video_fps:
                showPreviewModeMenu(ivVideoFps);
                break;
            case R.id.iv_h_video_fps:
                setUnlockBarVisible(false);
                showPreviewModeMenu(ivHVideoFps);
                break;
            case R.id.iv_channel:
            case R.id.iv_h_channel:
                // When the config value is 1 the channel popup opens, and in landscape the unlock
                // bar is collapsed first. Any other value goes to the presenter's pausePreview
                // instead.
                if (AppConfig.getDefaultInstance().getAscmValue() == 1) {
                    if (view.getId() != R.id.iv_h_channel) {
                        showChannelPopup(ivChannel);
                    } else {
                        setUnlockBarVisible(false);
                        showChannelPopup(ivHChannel);
                    }
                } else {
                    getP().pausePreview();
                }
                break;
            case R.id.iv_h_f1:
                toggleHorizontalUnlock(true);
                break;
            case R.id.iv_h_unlock:
                toggleHorizontalUnlock(false);
                break;
            case R.id.iv_h_back:
                orientationHelper.setLockedToPortrait(true);//退出横屏
                break;
            case R.id.iv_h_refuse:
                getP().hangUp();//挂断
                break;
            case R.id.iv_h_accept:
                Activity mContext2 = this.mContext;
                QvPermissionUtils.recordAudio(mContext2, new PermissionGrantStopHandler(this, mContext2));
                break;
            case R.id.iv_h_talk:
                Activity mContext3 = this.mContext;
                QvPermissionUtils.recordAudio(mContext3, new PermissionGrantToggleHandler(this, mContext3));
                break;
            case R.id.iv_h_sound:
                getP().toggleSound();//音量开关
                break;
            case R.id.iv_h_record:
                if (storageClickFilter.filter()) return;
                Activity context1 = this.mContext;
                QvPermissionUtils.externalStorage(context1, new PermissionGrantPlayHandler(this, context1));
                break;
            case R.id.iv_h_play:
                getP().togglePlay(currentPage);//播放开关
                break;
            case R.id.iv_h_screenshot:
                Activity context3 = this.mContext;
                QvPermissionUtils.externalStorage(context3, new PermissionGrantSecondHandler(this, context3));
                break;
            case R.id.iv_h_screen_size:
                // Toggles the stream type between 0 and 1 and applies the same value to every
                // surface. Any other type is left unchanged.
                int type = getP().getStreamType();
                switch (type) {
                    default:
                        break;
                    case 0:
                        getP().setStreamType(1);
                        refreshWindow(1);
                        break;
                    case 1:
                        getP().setStreamType(0);
                        refreshWindow(0);
                        break;
                }
                break;
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Gaining focus restarts the stream only if it is not already playing, and resumePreview
        // applies its own debounce and needPlay checks.
        super.onWindowFocusChanged(hasFocus);
        LogUtil.i("onWindowFocusChanged: " + hasFocus);
        if (getP() == null) return;
        if (hasFocus && !getP().isPlaying()) {
            resumePreview();
        }
        // On losing focus the play state is recorded before pausing, so pausePreview's stop does
        // not record false over a stream that was actually playing.
        if (!hasFocus) {
            checkNeedPlay(false);//标志为暂停预览
        }
        if (!hasFocus && getP().isPlaying()) {
            pausePreview();
        }
    }

    /**
     * 显示画面比例按钮状态
     */
    @Override
    public void showBitrate(int type) {
        // Type 1 shows the ratio icon; every other type shows the full-screen icon.
        if (type != 1) {
            ivHScreenSize.setImageResource(R.drawable.play_full_screen_full_selector);
        } else {
            ivHScreenSize.setImageResource(R.drawable.play_full_screen_ratio_selector);
        }
    }

    @Override
    public void processLogic() {
        super.processLogic();
        // There are two entry paths. A device uid means a normal launch. With no uid, the device
        // comes from an alarm message and the window may show over the lock screen.
        String cid = getIntent().getStringExtra("intent_device_uid");
        if (TextUtils.isEmpty(cid)) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON);
            //处理通知栏跳转
            AlarmMessageInfo info = getIntent().getParcelableExtra("alarm_message_info");
            if (info != null) {
                device = DeviceCache.findDeviceById(info.getCid());
                if (device != null) {
                    device.setCurrentChannel(info.getChannel());
                    device.update();
                }
            }
        } else {//非通知栏消息，正常跳转
            device = DeviceCache.findDeviceById(cid);
            if (device != null) {
                // Channel 1 is used when it is on. Otherwise DeviceManager.findOnlineChannel is
                // asked for another channel, starting from 1.
                int currentChannel = 1;
                if (!device.getDeviceChannelsInfo().isChannelOn(1)) {
                    currentChannel = DeviceManager.findOnlineChannel(device, 1);
                }

                device.setCurrentChannel(currentChannel);
            }
        }

        // With no device from either path, the activity finishes before any layout or playback
        // starts.
        if (device == null) {
            finish();
            return;
        }

        // Order matters here: the screen size must be measured before the window height, because
        // the height is computed from screenWidth, and the height must exist before the grid is
        // laid out.
        updateScreenSize();
        updateWindowHeight();

        bindSurface(0, device);

        // The title bar's back button goes through exitPreview, so it returns to the main screen
        // when this is the task root.
        initTitlebarWithListener(device.getDeviceName(), R.drawable.publico_selector_btn_back, v -> exitPreview());

        // Starts in the portrait layout: the grid is placed below the title bar at the computed
        // height.
        RelativeLayout.LayoutParams pagerParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, windowHeight);
        pagerParams.addRule(RelativeLayout.BELOW, R.id.publico_titlebar);
        grid.setLayoutParams(pagerParams);
        grid.refreshPages();

        // Starts with accept showing and talk hidden.
        setSoundEnabled(false);

        showP2pStatus();

        // Call-state changes are forwarded to the presenter. Listening starts and stops in onStart
        // and onStop.
        networkHelper = new CallStateManager();
        networkHelper.setCallback(call_state -> ((PreviewPresenter) getP()).onCallStateChanged(call_state));
    }

    @Override
    public void showResolution(int messageCode) {
        // Code 1 shows a loading indicator suited to the orientation; any other code hides it.
        // Code 2 then shows the unlock-success image, and codes 3 and 4 show the failure image.
        if (messageCode == 1) {
            if (orientationHelper.isPortrait()) {
                showLoading();
            } else {
                showFullScreenLoading();
            }
        } else {
            hideLoading();
        }

        switch (messageCode) {
            case 2:
                QvToastUtil.showImage(R.drawable.icon_unlock_success);
                break;
            case 3:
            case 4:
                QvToastUtil.showImage(R.drawable.icon_unlock_fail);
                break;
        }
    }


    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void setListener() {
        super.setListener();
        grid.setOnPageChangedListener(new OnPageChangedListener() {
            @Override
            public void onPageChanged(PagedDragDropGrid pagedDragDropGrid, int newPageNumber) {
                // Page tracking happens only while item 0 is in mode 1. In other modes, swipes
                // leave currentPage unchanged.
                if (gridAdapter.getItemMode(0) == 1) {
                    currentPage = newPageNumber;
                    gridAdapter.setCurrentPage(newPageNumber);
                }
            }

            @Override
            public void onPageSelected(int pageNumber) {
                if (gridAdapter.getItemMode(0) == 1) {
                    gridAdapter.setCurrentPage(pageNumber);
                }
            }
        });
        // The title bar's right button switches to landscape.
        setRightButton(R.drawable.vertical_preview_enlarge_selector, (View.OnClickListener) v -> orientationHelper.setLockedToPortrait(false));
        previewVerticalUnlockLayout.setItemClickListener(new PreviewVerticalUnlockLayout.ItemClickListener() {
            @Override
            public void onItemClick(String pwd, int item) {
                // Both unlock panels send their entered password with either a lock number or F1.
                getP().unlock(item, pwd);
            }

            @Override
            public void onItemClick(String pwd) {
                getP().sendF1(pwd);
            }

            @Override
            public void onItemClick() {
                customLayout.hideUnlockLayout();
            }
        });

        // Starts collapsed; toggleHorizontalUnlock reads this tag as a Boolean.
        previewHorizontalUnlockLayout.setTag(false);
        previewHorizontalUnlockLayout.setItemClickListener(new PreviewHorizontalUnlockLayout.ItemClickListener() {
            @Override
            public void onItemClick(String pwd, int item) {
                getP().unlock(item, pwd);
            }

            @Override
            public void onItemClick(String pwd) {
                getP().sendF1(pwd);
            }

            @Override
            public void onItemClick(View view) {
                setToolbarVisible(true);
            }
        });

        // Any touch-down on the landscape layout toggles the toolbar. Returning false lets the
        // child views still receive the touch.
        rlHorizontalOperateLayout.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                setToolbarVisible(!toolbarVisible);
            }
            return false;
        });
        // Auto-rotation follows the app config flag. The helper must exist before processLogic,
        // because updateScreenSize reads it.
        orientationHelper = new ScreenRotationListener(this);
        orientationHelper.setAutoRotateEnabled(AppConfig.getDefaultInstance().isAiarEnabled());
    }

    @Override
    protected void showFullScreenLoading() {
        // Triggers the pause filter before showing the loader, so a pause arriving during the 500
        // ms window is dropped.
        pauseClickFilter.filter();
        super.showFullScreenLoading();
    }

    @Override
    public void showLoading() {
        // In landscape, showLoading is redirected to the full-screen loader, which also triggers
        // the filter.
        pauseClickFilter.filter();   //防抖
        if (!orientationHelper.isPortrait()) {
            showFullScreenLoading();
            return;
        }
        super.showLoading();
    }

    @Override
    public void hideStatusBar() {
        // Only logs the network type; the status bar is not changed here.
        LogUtil.i("QvNetUtil.getNetworkType(this):" + QvNetUtil.getNetworkType(this));
    }

    @Override
    public void showMessageCode(int messageCode) {
        // Same loading rule as showResolution, but here code 2 or 3 reports command success or
        // failure in the title bar.
        if (messageCode == 1) {
            if (orientationHelper.isPortrait()) {
                showLoading();
            } else {
                showFullScreenLoading();
            }
        } else {
            hideLoading();
        }

        switch (messageCode) {
            case 2:
                showTitlebarResource(R.string.key_command_send_success);
                break;
            case 3:
                showTitlebarResource(R.string.key_command_send_fail);
                break;
        }
    }

    @Override
    public void setStreamSwitchEnabled(boolean enabled) {
        // Switches both talk icons between their open and closed variants.
        ivTalk.setImageResource(enabled ? R.drawable.selector_preview_talk : R.drawable.selector_preview_talk_close);
        ivHTalk.setImageResource(enabled ? R.drawable.selector_preview_full_screen_talk : R.drawable.selector_preview_full_screen_talk_close);
    }

    @Override
    public void onPlayStarted() {
        // Sets the hint text shown by customLayout to the picture-saved message.
        setTextFromResource(customLayout, R.string.key_picture_save_hint);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_preview;
    }

    @Override
    public PreviewPresenter createPresenter() {
        // Fully qualified because the imported PreviewPresenter is the contract type, while this
        // creates the implementation of the same simple name.
        return new app.preview.presenter.PreviewPresenter(this, this);
    }

    @Override
    public boolean useEventBus() {
        // Registers the activity for EventBus, which delivers the device-change and network
        // messages to the subscriber methods.
        return true;
    }

    /**
     * 设置开锁按钮是否可见
     */
    @Override
    public void setLockScreen(boolean isLock) {
        // Shows or hides the unlock buttons in both bars and always collapses the landscape unlock
        // bar.
        ivHUnlock.setVisibility(isLock ? View.VISIBLE : View.GONE);
        setUnlockBarVisible(false);
        ivUnlock.setVisibility(isLock ? View.VISIBLE : View.GONE);
        vUnlockMiddle.setVisibility(isLock ? View.VISIBLE : View.GONE);
        customLayout.updateLayout();
    }

    /**
     * @param visible 全屏控制栏是否显示，显示时自动隐藏
     */
    private void setToolbarVisible(boolean visible) {
        // Every show starts a new five-second hide timer; a hide cancels any pending one.
        setToolbarAutoHide(visible, true);
    }

    /**
     * 显示视频大小（码率）
     */
    @Override
    public void showVideoSize(int index, int speed) {
        // speed / 1024 / 8, formatted to one decimal. For example, 81920 gives 80 / 8 = 10, shown
        // as "10.0kB/s". Windows without a view holder are skipped.
        PreviewViewHolder holder = getWindowViewHolder(index);
        if (holder == null) return;
        String speedStr = speedFormat.format(speed / 1024.0 / 8.0) + "kB/s";
        holder.rateText.setText(speedStr);
    }

    @Override
    public void showDeviceName(String deviceName) {
        // Replaces the title and gives it a back button.
        initTitleWithBack(deviceName);
    }

    @Override
    public void clearDisplay() {
        // The presenter's clear request closes the screen through exitPreview.
        exitPreview();
    }

    @Override
    public void onRecordChanged(int selectedPosition) {
        // Only one password dialog is shown at a time. needPlay is set to false so that the pause
        // caused by the dialog does not lead to an automatic restart.
        if (inputPasswordDialog != null && inputPasswordDialog.isShowing()) return;
        needPlay = false;
        inputPasswordDialog = new InputDialog(mContext);
        inputPasswordDialog.setTitleText(getString(R.string.key_device_manager_input_pwd));
        inputPasswordDialog.setMaxLength(6);
        inputPasswordDialog.setPasswordMode(true);
        inputPasswordDialog.setHint(getString(R.string.key_password_length_hint));
        inputPasswordDialog.setConfirmButton(getString(R.string.key_confirm), () -> {
            String inputText = inputPasswordDialog.getInputText();
            // An empty or null entry keeps the dialog open. At most 6 characters can be typed, in
            // password mode.
            if (inputText == null || inputText.length() < 1) return;
            ((PreviewPresenter) getP()).updateDeviceInfo(selectedPosition, inputText);
            inputPasswordDialog.dismiss();
        });
        // Cancelling also sets needPlay to false, so the stream stays stopped afterwards.
        inputPasswordDialog.setOnCancelListener(dialog -> needPlay = false);
        inputPasswordDialog.show();
    }

    @Override
    public void showFrameRate(int streamType) {
        // Asks for a password with the unlock icon and passes the entered text, with the stream
        // type argument, to the presenter's unlock password check.
        showUnlockPanel(false, pwd -> {
            ((PreviewPresenter) getP()).checkUnlockPassword(pwd, streamType);
        });
    }

    /**
     * 播放状态
     */
    @Override
    public void showPlayerRate(int index, int state) {

        // Windows without a view holder are ignored. Once position holds -100, states 2, 19 and 4
        // are dropped, and only a later -101 or another shown state changes the text again.
        PreviewViewHolder holder = getWindowViewHolder(index);
        if (holder == null) return;

        //已处于-100状态时忽略连接中、缓冲和成功状态
        if (holder.position == -100 &&
                (state == 2
                        || state == 19
                        || state == 4)) {
            return;
        }

        // The status text is made visible first, so a state with no case here keeps whatever text
        // it had and stays visible.
        holder.statusText.setVisibility(View.VISIBLE);
        switch (state) {
            case 104:
                holder.statusText.setText(R.string.key_preview_timeout);
                break;
            case 2:
                holder.statusText.setText(R.string.key_connecting);
                break;
            case 19:
                holder.statusText.setText(R.string.key_buffering);
                break;
            case 3:
                holder.statusText.setText(R.string.key_connect_fail);
                break;
            case 4:
                holder.statusText.setVisibility(View.GONE);
                break;
            // -100 hides and clears the status and records itself in holder.position, which starts
            // the ignore rule above.
            case -100:
                holder.statusText.setVisibility(View.GONE);
                holder.statusText.setText("");
                holder.position = state;
                break;
            // -101 leaves an empty but visible status and overwrites position, which ends the
            // ignore rule for -100.
            case -101:
                holder.statusText.setVisibility(View.VISIBLE);
                holder.statusText.setText("");
                holder.position = state;
                break;
            case 105:
                holder.statusText.setText(R.string.key_device_feature_not_support);
                break;
            case 106:
                holder.statusText.setText(R.string.key_unauthorized);
                break;
            case 101:
                holder.statusText.setText(R.string.key_device_offline);
                break;
            case 103:
                holder.statusText.setText(R.string.key_device_busy);
                break;
            case 100:
                holder.statusText.setText(R.string.key_device_interrupt);
                break;
            case 102:
                holder.statusText.setText(R.string.key_channel_offline);
                break;
        }
    }

    @Override
    public void onTalkStopped() {
        showTitlebarResource(R.string.key_audio_no_support_hint);
    }

    /**
     * 设置F1按钮是否可见
     */
    @Override
    public void setListenEnabled(boolean visible) {
        ivF1.setVisibility(visible ? View.VISIBLE : View.GONE);
        ivHF1.setVisibility(visible ? View.VISIBLE : View.GONE);
        ivF1CutLine.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private PreviewViewHolder getWindowViewHolder(int gridPosition) {
        // Builds the holder once per page view and caches it in the view's tag under the
        // iv_item_add key; later calls reuse it. Returns null when the grid has no view at that
        // position.
        ViewGroup viewGroup = (ViewGroup) grid.getPageView(gridPosition);
        PreviewViewHolder holder;
        if (viewGroup == null) return null;
        if (viewGroup.getTag(R.id.iv_item_add) == null) {
            holder = new PreviewViewHolder();
            holder.stopIcon = viewGroup.findViewById(R.id.iv_item_add);
            holder.playIcon = viewGroup.findViewById(R.id.iv_item_play);
            holder.recordIcon = viewGroup.findViewById(R.id.iv_item_refresh);
            holder.loadingBar = viewGroup.findViewById(R.id.progressbar);
            holder.statusText = viewGroup.findViewById(R.id.tv_status);
            holder.rateText = viewGroup.findViewById(R.id.tv_speed);
            viewGroup.setTag(R.id.iv_item_add, holder);
        } else {
            holder = (PreviewViewHolder) viewGroup.getTag(R.id.iv_item_add);
        }
        return holder;
    }

    @Override
    public void onPlayStopped() {
        // Same dialog as showFrameRate, but with the F1 icon, and the password goes to the F1
        // check.
        showUnlockPanel(true, pwd -> {
            ((PreviewPresenter) getP()).checkF1Password(pwd);
        });
    }

    @Override
    public void showPlayerState(int gridPosition, int state) {
        // State 1 shows the refresh icon, 2 the play icon, 0 the rate text only, and 3 the loading
        // bar with the rate. The shared toolbar icons change only when the state belongs to the
        // selected window.
        PreviewViewHolder holder = getWindowViewHolder(gridPosition);
        if (holder == null) return;
        switch (state) {
            case 1:
                holder.playIcon.setVisibility(View.GONE);
                holder.stopIcon.setVisibility(View.GONE);
                holder.recordIcon.setVisibility(View.VISIBLE);
                holder.loadingBar.setVisibility(View.GONE);
                holder.rateText.setVisibility(View.GONE);
                // In state 1 the play icons are set directly and then again by
                // setMuteEnabled(false), which also clears the keep-screen-on flags.
                if (currentPage == gridPosition) {
                    ivPlay.setImageResource(R.drawable.vertical_preview_play_selector);
                    ivHPlay.setImageResource(R.drawable.play_full_play_selector);
                    setMuteEnabled(false);
                    setFullScreen(false);
                }
                break;
            case 2:
                holder.playIcon.setVisibility(View.VISIBLE);
                holder.stopIcon.setVisibility(View.GONE);
                holder.recordIcon.setVisibility(View.GONE);
                holder.loadingBar.setVisibility(View.GONE);
                holder.rateText.setVisibility(View.GONE);
                if (currentPage == gridPosition) {
                    setMuteEnabled(false);
                    setFullScreen(false);
                    setSoundEnabled(false);
                }
                break;
            case 0:
                holder.playIcon.setVisibility(View.GONE);
                holder.stopIcon.setVisibility(View.GONE);
                holder.recordIcon.setVisibility(View.GONE);
                holder.loadingBar.setVisibility(View.GONE);
                holder.rateText.setVisibility(View.VISIBLE);
                if (currentPage == gridPosition) {
                    setMuteEnabled(true);
                }
                break;
            case 3: //正在加载
                holder.playIcon.setVisibility(View.GONE);
                holder.stopIcon.setVisibility(View.GONE);
                holder.recordIcon.setVisibility(View.GONE);
                holder.loadingBar.setVisibility(View.VISIBLE);
                holder.rateText.setVisibility(View.VISIBLE);
                if (currentPage == gridPosition) {
                    setMuteEnabled(true);
                    setFullScreen(false);
                    setSoundEnabled(false);
                }
                break;
        }
    }

    /**
     * 切换对讲与接听按钮的显示
     */
    @Override
    public void setSoundEnabled(boolean isLoading) {
        // true shows talk and hides accept; false does the reverse, including the divider between
        // them. The layout is then recomputed.
        ivTalk.setVisibility(isLoading ? View.VISIBLE : View.GONE);
        ivTalkCutLine.setVisibility(isLoading ? View.VISIBLE : View.GONE);
        ivHTalk.setVisibility(isLoading ? View.VISIBLE : View.GONE);
        ivAccept.setVisibility(isLoading ? View.GONE : View.VISIBLE);
        ivHAccept.setVisibility(isLoading ? View.GONE : View.VISIBLE);
        vTalkMiddle.setVisibility(isLoading ? View.GONE : View.VISIBLE);
        customLayout.updateLayout();
    }

    @Override
    public void showChannel(int display) {
        // 2 is original picture, 1 is low fluency and 0 is normal; any other value leaves the
        // icons unchanged.
        switch (display) {
            case 2: { //原画
                ivVideoFps.setImageResource(R.drawable.video_selector_fps_picture);
                ivHVideoFps.setImageResource(R.drawable.btn_preview_mode_pic_big_selecter);
                break;
            }
            case 1: { //低流畅度
                ivVideoFps.setImageResource(R.drawable.video_selector_fps_low);
                ivHVideoFps.setImageResource(R.drawable.btn_preview_mode_lowl_big_selecter);
                break;
            }
            case 0: { //普流畅度
                ivVideoFps.setImageResource(R.drawable.video_selector_fps_normal);
                ivHVideoFps.setImageResource(R.drawable.btn_preview_mode_normal_big_selecter);
                break;
            }
        }
    }

    @Override
    public void setSnapshotEnabled(boolean isSnapshot) {
    }

    /**
     * ====================================PopupWindow显示============================================
     */
    private void showChannelPopup(View anchorView) {
        // A new channel popup is built for the current device on every call. A selected channel is
        // passed to the presenter's switchStream.
        dismissChannelPopup();
        channelPopup = new ChannelPopupWindow(mContext, device);
        channelPopup.setChannelSelectListener(channel -> ((PreviewPresenter) getP()).switchStream(channel));
        channelPopup.setFocusable(false);
        channelPopup.toggleAt(anchorView);
    }

    @Override
    public void setPlaybackControls(boolean isFishEyes) {
    }

    @Override
    public void onTalkStarted() {
        // Triggers the pause filter when talk starts, so a pause within the next 500 ms is
        // dropped.
        pauseClickFilter.filter();
    }

    /**
     * 提示修改默认密码
     *
     * @param deviceInfo 设备
     */
    @Override
    public void showDeviceInfo(Device deviceInfo) {
        if (inputPasswordDialog != null && inputPasswordDialog.isShowing()) return;
        // The dialog cannot be dismissed by touching outside it. Cancelling it closes the preview.
        modifyPasswordDialog = new InputDialog(this);
        modifyPasswordDialog.setMessage(getString(R.string.key_default_password_modify_hint));
        modifyPasswordDialog.setConfirmButton(getString(R.string.key_confirm), () -> {
            modifyPasswordDialog.dismiss();
            // needPlay is set to true before the password change screen opens, so the stream
            // restarts when this screen resumes.
            needPlay = true;
            Intent intent = new Intent(this, DMPasswordModifyActivity.class);
            intent.putExtra("intent_device_uid", deviceInfo.getCid());
            intent.putExtra("intent_modify_type", 3);
            startActivity(intent);
        });
        modifyPasswordDialog.setCanceledOnTouchOutside(false);
        modifyPasswordDialog.setOnCancelListener(dialog -> exitPreview());
        modifyPasswordDialog.show();
    }

    @Override
    public void setCaptureEnabled(boolean isFishEyes) {
    }

    @Override
    public void showStreamRate(int frameRate) {
        // Both unlock layouts receive the result. While the activity is paused and not in front,
        // codes 2 and 3 are also posted as toast messages through EventBus.
        previewVerticalUnlockLayout.showUnlockResult(frameRate);
        previewHorizontalUnlockLayout.showUnlockResult(frameRate);
        if (paused) {
            switch (frameRate) {
                case 2:
                    EventBus.getDefault().post(new MessageToast(getString(R.string.key_command_send_success)));
                    break;
                case 3:
                    EventBus.getDefault().post(new MessageToast(getString(R.string.key_command_send_fail)));
                    break;
            }
        }
    }


    private void bindSurface(int index, Device device) {
        // Needs slot index to be pre-filled in surfaceViews; initView provides slots 0 to 3.
        MyGLSurfaceView surfaceView = new MyGLSurfaceView(mContext);
        surfaceView.setOnViewSizeChangeListener((w, h) -> {
            LogUtil.i("onChange: " + w + " : " + h);
            String screenInfo = w + ":" + h;
            // When the surface's reported size differs from the device's stored "width:height",
            // the presenter is told, and then the window height and the layout are recomputed on
            // the callback that RxJavaUtils.Wait runs.
            if (!screenInfo.equals(device.getScreenInfo())) {
                RxJavaUtils.Wait(0, () -> {
                    ((PreviewPresenter) getP()).showMessage2(index, w + ":" + h);
                    updateWindowHeight();
                    applyOrientation();
                });
            }
        });
        surfaceView.setOnSurfaceTouchEvent(new MyGLSurfaceView.OnSurfaceTouchEvent() {
            @Override
            public void onDoubleTap() {
                // Flips showMode between 1 and 4; refreshGridPage reads the new value.
                if (showMode == 1) {
                    showMode = 4;
                } else {
                    showMode = 1;
                }
            }

            @Override
            public void onDown() {
                orientationHelper.isPortrait();
            }
        });
        // Only after the surface is stored does the presenter start playback on it and select its
        // window.
        surfaceViews.set(index, surfaceView);
        getP().startPlayback(index, device, surfaceView);
        getP().selectWindow(index);
    }

    @Override
    public void showDeviceList(ArrayList<PreviewState> dscList, List<Device> deviceList) {
        // The adapter and its listeners are created on the first call only. Later calls just pass
        // the current showMode and refresh the pages.
        if (gridAdapter == null) {
            gridAdapter = new PreviewGridAdapter(this, showMode, dscList, windowHeight);
            grid.setAdapter(gridAdapter);
            gridAdapter.setGridEventListener(new PreviewGridAdapter.GridEventListener() {

                @Override
                public void onItemDrag(int draggedFrom) {
                }

                @Override
                public void onItemSelected(int selectedFrom, int selectedTo) {//用于切换切换焦点
                    // Selecting a window updates currentPage and tells the presenter first. The
                    // background highlight is swapped only when both page views exist and the
                    // selection actually moved.
                    currentPage = selectedTo;
                    getP().selectWindow(currentPage);
                    View nView = grid.getPageView(selectedFrom);
                    View sView = grid.getPageView(selectedTo);
                    if (nView == null || sView == null) return;
                    if (selectedFrom != selectedTo) {
                        sView.setBackgroundResource(R.drawable.preview_shape_item_bg);
                        nView.setBackgroundResource(R.drawable.preview_shape_item_bg_normal);
                    }
                }

                @Override
                public void onItemStop(int index) {
                    getP().togglePlay(index);
                }

                @Override
                public void onItemStart(int index) {
                    getP().togglePlay(index);
                }

                @Override
                public void onItemCleared(int index) {
                    //移除surfaceView
                    ViewGroup viewParent = (ViewGroup) grid.getPageView(index);
                    // Only a MyGLSurfaceView in the first child position is removed. After that
                    // the window shows only its add icon.
                    View view = viewParent.getChildAt(0);
                    if (view instanceof MyGLSurfaceView) {
                        viewParent.removeView(view);
                    }
                    PreviewViewHolder holder = getWindowViewHolder(index);
                    if (holder == null) return;
                    holder.loadingBar.setVisibility(View.GONE);
                    holder.playIcon.setVisibility(View.GONE);
                    holder.stopIcon.setVisibility(View.VISIBLE);
                    holder.recordIcon.setVisibility(View.GONE);
                    holder.rateText.setVisibility(View.GONE);
                    holder.statusText.setVisibility(View.GONE);
                }

                @Override
                public void onPageRefresh(int pagePosition) {
                    refreshGridPage();
                }
            });
        } else {
            gridAdapter.setShowMode(showMode);
            grid.refreshPages();
        }
        // The first build uses the cached device list; later calls pass the list the presenter
        // supplied.
        if (deviceListAdapter == null) {
            deviceListAdapter = new DeviceListAdapter(this, DeviceCache.deviceList);
        } else {
            deviceListAdapter.setDevices(deviceList);
        }
    }

    private void setToolbarAutoHide(boolean visible, boolean isAutoHide) {
        // Any pending hide is cancelled first, so repeated shows restart the five-second countdown
        // instead of stacking timers.
        if (timerDisposable != null && !timerDisposable.isDisposed()) {
            timerDisposable.dispose();
        }
        if (visible && isAutoHide) {
            // The timer fires on the main thread and calls setToolbarVisible(false). Hiding starts
            // no new timer.
            Observable.timer(5, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new LoggingObserver<Long>() {
                        @Override
                        public void onNext(Long aLong) {
                            setToolbarVisible(false);
                        }

                        @Override
                        public void onSubscribe(Disposable d) {
                            super.onSubscribe(d);
                            // The disposable is captured in onSubscribe so that the next call or
                            // onDestroy can cancel this timer.
                            timerDisposable = d;
                        }
                    });
        }

        toolbarVisible = visible;
        // toolbarVisible is recorded before this check, so a toggle still flips correctly when the
        // toolbar view is null.
        if (llHorizontalToolbar == null) return;
        //全屏控制栏
        llHorizontalToolbar.setVisibility(visible ? View.VISIBLE : View.GONE);

        //后退图标
        ivHBack.setVisibility(visible ? View.VISIBLE : View.GONE);

        //全屏开锁或F1
        if (ivHUnlock.getTag() != null && (Boolean) ivHUnlock.getTag()) {
            // The unlock bar reappears with the toolbar only if it was open when it was last set,
            // which is the state kept in unlockBarShown.
            llUnlockBar.setVisibility(visible && unlockBarShown ? View.VISIBLE : View.GONE);
        } else {
            previewHorizontalUnlockLayout.setVisibility(visible && unlockBarShown ? View.VISIBLE : View.GONE);
        }

        // Showing or hiding the toolbar always closes both popups.
        dismissModePopup();
        dismissChannelPopup();
    }

    @Override
    public void showDeviceStatus(int p1, Device info) {
        // Both unlock layouts get the channel and device, and the fields are stored before
        // refreshUnlockButtons reads them. Passing true leaves an open F1 panel unchanged.
        previewVerticalUnlockLayout.setDevice(p1, info);
        previewHorizontalUnlockLayout.setDevice(p1, info);
        unlockChannel = p1;
        unlockDevice = info;
        refreshUnlockButtons(true);

        customLayout.updateLayout();

        // The tag is true when either switch bit is set. setUnlockBarVisible and
        // setToolbarAutoHide then use the simple button bar instead of the horizontal unlock
        // layout.
        ivHUnlock.setTag(info.isSwitchBit30() || info.isSwitchBit31());
    }

    @Override
    public void showTalkState(Boolean isShow, int time) {
        // A null isShow leaves the time bar's visibility as it is and only updates the number.
        if (isShow != null) {
            llPreviewTime.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
        tvPreviewTime.setText(String.valueOf(time));
    }


    private void updateUnlockState(boolean expanded, boolean showF1) {
        // The expanded state goes into the layout's tag for toggleHorizontalUnlock. For F1 the
        // lock buttons are hidden and a single F1 button sends F1 with an empty password;
        // otherwise the lock buttons are rebuilt.
        previewHorizontalUnlockLayout.setTag(expanded);
        if (showF1) {
            ivHUnlock1.setVisibility(View.GONE);
            ivHUnlock2.setVisibility(View.GONE);
            ivHF1_1.setVisibility(View.VISIBLE);

            ivHF1_1.setOnClickListener(v -> {
                setToolbarVisible(true);
                ((PreviewPresenter) getP()).sendF1("");
            });
        } else {
            refreshUnlockButtons(false);
        }
        setUnlockBarVisible(expanded);
        // Each button shows its pressed image only while the bar is open for its own type.
        ivHF1.setImageResource((expanded && showF1) ? R.drawable.btn_f1_big_pre : R.drawable.btn_f1_big);
        ivHUnlock.setImageResource((expanded && !showF1) ? R.drawable.btn_full_screen_unlock_select : R.drawable.play_full_unlock_selector);
    }

    private void showUnlockPanel(boolean function, StringCallback callback) {
        // true shows the F1 icon and false the unlock icon. The entered password is forwarded
        // unchanged to the callback.
        UnlockDialog unlockDialog = new UnlockDialog(mContext);
        unlockDialog.setUnlockIcon(function ? R.drawable.selector_f1 : R.drawable.selector_btn_unlock1);
        unlockDialog.setOnUnlockListener(pwd -> {
            callback.onResult(pwd);
        });
        // Triggers the pause filter before the dialog shows, so a pause in the next 500 ms is
        // dropped.
        pauseClickFilter.filter();
        unlockDialog.show();
    }

    /**
     * Inner class, so it can set permissionPending on the activity.
     */
    class RecordPermissionRequest extends QvPermissionUtils.SimpleRequestPermission {

        RecordPermissionRequest(Context context) {
            super(context);
            // The flag is set at construction, so pausePreview is blocked from the moment the
            // request is created.
            permissionPending = true;
        }

        @Override
        public void onRequestPermissionFailure(List<String> permissions) {
            super.onRequestPermissionFailure(permissions);
            permissionPending = false;
        }

        @Override
        public void onRequestPermissionFailureWithNeverAskAgain(List<String> permissions) {
            super.onRequestPermissionFailureWithNeverAskAgain(permissions);
            permissionPending = false;
        }

        @Override
        public void onRequestPermissionSuccess() {
            // Every outcome, success, failure or failure with never-ask-again, clears the flag, so
            // pausing works again afterwards.
            permissionPending = false;
        }
    }
}

/*
 * Shows a swipeable pager of images handed over through AppState.shareList, with share, delete
 * and, on Android Q or later, save actions. initView copies that list, empties the shared slot,
 * passes the copy to getP().loadMediaList, then moves the pager to the starting page. The position
 * field follows the visible page and is read by the share click and by DeleteImagePermission and
 * SaveImagePermission, which act on pictures.get(position). A confirmed single tap switches
 * between a white mode, with title bar and edit bar shown, and a black mode with both hidden.
 */
package com.taltalia.ubell.fileManage.view;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import app.media.pager.MediaPagerAdapter;
import app.playback.contract.MediaFilePresenter;
import app.playback.contract.MediaFileView;
import app.playback.model.MediaFileModelImpl;
import app.playback.presenter.MediaFilePresenterImpl;

import butterknife.BindView;
import butterknife.OnClick;

import com.fermax.wibox.R;
import com.taltalia.qvlib.util.QvPermissionUtils;
import com.taltalia.ubell.publico.base.TitlebarBaseActivity;
import com.taltalia.ubell.publico.common.AppState;
import com.taltalia.ubell.publico.entity.MediaFile;
import com.taltalia.ubell.publico.util.AppUtils;
import com.taltalia.ubell.publico.util.SnackbarUtil;
import com.taltalia.ubell.publico.view.MultiTouchViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * The pager adapter is not built here: it reaches vpMain only through setAdapter, which the object
 * from getP() calls.
 */
public class FMImagePagerActivity extends TitlebarBaseActivity<MediaFilePresenter> implements MediaFileView {

    /**
     * Display modes that toggleBackground switches between.
     */
    public enum BackgroundMode {
        white, black
    }

    @BindView(R.id.vp_main)
    MultiTouchViewPager vpMain;
    @BindView(R.id.ll_edit_info)
    LinearLayout llEditInfo;
    @BindView(R.id.rl_background)
    RelativeLayout rlBackground;
    /**
     * Null until initView sets white, so toggleBackground does nothing before that.
     */
    private BackgroundMode background;
    /**
     * Index into pictures of the page on screen. It is package-private so the permission callbacks
     * can read it.
     */
    int position;

    /**
     * White goes to black by hiding the title bar and edit bar on a black background. Black goes
     * back and shows them again. The status bar colour changes only when immersionBar exists.
     */
    public void toggleBackground() {
        if (background == BackgroundMode.white) {
            background = BackgroundMode.black;
            rlBackground.setBackgroundColor(Color.BLACK);
            llEditInfo.setVisibility(View.GONE);
            mTitlebar.setVisibility(View.GONE);
            if (immersionBar != null) {
                immersionBar.statusBarColor(R.color.icon_black).init();
            }
        } else if (background == BackgroundMode.black) {
            background = BackgroundMode.white;
            rlBackground.setBackgroundColor(Color.WHITE);
            llEditInfo.setVisibility(View.VISIBLE);
            mTitlebar.setVisibility(View.VISIBLE);
            if (immersionBar != null) {
                immersionBar.statusBarColor(R.color.colorPrimary).init();
            }
        }
    }

    /**
     * Package-private copy of the shared list, indexed by position and read by the permission
     * callbacks.
     */
    List<MediaFile> pictures = new ArrayList<>();

    @Override
    public void refreshList() {
        // Returns result code 1 to the launching screen and closes the pager rather than updating
        // the list in place.
        setResult(1);
        finish();
    }

    @Override
    public void showSaveResult(boolean result) {
        SnackbarUtil.showSnackbarWithColors(mTitlebar, getString(result ? R.string.key_save : R.string.key_save_fail), R.color.colorPrimary, R.color.white, -1);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_fm_image_pager;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // The shared list is a one-shot hand-off: it is copied, then nulled so a later launch
        // cannot pick it up again. With no list the activity finishes and returns before it
        // touches any view.
        if (AppState.shareList!=null) {
            pictures.clear();
            pictures.addAll(AppState.shareList);
            AppState.shareList = null;
        } else {
            finish();
            return;
        }
        // Starting page comes from the "position" extra, 0 when absent.
        position = intent.getIntExtra("position", 0);
        getP().loadMediaList(pictures);

        // After recreation the page saved by onSaveInstanceState overrides the intent's starting
        // page.
        if (savedInstanceState != null) {
            position = savedInstanceState.getInt(STATE_POSITION);
        }
        vpMain.setCurrentItem(position);
        // Title shows a 1-based page number: position 2 in a list of 5 passes 3 and 5 to the
        // viewpager_indicator format.
        initTitleWithBack(getString(R.string.viewpager_indicator, position + 1, vpMain.getAdapter().getCount()));
        background = BackgroundMode.white;
        // Raises the title bar and edit bar so they are drawn above the pager.
        mTitlebar.bringToFront();
        llEditInfo.bringToFront();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        applyOrientation(newConfig.orientation);
    }

    @Override
    protected void onResume() {
        super.onResume();
        applyOrientation(getResources().getConfiguration().orientation);
    }

    private static final String STATE_POSITION = "STATE_POSITION";

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saves the pager's own current item, which initView reads back into position.
        outState.putInt(STATE_POSITION, vpMain.getCurrentItem());
        super.onSaveInstanceState(outState);
    }

    @OnClick({R.id.iv_file_share, R.id.iv_file_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_file_share:
                // Shares the picture on the page on screen.
                getP().shareMedia(pictures.get(position));
                break;
            case R.id.iv_file_delete:
                // Delete is two-step: the user confirms, then external storage permission is
                // requested, and DeleteImagePermission deletes only once it is granted. Cancel
                // just dismisses the dialog.
                new AlertDialog.Builder(this)
                        .setTitle(getString(R.string.key_confirm_to_delete))
                        .setPositiveButton(getString(R.string.key_delete), (dialog, which) -> {
                            QvPermissionUtils.externalStorage(mContext, new DeleteImagePermission(this, mContext));
                        })
                        .setNegativeButton(getString(R.string.key_cancel), (dialog, which) -> {
                        })
                        .show();
                break;
        }
    }

    @Override
    public void setListener() {
        super.setListener();
        vpMain.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                String info = FMImagePagerActivity.this.getString(R.string.viewpager_indicator, position + 1, vpMain.getAdapter().getCount());
                initTitleWithBack(String.valueOf(info));
                // Keeps position in step with the pager for share, delete and save.
                FMImagePagerActivity.this.position = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // onSingleTapConfirmed fires only once a tap cannot become a double tap. The detector is
        // handed to the custom pager, which feeds it the touches.
        GestureDetector scanner = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                toggleBackground();
                return true;
            }
        });
        vpMain.setGestureScanner(scanner);

        // The save button exists only on Android Q or later. Saving runs through
        // SaveImagePermission after external storage permission is granted.
        if (AppUtils.isAndroidQOrLater()) {
            setRightButton(R.drawable.selector_btn_save, view -> {
                QvPermissionUtils.externalStorage(mContext, new SaveImagePermission(this, mContext));
            });
        }
    }

    /**
     * Portrait clears fullscreen and landscape sets it. Any other orientation value leaves the
     * window flags unchanged.
     */
    public void applyOrientation(int orientation) {
        switch (orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                break;
            case Configuration.ORIENTATION_LANDSCAPE:
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
                break;
        }
    }

    @Override
    public MediaFilePresenter createPresenter() {
        return new MediaFilePresenterImpl(new MediaFileModelImpl(), this);
    }

    /**
     * Called back from the object returned by getP() once it has built the adapter for the loaded
     * list.
     */
    @Override
    public void setAdapter(MediaPagerAdapter adapter) {
        vpMain.setAdapter(adapter);
    }
}

/*
 * Shared base for the app's MVP activities, implementing the view callbacks that presenters call.
 * Loading uses one lazily built spinner dialog, messages and errors appear as short toasts, and
 * result codes are turned into text through DeviceManager. Each creation runs the SDK setup after
 * the parent's onCreate, and setListener starts DeviceManager's network watching. ImmersionBar
 * styles the status and navigation bars on the first resume, while showFullScreenLoading and
 * hideLoading switch the dialog window's hidden navigation bar on and off. Every loading method
 * shares the progressDialog field, which is dismissed on destroy.
 */
package com.taltalia.ubell.publico.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.gyf.immersionbar.ImmersionBar;
import com.velvelix.mvpart.base.QvActivity;
import com.velvelix.mvpart.mvp.IPresenter;
import com.velvelix.mvpart.mvp.IView;
import com.fermax.wibox.R;
import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.qvlib.util.QvToastUtil;
import com.taltalia.ubell.main.view.MainTabActivity;
import com.taltalia.ubell.publico.account.DeviceManager;
import com.taltalia.ubell.publico.account.SdkInitializer;
import com.taltalia.ubell.publico.util.FontUtil;
import com.taltalia.ubell.publico.util.SnackbarUtil;

public abstract class BaseActivity<P extends IPresenter> extends QvActivity<P> implements IView {
    /**
     * Built once by initProgressDialog and then reused; it stays null until the first loading
     * call.
     */
    protected ProgressDialog progressDialog;

    /**
     * Read only when the dialog is first built, so changing it later does not affect a dialog that
     * already exists.
     */
    protected boolean cancelable = true;
    /**
     * Set through setDarkFont and applied only when the immersion bar is first built in onResume,
     * so it must be set before the first resume.
     */
    private boolean darkFont = false;
    /**
     * Created once in onResume on API 23 and above; it stays null on older versions, so
     * onConfigurationChanged does nothing there.
     */
    protected ImmersionBar immersionBar;
    /**
     * Gates the bar restyling done on orientation changes.
     */
    private boolean immersionEnabled;

    /**
     * Sets or clears both the hide-navigation and sticky-immersive bits on the given decor view,
     * keeping every other visibility bit as it was.
     */
    private void setFullScreenViewState(View decorView, boolean enable) {
        int systemUiVisibility = decorView.getSystemUiVisibility();
        int flags;
        if (enable) {
            flags = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            systemUiVisibility |= flags;
        } else {
            // XOR with all ones inverts the mask, so the AND clears only that bit; e.g. visibility
            // 0x1006 becomes 0x1004 after clearing hide-navigation 0x2, then 0x0004 after clearing
            // sticky 0x1000.
            flags = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION ^ 0xFFFFFFFF;
            systemUiVisibility &= flags;
            flags = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY ^ 0xFFFFFFFF;
            systemUiVisibility &= flags;
        }
        decorView.setSystemUiVisibility(systemUiVisibility);
    }

    @Override
    protected boolean isDarkFont() {
        return false;
    }

    /**
     * Opens the main tab screen and finishes this activity so it is not left on the back stack.
     */
    protected void goToMainTab() {
        Intent intent = new Intent(this, MainTabActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Shows the string resource as a snackbar anchored to the given view; no view text is set.
     */
    protected void setTextFromResource(View view, int stringId) {
        SnackbarUtil.showSnackbar(view, getString(stringId));
    }

    @Override
    protected int getStatusBarColor() {
        return com.fermax.wibox.R.color.colorPrimary;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(FontUtil.wrapContext(newBase));
    }

    @Override
    public void hideLoading() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if (progressDialog != null) {
            Window window = progressDialog.getWindow();
            if (window == null) {
                LogUtil.e("window is null!");
                return;
            }
            View decorView = window.getDecorView();
            setFullScreenViewState(decorView, false);
        }
    }

    @Override
    protected void hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    @Override
    protected void initProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(mContext, R.style.CustomDialog);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(cancelable);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (immersionEnabled) {
            if (immersionBar != null) {
                if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    immersionBar.transparentBar().init();
                } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                    immersionBar.statusBarColor(com.fermax.wibox.R.color.colorPrimary).navigationBarColor(android.R.color.black).init();
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs SDK setup through its singleton on each activity creation, after the parent's
        // onCreate.
        SdkInitializer.getInstance().init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A dialog still showing when its activity is destroyed would leak its window, so it is
        // dismissed here.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The bar is built once, on the first resume at API 23 or higher; the orientation at that
        // moment picks a transparent bar or a black navigation bar, and later turns go through
        // onConfigurationChanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (immersionBar == null) {
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    immersionBar = ImmersionBar.with(this).transparentBar();
                } else {
                    immersionBar = ImmersionBar.with(this).navigationBarColor(android.R.color.black);
                }
                // Dark status bar icons follow darkFont, and the keyboard resizes the layout
                // instead of covering it.
                immersionBar.statusBarDarkFont(darkFont, 0.2f).keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE).init();
            }
        }
    }

    @Override
    public void processLogic() {

    }

    @Override
    public void setDarkFont(boolean darkFont) {
        this.darkFont = darkFont;
    }

    @Override
    public void setListener() {
        // Starts DeviceManager's network watching each time a screen sets its listeners.
        DeviceManager.getInstance().watchNetwork();
    }

    @Override
    public void showError(int errCode, String errorMsg) {
        QvToastUtil.showS(errorMsg + " " + errCode);
    }

    @Override
    protected void showFullScreenLoading() {
        initProgressDialog();
        Window window = progressDialog.getWindow();
        if (window == null) {
            LogUtil.e("window is null!");
            showLoading();
            return;
        }
        // The window stays non-focusable while it is shown and its immersive flags are set, so the
        // dialog gaining focus does not bring the system bars back before the hide flags are in
        // place.
        window.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
            progressDialog.setContentView(com.fermax.wibox.R.layout.publico_custom_progress_dlg);
        }

        View decorView = window.getDecorView();
        setFullScreenViewState(decorView, true);
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }

    @Override
    public void showLoading() {
        initProgressDialog();
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
            // The custom layout is set after show, on every show, and replaces the default spinner
            // content.
            progressDialog.setContentView(com.fermax.wibox.R.layout.publico_custom_progress_dlg);
        }
    }

    @Override
    public void showMessage(String msg) {
        QvToastUtil.showS(msg);
    }

    @Override
    public void showResult(int res) {
        // Turns a numeric result code into text through DeviceManager and toasts it.
        showMessage(DeviceManager.getInstance().getErrorMessage(res));
    }

    @Override
    public void showMessage(int stringResourceId) {
        QvToastUtil.showS(getString(stringResourceId));
    }

    @Override
    public Activity getActivity() {
        return this;
    }
}

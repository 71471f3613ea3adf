/*
 * Base activity for the MVP screens. onCreate checks onPreStart and isInitSuccess, registers with
 * QvBaseApp, inflates the layout and binds it with ButterKnife if enabled, then initData registers
 * EventBus, builds the presenter and calls the view, listener and logic hooks in that order.
 * onResume and onConfigurationChanged drive one lazily built ImmersionBar from the dark-font and
 * full-screen flags set by subclasses. Navigation helpers build their Intents through the
 * overridable createIntent, and fragment helpers commit allowing state loss. One lazily created
 * ProgressDialog backs the loading methods; onDestroy releases the dialog, EventBus registration,
 * presenter and bindings and clears mContext.
 */
package com.velvelix.mvpart.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.gyf.immersionbar.ImmersionBar;
import com.fermax.wibox.R;
import com.velvelix.mvpart.mvp.IPresenter;
import com.velvelix.mvpart.mvp.IView;
import com.taltalia.qvlib.base.QvBaseApp;
import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.qvlib.util.QvHandleBackUtil;
import com.taltalia.qvlib.util.QvToastUtil;

import org.greenrobot.eventbus.EventBus;

public abstract class QvActivity<P extends IPresenter> extends AppCompatActivity implements IActivity<P>, IView {

    /**
     * Extra key under which startActivity nests the caller's Bundle, so a receiver must fetch that
     * nested bundle by this key rather than read individual extras.
     */
    public static final String BASE_INTENT = "BASE_INTENT_BUNDLE";
    private Unbinder mUnbinder;
    /**
     * Set to this at the start of onCreate and cleared in onDestroy; isViewAttached tests it, and
     * the progress dialog is built with it.
     */
    protected Activity mContext;
    protected P mPresenter;
    /**
     * Simple name of the runtime subclass, so each concrete screen logs under its own tag.
     */
    protected final String TAG = this.getClass().getSimpleName();
    /**
     * Built once, in the first onResume on API 23 or later; it stays null on older devices, which
     * makes onConfigurationChanged skip its updates.
     */
    private ImmersionBar immersionBar;
    /**
     * Read by onResume for the status bar font; written only through setDarkFont, independently of
     * the abstract isDarkFont().
     */
    private boolean isDarkFont;
    /**
     * When false, onConfigurationChanged leaves the bars as onResume configured them.
     */
    private boolean isFullScreenMode;

    /**
     * Created lazily by initProgressDialog and reused by showLoading, showFullScreenLoading and
     * hideLoading.
     */
    protected ProgressDialog mProgressDialog;

    /**
     * Second gate in onCreate, checked after onPreStart; returning false skips registration,
     * layout and initData and calls onInitFail with 1.
     */
    protected boolean isInitSuccess() {
        return true;
    }

    /**
     * The default neither finishes the activity nor shows anything, so a subclass that wants to
     * close after a failed init must do it here.
     */
    protected void onInitFail(int msgResId) {}

    /**
     * 启动 Activity 前的检测,子 Activity 可覆盖
     *
     * @return true 表示继续启动，false 不启动
     */
    protected boolean onPreStart() {
        return true;
    }

    /**
     * Every navigation helper that takes a Class builds its Intent here, so overriding this adds
     * flags or extras to all of them.
     */
    protected Intent createIntent(Class cls) {
        Intent intent = new Intent(this, cls);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // onPreStart runs before anything is registered, so a refused start finishes without
        // touching QvBaseApp, EventBus or the presenter.
        if (!onPreStart()) {
            finish();
            return;
        }

        if (!isInitSuccess()) {
            LogUtil.i("init fail, close");
            onInitFail(1);
            return;
        }

        // Registration happens only once both checks passed; onDestroy removes it.
        QvBaseApp.addActivity(this);
        // A layout id of 0 or less means the subclass sets its own content; binding and
        // onLayoutComplete are then skipped, but initData still runs.
        if (getLayoutId() > 0) {
            setContentView(getLayoutId());//绑定到Activity
            if (useButterKnife()) {
                // Binding must follow setContentView because ButterKnife looks up the annotated
                // views in the inflated hierarchy.
                mUnbinder = ButterKnife.bind(this);
            }
            // android.R.id.content is the frame that setContentView fills, so its first child is
            // the root view of getLayoutId().
            final View view = findViewById(android.R.id.content);
            if (view != null) {
                View layoutView = ((ViewGroup) view).getChildAt(0);
                onLayoutComplete(layoutView);
            } else {
                onLayoutComplete(null);
            }
        }
        // The hooks therefore run with views already bound, and initView receives
        // savedInstanceState.
        initData(savedInstanceState);
    }

    /**
     * Receives the root of the inflated layout, or null when the content frame is not found;
     * called only when getLayoutId() is positive.
     */
    @Override
    public void onLayoutComplete(View layoutView) {}

    /**
     * 是否全屏显示
     */
    public void setFullScreenMode(boolean fullScreenMode) {
        // Only read on later configuration changes; the bars are not reapplied immediately.
        isFullScreenMode = fullScreenMode;
    }

    /**
     * 设置状态栏字体为黑色
     */
    public void setDarkFont(boolean darkFont) {
        // Takes effect only if set before the first onResume on API 23+, because the bar is built
        // once with this value.
        isDarkFont = darkFont;
    }

    protected abstract boolean isDarkFont();

    /**
     * 设置状态栏颜色, 支持变色
     */
    protected abstract int getStatusBarColor();

    /**
     * Example: a first resume in landscape makes the bars transparent, in portrait the navigation
     * bar is black; later resumes reuse the existing bar and do not reapply font or orientation.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (immersionBar == null) {
                if (getResources().getConfiguration().orientation
                        == Configuration.ORIENTATION_LANDSCAPE) {
                    immersionBar = ImmersionBar.with(this).transparentBar();
                } else {
                    immersionBar = ImmersionBar.with(this).navigationBarColor(android.R.color.black);
                }

                // SOFT_INPUT_ADJUST_RESIZE makes the window resize to stay above the soft
                // keyboard.
                immersionBar
                        .statusBarDarkFont(isDarkFont, 0.2f)
                        .keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
                        .init();
            }
        }
    }

    /**
     * EventBus is registered and the presenter assigned before initView, setListener and
     * processLogic, so those hooks can already use mPresenter.
     */
    private void initData(Bundle savedInstanceState) {
        if (useEventBus()) {
            EventBus.getDefault().register(this);
        }

        mPresenter = createPresenter();
        initView(savedInstanceState);
        setListener();
        processLogic();
    }

    /**
     * The activity is its own host for the view contract, so it returns this.
     */
    @Override
    public Activity getActivity() {
        return this;
    }

    /**
     * Android calls this only when the activity handles the change itself instead of being
     * recreated. Example: turning to portrait restores getStatusBarColor() and a black navigation
     * bar; any other orientation value changes nothing.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (isFullScreenMode) {
            if (immersionBar == null) {
                return;
            }

            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                immersionBar.transparentBar().init();
            } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                immersionBar
                        .statusBarColor(getStatusBarColor())
                        .navigationBarColor(android.R.color.black).init();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing the dialog here keeps its window from outliving the activity.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        if (useEventBus()) {
            EventBus.getDefault().unregister(this);
        }
        if (mPresenter != null) {
            mPresenter.onDestroy();
            mPresenter = null;
        }
        // Unbinder.EMPTY has nothing to unbind; presenter and unbinder are nulled so a repeated
        // cleanup is a no-op.
        if (mUnbinder != null && mUnbinder != Unbinder.EMPTY) {
            mUnbinder.unbind();
            mUnbinder = null;
        }

        this.mContext = null;
        QvBaseApp.removeActivity(this);
    }

    /**
     * Null before initData and after onDestroy.
     */
    public P getP() {
        return mPresenter;
    }

    /**
     * Subclasses return false to skip ButterKnife.bind in onCreate.
     */
    @Override
    public boolean useButterKnife() {
        return true;
    }

    /**
     * Returning true registers in initData and unregisters in onDestroy, so the value must not
     * change between those two calls.
     */
    @Override
    public boolean useEventBus() {
        return false;
    }

    // 启动页面
    public void startActivity(Class<? extends Activity> targetActivity, Bundle bundle) {
        startActivity(targetActivity, bundle, false);
    }

    /**
     * A null bundle adds no extra; with isForceDestroy the current activity finishes right after
     * the start call.
     */
    public void startActivity(Class<? extends Activity> targetActivity, Bundle bundle, boolean isForceDestroy) {
        Intent intent = createIntent(targetActivity);
        if (bundle != null) {
            intent.putExtra(BASE_INTENT, bundle);
        }
        startActivity(intent);
        if (isForceDestroy) {
            QvActivity.this.finish();
        }
    }

    public void startActivity(Class targetActivity) {
        Intent intent = createIntent(targetActivity);
        startActivity(intent);
    }

    public void startActivityForResult(Class targetActivity, int requestCode) {
        Intent intent = createIntent(targetActivity);
        startActivityForResult(intent, requestCode);
    }

    /**
     * Receives the Intent after createIntent and before it is started, so callers can add extras
     * or flags; the helpers call it without a null check.
     */
    public interface IntentCallBack {
        void onStart(Intent intent);
    }

    public void startActivity(Class target, IntentCallBack intentCallBack) {
        Intent intent = createIntent(target);
        intentCallBack.onStart(intent);
        startActivity(intent);
    }

    public void startActivityForResult(Class target, int requestCode, IntentCallBack intentCallBack) {
        Intent intent = createIntent(target);
        intentCallBack.onStart(intent);
        startActivityForResult(intent, requestCode);
    }

    /**
     * With exactly one back-stack entry, back finishes the activity instead of popping it; with
     * zero or several entries, or any other key, default handling applies.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 返回键且只剩一个 Fragment 时直接关闭 Activity
        if (KeyEvent.KEYCODE_BACK == keyCode && getSupportFragmentManager().getBackStackEntryCount() == 1) {
            this.finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Invoked once, 300 ms after the bars are shown or hidden, on the UI thread through the decor
     * view.
     */
    public interface CallBack {
        void onComplete();
    }

    /**
     * 显示statusbar,navbar
     * @param cb 延时结束后的回调
     */
    protected void showNavigationBar(final CallBack cb) {
        LogUtil.i("showNavigationBar");
        final View decorView = getWindow().getDecorView();
        setFullScreenViewState(decorView, false);
        if (cb != null) {
            // The delay lets the system UI change take effect before the callback runs.
            decorView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    cb.onComplete();
                }
            }, 300);
        }
    }

    /**
     * 隐藏statusbar,navigationbar
     * @param cb 延时结束后的回调
     */
    protected void hideNavigationBar(final CallBack cb) {
        LogUtil.i("hideNavigationBar");
        final View decorView = getWindow().getDecorView();
        // Sets the hide-navigation and immersive-sticky bits, so bars swiped into view hide again
        // on their own.
        setFullScreenViewState(decorView, true);

        if (cb != null) {
            decorView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    cb.onComplete();
                }
            }, 300);
        }
    }

    @Override
    public void showMessage(String message) {
        QvToastUtil.showS(message);
    }

    @Override
    public void showError(int errorCode, int msgResId) {
        // Resolves the string resource and forwards to the String overload of showError.
        showError(errorCode, getString(msgResId));
    }

    @Override
    public void showMessage(int msgResId) {
        QvToastUtil.showS(getString(msgResId));
    }

    /**
     * Tagged with the fragment's simple class name and not added to the back stack;
     * commitAllowingStateLoss avoids the exception after onSaveInstanceState, though the change
     * may be lost if state is restored.
     */
    protected void replaceFragment(int containViewId, Fragment replaceFragment) {
        if (replaceFragment != null) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(containViewId, replaceFragment,
                    replaceFragment.getClass().getSimpleName());
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    /**
     * An added fragment is only made visible, keeping its state; otherwise it is added to
     * containViewId. Nothing else is hidden, so callers pair this with hideFragment.
     */
    protected void showFragment(int containViewId, Fragment showFragment) {
        if (showFragment != null) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            if (showFragment.isAdded()) {
                fragmentTransaction.show(showFragment);
            } else {
                fragmentTransaction.add(containViewId, showFragment,
                        showFragment.getClass().getSimpleName());
            }
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    /**
     * A null or never-added fragment is ignored.
     */
    protected void hideFragment(Fragment hideFragment) {
        if (hideFragment != null && hideFragment.isAdded()) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.hide(hideFragment);
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    @Deprecated
    protected void removeFragment() {
        // Example: count 2 pops to count 1; count 1 or 0 finishes the activity.
        int count = getSupportFragmentManager().getBackStackEntryCount();
        if (count > 1) {
            getSupportFragmentManager().popBackStack();
        } else {
            finish();//直接关闭当前的Activity
        }
    }

    protected void hideSoftInput() {
        InputMethodManager manager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            // The decor view's token hides the keyboard whichever view in this window has focus.
            manager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    /**
     * 显示加载框
     */
    @Override
    public void showLoading() {
        showLoading(false);
    }

    @Override
    public void showLoading(boolean cancelable) {
        // The dialog is shown only if not already visible, so repeated calls neither stack dialogs
        // nor change the cancelability of one already showing.
        initProgressDialog();
        if (mProgressDialog != null && !mProgressDialog.isShowing()) {
            mProgressDialog.setCancelable(cancelable);
            mProgressDialog.show();
            // The custom layout is set after show, once the dialog has been created, replacing its
            // spinner content.
            mProgressDialog.setContentView(R.layout.publico_custom_progress_dlg);
        }
    }

    protected void showFullScreenLoading() {
        initProgressDialog();
        final Window window = mProgressDialog.getWindow();
        // Without a dialog window, falls back to a normal non-cancelable loading dialog.
        if (window == null) {
            LogUtil.e("window is null!");
            showLoading();
            return;
        }

        // NOT_FOCUSABLE is set before show so the appearing dialog does not take focus and bring
        // the system bars back; once the immersive bits are on its decor view the flag is cleared
        // so the dialog can take focus again.
        window.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

        // Cancelability is not set here, so the dialog keeps the value from an earlier showLoading
        // call, or the Dialog default if new.
        if (mProgressDialog != null && !mProgressDialog.isShowing()) {
            mProgressDialog.show();
            mProgressDialog.setContentView(R.layout.publico_custom_progress_dlg);
        }

        setFullScreenViewState(window.getDecorView(), true);
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }

    /**
     * Only the two bits change and all other flags are kept. Example: oldUi 0x4 with isFullScreen
     * true becomes 0x4|0x2|0x1000 = 0x1006; false applied to 0x1006 gives 0x4 again.
     */
    private void setFullScreenViewState(View decorView, boolean isFullScreen) {
        int oldUi = decorView.getSystemUiVisibility();
        int newUi = oldUi;

        if (isFullScreen) {
            newUi = oldUi | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            newUi = newUi | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        } else {
            newUi = newUi & ~View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            newUi = newUi & ~View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        }

        decorView.setSystemUiVisibility(newUi);
    }

    /**
     * Builds the dialog once with mContext, so it must run between onCreate and onDestroy; touches
     * outside never dismiss it.
     */
    protected void initProgressDialog() {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(mContext, R.style.CustomDialog);
            mProgressDialog.setCanceledOnTouchOutside(false);
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        }
    }

    /**
     * 隐藏加载框
     */
    @Override
    public void hideLoading() {
        // After dismissing, the immersive bits are cleared from the dialog's decor view so a later
        // showLoading does not inherit the state set by showFullScreenLoading.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        if (mProgressDialog != null) {
            Window window = mProgressDialog.getWindow();
            if (window == null) {
                LogUtil.e("window is null!");
                return;
            }
            setFullScreenViewState(window.getDecorView(), false);
        }
    }

    /**
     * True from the start of onCreate, even when onPreStart refuses, until onDestroy clears
     * mContext.
     */
    public boolean isViewAttached() {
        return mContext != null;
    }

    @Override
    public void onBackPressed() {
        // The helper gets the first chance; the default back behaviour runs only when it reports
        // the press unhandled.
        if(!QvHandleBackUtil.handleBackPress(this)) {
            super.onBackPressed();
        }
    }
}

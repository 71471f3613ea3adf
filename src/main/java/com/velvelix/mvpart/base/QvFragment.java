/*
 * Base fragment for MVP screens whose setup follows the view lifecycle. onCreateView inflates the
 * layout once into rootView and reuses it on later calls; onActivityCreated then registers
 * EventBus, creates the presenter and runs initView, setListener and processLogic. onDestroyView
 * undoes that: it unregisters, destroys the presenter, unbinds ButterKnife and clears mContext,
 * which onCreateView restores. Loading, message and navigation helpers match the activity's, using
 * the child fragment manager and QvActivity.BASE_INTENT.
 */
package com.velvelix.mvpart.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.fermax.wibox.R;
import com.velvelix.mvpart.mvp.IPresenter;
import com.velvelix.mvpart.mvp.IView;
import com.taltalia.qvlib.util.QvHandleBackUtil;
import com.taltalia.qvlib.util.QvToastUtil;

import org.greenrobot.eventbus.EventBus;

public abstract class QvFragment<P extends IPresenter> extends Fragment implements IFragment<P>, IView, QvHandleBackUtil.HandleBackInterface {
    protected Context mContext;
    /**
     * Kept across onDestroyView, so a recreated view returns the same hierarchy and widget state;
     * null when getLayoutId() is 0 or less.
     */
    protected View rootView;//缓存Fragment view
    private Unbinder mUnbinder;
    protected final String TAG = this.getClass().getSimpleName();
    /**
     * Recreated for each new view and destroyed in onDestroyView.
     */
    private P mPresenter;
    protected LayoutInflater mInflater;
    /**
     * Built lazily from the mContext current at first use and not rebuilt afterwards.
     */
    private ProgressDialog mProgressDialog;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mInflater = inflater;
        mContext = getContext();
        if (rootView == null && getLayoutId() > 0) {
            // Inflating without a parent means the root's layout attributes are not turned into
            // LayoutParams for the container.
            rootView = inflater.inflate(getLayoutId(), null);
            if (useButterKnife()) {
                mUnbinder = ButterKnife.bind(this, rootView);
            }
        } else if (rootView != null) {
            // onDestroyView nulls mUnbinder, so a reused rootView is bound again here.
            if (useButterKnife() && mUnbinder == null) {
                mUnbinder = ButterKnife.bind(this, rootView);
            }
            // A view can have only one parent; detaching it from the old container lets it be
            // attached again instead of failing with IllegalStateException.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if(parent != null) {
                parent.removeView(rootView);
            }
        }
        // rootView is null when no layout id is given, so onLayoutComplete and the returned view
        // may be null.
        onLayoutComplete(rootView);
        return rootView;
    }

    @Override
    public void onLayoutComplete(View layoutView) {}

    /**
     * Runs after onCreateView, so the hooks find bound views; it repeats for each new view,
     * matching the cleanup in onDestroyView.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData(savedInstanceState);
    }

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
     * Cleanup is per view: a fragment on the back stack keeps rootView but loses presenter,
     * EventBus registration and bindings until its view is recreated.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (useEventBus()){
            EventBus.getDefault().unregister(this);
        }
        //P层销毁
        if (mPresenter != null) {
            mPresenter.onDestroy();
            mPresenter = null;
        }
        //ButterKnife 解绑
        if (mUnbinder != null && mUnbinder != Unbinder.EMPTY) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        mContext = null;
    }

    @Override
    public boolean useButterKnife() {
        return true;
    }

    @Override
    public boolean useEventBus() {
        return false;
    }

    /**
     * Uses mContext, which is valid from onAttach until onDestroyView clears it.
     */
    protected Intent createIntent(Class cls) {
        Intent intent = new Intent(mContext, cls);
        return  intent;
    }

    public P getP() {
        return mPresenter;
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

    @Override
    public void showLoading() {
        showLoading(false);
    }

    @Override
    public void showLoading(boolean cancelable) {
        initProgressDialog();
        // Shows only if not already visible, so repeated calls do not stack dialogs; the custom
        // layout is set after show replaces the spinner content.
        if(mProgressDialog != null && !mProgressDialog.isShowing()) {
            mProgressDialog.setCancelable(cancelable);
            mProgressDialog.show();
            mProgressDialog.setContentView(R.layout.publico_custom_progress_dlg);
        }
    }

    private void initProgressDialog() {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(mContext, R.style.CustomDialog);
            mProgressDialog.setCanceledOnTouchOutside(false);
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        }
    }

    @Override
    public void hideLoading() {
        // Only dismisses; unlike the activity version, no system UI flags are touched.
        if(mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    protected void showFragment(int containViewId, Fragment showFragment) {
        if(showFragment != null) {
            // The child fragment manager is used, so containViewId must lie inside this fragment's
            // view.
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            if (showFragment.isAdded()) {
                transaction.show(showFragment);
            } else {
                transaction.add(containViewId, showFragment,
                        showFragment.getClass().getSimpleName());
            }
            transaction.commitAllowingStateLoss();
        }
    }

    // 启动页面
    public void startActivity(Class<? extends Activity> targetActivity, Bundle bundle) {
        startActivity(targetActivity, bundle, false);
    }

    public void startActivity(Class<? extends Activity> targetActivity, Bundle bundle, boolean isForceDestroy) {
        // Returns without starting anything when detached; with isForceDestroy the host activity
        // finishes, not just this fragment.
        if (getActivity() == null) {
            return;
        }

        Intent intent = createIntent(targetActivity);
        if(bundle != null) {
            intent.putExtra(QvActivity.BASE_INTENT, bundle);
        }
        startActivity(intent);
        if (isForceDestroy) {
            getActivity().finish();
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

    public interface IntentCallBack {
        void onStart(Intent intent);
    }

    public void startActivity(Class target, QvActivity.IntentCallBack intentCallBack) {
        Intent intent = createIntent(target);
        // The QvActivity callback sees the Intent before it starts and is called without a null
        // check.
        intentCallBack.onStart(intent);
        startActivity(intent);
    }

    public void startActivityForResult(Class target, int requestCode, QvActivity.IntentCallBack intentCallBack) {
        Intent intent = createIntent(target);
        intentCallBack.onStart(intent);
        startActivityForResult(intent, requestCode);
    }

    /**
     * 启动目标Activity
     */
    protected void startTargetActivity(Class<?> clazz){
        // Builds the Intent directly, so an override of createIntent does not apply here.
        Intent intent = new Intent(mContext, clazz);
        startActivity(intent);
    }

    /**
     * Returns the helper's decision for this fragment; true means the press was consumed.
     */
    @Override
    public boolean onBackPressed() {
        return QvHandleBackUtil.handleBackPress(this);
    }
}

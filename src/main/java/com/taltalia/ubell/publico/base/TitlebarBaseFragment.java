/*
 * Fragment base with the same titlebar helpers as TitlebarBaseActivity, except that the back
 * button sends a back press to the host activity and a hidden left button is removed from the
 * layout rather than kept invisible.
 */
package com.taltalia.ubell.publico.base;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;

import butterknife.BindView;

import com.fermax.wibox.R;
import com.velvelix.mvpart.mvp.IPresenter;
import com.taltalia.ubell.publico.util.FontUtil;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

public abstract class TitlebarBaseFragment<P extends IPresenter> extends BaseFragment<P> {
    /**
     * Set by the view binding; every helper assumes it is bound.
     */
    @BindView(R.id.publico_titlebar) public CommonTitleBar mTitlebar;

    protected void initTitlebar(String title, @ColorRes int titlebarColor, boolean finishLeft) {
        setTitle(title);
        setTitlebarColor(titlebarColor);
        if (finishLeft) {
            mTitlebar.getLeftImageButton().setImageResource(R.drawable.publico_selector_btn_back);
            mTitlebar.setListener((view, action, s) -> {
                // getActivity is null once the fragment is detached, so a tap at that point does
                // nothing.
                if (action == CommonTitleBar.ACTION_LEFT_BUTTON && getActivity() != null) {
                    getActivity().onBackPressed();
                }
            });
        } else {
            // GONE frees the space the button took.
            mTitlebar.getLeftImageButton().setVisibility(View.GONE);
        }
    }

    protected void initTitle(String title, boolean finish) {
        initTitlebar(title, -1, finish);
    }

    protected void initTitleWithBack(String title) {
        initTitlebar(title, -1, true);
    }

    public void setTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            TextView titleTv = mTitlebar.getCenterTextView();
            titleTv.setVisibility(View.VISIBLE);
            titleTv.setText(title);
            FontUtil.applyFont(titleTv);
        }
    }

    public void setRightImageResource(@DrawableRes int resId) {
        ImageButton rightImageButton = mTitlebar.getRightImageButton();
        if (rightImageButton == null) return;
        rightImageButton.setImageResource(resId);
    }

    public void setTitlebarColor(@ColorRes int resId) {
        // Resource ids are positive, so -1 selects appTitleColor; the title text colour is always
        // reset to titleText.
        if (resId > 0) {
            mTitlebar.setBackgroundColor(getResources().getColor(resId));
        } else {
            mTitlebar.setBackgroundColor(getResources().getColor(R.color.appTitleColor));
        }
        mTitlebar.getCenterTextView().setTextColor(getResources().getColor(R.color.titleText));
    }

    public void setRightButton(@DrawableRes int resId, View.OnClickListener onClickListener) {
        ImageButton rightButton = mTitlebar.getRightImageButton();
        // Returns silently when the titlebar has no right image button.
        if (rightButton == null) return;
        rightButton.setImageResource(resId);
        rightButton.setOnClickListener(onClickListener);
    }
}

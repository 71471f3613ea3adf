/*
 * Activity base for screens with a titlebar. The CommonTitleBar bound from publico_titlebar gets a
 * title, a background color and a left button, and right buttons can be given an icon and a click
 * handler. Title text colour is always reset to titleText, and a color of -1 picks appTitleColor.
 * Both the cancel button and the cancel paths of subclasses open the main tab and finish this
 * screen.
 */
package com.taltalia.ubell.publico.base;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;

import butterknife.BindView;

import com.fermax.wibox.R;
import com.velvelix.mvpart.mvp.IPresenter;
import com.taltalia.ubell.main.view.MainTabActivity;
import com.taltalia.ubell.publico.util.FontUtil;
import com.taltalia.ubell.publico.util.SnackbarUtil;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

public abstract class TitlebarBaseActivity<P extends IPresenter> extends BaseActivity<P> {
    /**
     * Filled by the view binding from the layout; every helper here assumes the layout has a
     * publico_titlebar view and binding has already run.
     */
    @BindView(R.id.publico_titlebar) public CommonTitleBar mTitlebar;

    /**
     * Puts the cancel icon on the right button; tapping it opens the main tab and finishes this
     * screen.
     */
    public void setRightCancelButton(){
        setRightButton(R.drawable.publico_selector_btn_cancel, v -> {
            Intent intent = new Intent(this, MainTabActivity.class);
            startActivity(intent);
            finish();
        });
    }

    /**
     * With finishLeft, the left button shows the back icon and the titlebar listener finishes the
     * activity on a left-button action; otherwise the button is made invisible but keeps its
     * space.
     */
    protected void initTitlebar(String title, @ColorRes int titlebarColor, boolean finishLeft) {
        setTitle(title);
        setTitlebarColor(titlebarColor);
        if (finishLeft) {
            mTitlebar.getLeftImageButton().setImageResource(R.drawable.publico_selector_btn_back);
            mTitlebar.setListener((view, action, s) -> {
                // Reacts only to the left button; other titlebar actions do nothing.
                if (action == CommonTitleBar.ACTION_LEFT_BUTTON) {
                    finish();
                }
            });
        } else {
            mTitlebar.getLeftImageButton().setVisibility(View.INVISIBLE);
        }
    }

    protected void initTitle(String title, boolean finish) {
        initTitlebar(title, -1, finish);
    }

    protected void initTitleWithBack(String title) {
        initTitlebar(title, -1, true);
    }

    public void setTitle(String title) {
        // A null or empty title leaves the center text as it was.
        if (!TextUtils.isEmpty(title)) {
            TextView titleTv = mTitlebar.getCenterTextView();
            titleTv.setVisibility(View.VISIBLE);
            titleTv.setText(title);
            FontUtil.applyFont(titleTv);
        }
    }

    public void setRightView(View view) {
        mTitlebar.setRightView(view);
    }

    public void setRightImageResource(@DrawableRes int resId) {
        ImageButton rightImageButton = mTitlebar.getRightImageButton();
        // Returns silently when the titlebar has no right image button.
        if (rightImageButton == null) return;
        rightImageButton.setImageResource(resId);
    }

    public void setTitlebarColor(@ColorRes int resId) {
        // Resource ids are positive, so -1 or 0 select the default appTitleColor.
        if (resId > 0) {
            mTitlebar.setBackgroundColor(getResources().getColor(resId));
        } else {
            mTitlebar.setBackgroundColor(getResources().getColor(R.color.appTitleColor));
        }
        mTitlebar.getCenterTextView().setTextColor(getResources().getColor(R.color.titleText));
    }

    protected void showTitlebarText(String text) {
        SnackbarUtil.showSnackbar(mTitlebar, text);
    }

    protected void showTitlebarResource(int resId) {
        SnackbarUtil.showSnackbar(mTitlebar, getString(resId));
    }

    protected void initTitlebarWithListener(String title, @DrawableRes int iconId, View.OnClickListener listener) {
        initTitlebarWithIcon(title, -1, iconId, listener);
    }

    /**
     * Sets the left button's icon and click handler directly, without the back-to-finish listener
     * that initTitlebar installs.
     */
    protected void initTitlebarWithIcon(String title, @ColorRes int titlebarColor, @DrawableRes int iconId, View.OnClickListener listener) {
        setTitle(title);
        setTitlebarColor(titlebarColor);
        ImageButton imgBtn = mTitlebar.getLeftImageButton();
        imgBtn.setImageResource(iconId);
        imgBtn.setOnClickListener(listener);
    }

    public void setRightButton(@DrawableRes int resId, View.OnClickListener onClickListener) {
        ImageButton rightButton = mTitlebar.getRightImageButton();
        if (rightButton == null) return;
        rightButton.setImageResource(resId);
        rightButton.setOnClickListener(onClickListener);
    }
}

/*
 * Shows a three-page swipeable guide in which each page is a full-screen image and one caption
 * below it follows the selected page. initView loads the caption strings and drawables by matching
 * index, builds one ImageView per page and hands the list to GuidePagerAdapter. A page-change
 * listener keeps the indicator and caption in step with the pager. The start button opens the main
 * tab screen and closes this one, and Back sends the task to the background instead of closing it.
 */
package com.taltalia.ubell.main.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.fermax.wibox.R;
import com.velvelix.mvpart.mvp.IPresenter;
import com.taltalia.ubell.publico.base.BaseActivity;
import com.taltalia.ubell.publico.widget.BtnBeginEp;
import com.taltalia.ubell.publico.widget.ViewPagerIndicatorView;

import java.util.ArrayList;
import java.util.List;

public class StartGuideActivity extends BaseActivity {
    @BindView(R.id.vp)
    ViewPager vp;
    @BindView(R.id.vp_indicator)
    ViewPagerIndicatorView vpIndicator;
    @BindView(R.id.bt_start)
    BtnBeginEp btStart;

    /**
     * guideImages and guideTexts are matched by index, so entry i of each belongs to page i; both
     * must have the same length, because the loop in initView runs over the caption count and
     * indexes both arrays.
     */
    private static int[] guideImages = {R.drawable.guide_display1, R.drawable.guide_display2, R.drawable.guide_display3};
    private static int[] guideTexts = {R.string.key_guide_more_locks, R.string.key_guide_more_cameras, R.string.key_guide_play_back};

    @BindView(R.id.tv_describe)
    TextView tvDescribe;
    private String[] descriptions;
    private List<View> pageViews;
    private GuidePagerAdapter<View> pagerAdapter;
    private Drawable[] drawables;
    private ImageView[] imageViews;

    @Override
    public void initView(Bundle bundle) {
        descriptions = new String[guideTexts.length];
        drawables = new Drawable[guideImages.length];
        for (int i = 0; i < descriptions.length; i++) {
            descriptions[i] = getResources().getString(guideTexts[i]);
            drawables[i] = getResources().getDrawable(guideImages[i]);
        }
        /* 设置指示器图片数 */
        vpIndicator.setNumber(guideTexts.length);
        tvDescribe.setTextColor(getResources().getColor(R.color.guide_blue_tv));
        // The caption is set by hand for page 0 because ViewPager does not call onPageSelected for
        // the first page shown after the adapter is set.
        tvDescribe.setText(descriptions[0]);
        imageViews = new ImageView[drawables.length];

        pageViews = new ArrayList<>();
        // This one LayoutParams instance is shared by every page view, and each page fills the
        // pager.
        ViewGroup.LayoutParams mParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        for (int i = 0; i < imageViews.length; i++) {
            imageViews[i] = new ImageView(this);
            imageViews[i].setLayoutParams(mParams);
            imageViews[i].setImageDrawable(drawables[i]);
            pageViews.add(imageViews[i]);
        }

        pagerAdapter = new GuidePagerAdapter<>(this, pageViews);
        vp.setAdapter(pagerAdapter);
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int selPos) {
                // selPos is the page index, which is also the index into descriptions, so the
                // indicator, caption and image stay aligned; with three pages it ranges from 0 to
                // 2.
                vpIndicator.selectIndex(selPos);
                tvDescribe.setText(descriptions[selPos]);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back moves the whole task to the background instead of finishing, so returning to the
        // app shows the guide again.
        moveTaskToBack(true);
    }

    /**
     * Maps each pager position to a view built ahead of time and keeps the caller's list by
     * reference; each view serves as its own key object, which isViewFromObject compares by
     * identity.
     */
    public static class GuidePagerAdapter<T> extends PagerAdapter {
        private List<T> pageViews;

        public GuidePagerAdapter(Context context, List<T> views) {
            this.pageViews = views;
        }

        /**
         * Only detaches the view from the pager; the view stays in the list and is added again by
         * instantiateItem when the user swipes back.
         */
        @Override
        public void destroyItem(View arg0, int arg1, Object arg2) {
            ((ViewPager) arg0).removeView((View) pageViews.get(arg1));
        }

        @Override
        public int getCount() {
            return pageViews.size();
        }

        @Override
        public Object instantiateItem(View arg0, int arg1) {
            ((ViewPager) arg0).addView((View) pageViews.get(arg1), 0);
            return pageViews.get(arg1);
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }
    }

    @OnClick(R.id.bt_start)
    public void onViewClicked() {
        // Finishing after the start call keeps the guide off the back stack, so Back from the main
        // screen does not return here.
        startActivity(MainTabActivity.class);
        finish();
    }

    @Override
    public IPresenter createPresenter() {
        // The guide has no presenter, so it returns null.
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_start_guide;
    }
}

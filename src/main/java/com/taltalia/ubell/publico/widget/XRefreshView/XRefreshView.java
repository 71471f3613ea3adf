/*
 * Pull-to-refresh container that moves its own scroll offset instead of the child's. A negative
 * scrollY reveals the header, which sits above the top through a negative margin. A positive one
 * reveals the footer, which follows the content. onInterceptTouchEvent and onTouchEvent share
 * lastY and dragMode to decide when a vertical drag at the content's edge becomes a pull. On
 * release the pull either calls startRefresh or startLoadMore, which park the scroll at the header
 * or footer height and call the listener, or it springs back. The caller ends a cycle with
 * stopRefresh or stopLoadMore, which clear the flags that block new pulls.
 */
package com.taltalia.ubell.publico.widget.XRefreshView;

import android.content.Context;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Scroller;
import android.widget.TextView;

import com.taltalia.qvlib.util.ScreenUtil;

/**
 * Pull-to-refresh container: hosts one content view (the list); pulling it down past the header
 * starts a refresh, pulling it up past the footer (when enabled) loads more. The header and footer
 * lie outside the view's bounds and are shown by scrolling the container.
 */
public class XRefreshView extends LinearLayout {
    /**
     * Animates the settle and spring-back scrolls; computeScroll reads it on each frame.
     */
    private final Scroller scroller;
    private final int touchSlop;
    /**
     * The header is 60dp tall and the footer 50dp. Each height is both its visible size and the
     * pull distance needed to trigger its action.
     */
    private final int headerHeight;
    private final int footerHeight;
    private final ProgressBar headerProgress;
    private final TextView headerText;
    private final LinearLayout headerView;
    private final ProgressBar footerProgress;
    private final LinearLayout footerView;
    private View contentView;

    private XRefreshViewListener listener;
    private OnTopRefreshTime topRefreshTime;
    private OnBottomLoadMoreTime bottomLoadMoreTime;
    /**
     * Defaults to true, so the footer is shown and load-more pulls are accepted until
     * setPullLoadEnable(false) is called.
     */
    private boolean pullLoadEnable = true;
    private boolean refreshing;
    private boolean loadingMore;
    /**
     * -1 means never refreshed; updateHeaderText shows empty text for any value not above zero.
     */
    private long lastRefreshTime = -1;

    private float lastY;
    // 1: pulling the header down, 2: pulling the footer up
    private int dragMode;

    public XRefreshView(Context context) {
        this(context, null);
    }

    public XRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        headerHeight = ScreenUtil.dip2px(context, 60);
        footerHeight = ScreenUtil.dip2px(context, 50);

        headerView = new LinearLayout(context);
        headerView.setOrientation(VERTICAL);
        headerView.setGravity(Gravity.CENTER);
        headerProgress = new ProgressBar(context);
        headerProgress.setVisibility(GONE);
        headerView.addView(headerProgress, new LayoutParams(headerHeight / 2, headerHeight / 2));
        headerText = new TextView(context);
        headerView.addView(headerText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        footerView = new LinearLayout(context);
        footerView.setGravity(Gravity.CENTER);
        footerProgress = new ProgressBar(context);
        footerView.addView(footerProgress, new LayoutParams(footerHeight / 2, footerHeight / 2));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The content must be the first child declared in XML. Child 0 is read before the header
        // is inserted at index 0.
        contentView = getChildAt(0);
        LayoutParams headerParams = new LayoutParams(LayoutParams.MATCH_PARENT, headerHeight);
        // A negative top margin equal to the header's height places it just above the visible
        // area. It is hidden at scrollY 0 and fully shown at scrollY -headerHeight.
        headerParams.topMargin = -headerHeight;
        addView(headerView, 0, headerParams);
        // Appended after the content. When the content fills the container, the footer sits just
        // below the bottom edge and is revealed by a positive scrollY.
        addView(footerView, new LayoutParams(LayoutParams.MATCH_PARENT, footerHeight));
        footerView.setVisibility(pullLoadEnable ? VISIBLE : GONE);
        updateHeaderText();
    }

    public void setXRefreshViewListener(XRefreshViewListener listener) {
        this.listener = listener;
    }

    public void setOnTopRefreshTime(OnTopRefreshTime topRefreshTime) {
        this.topRefreshTime = topRefreshTime;
    }

    public void setOnBottomLoadMoreTime(OnBottomLoadMoreTime bottomLoadMoreTime) {
        this.bottomLoadMoreTime = bottomLoadMoreTime;
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
        footerView.setVisibility(enable ? VISIBLE : GONE);
        // Turning load-more off mid-load ends the load. Otherwise loadingMore would keep blocking
        // drags with a hidden footer scrolled into view.
        if (!enable && loadingMore) {
            stopLoadMore();
        }
    }

    public void restoreLastRefreshTime(long time) {
        lastRefreshTime = time;
        // The header text is refreshed immediately rather than on the next refresh.
        updateHeaderText();
    }

    public long getLastRefreshTime() {
        return lastRefreshTime;
    }

    /**
     * marks the content as refreshed now
     */
    public void updateRefreshTime() {
        lastRefreshTime = System.currentTimeMillis();
        updateHeaderText();
    }

    /**
     * shows the header as refreshing and asks the listener to refresh
     */
    public void startRefresh() {
        // Keeps a second call from invoking onRefresh again while a refresh is running.
        if (refreshing) {
            return;
        }
        refreshing = true;
        headerProgress.setVisibility(VISIBLE);
        // Settles at -headerHeight so the header and its spinner stay fully visible during the
        // refresh. Code can also start a refresh this way without any drag.
        smoothScrollTo(-headerHeight);
        if (listener != null) {
            listener.onRefresh();
        }
    }

    public void stopRefresh() {
        refreshing = false;
        headerProgress.setVisibility(GONE);
        updateHeaderText();
        // Scrolls back only when the header is at least partly shown or an animation is still
        // running, such as the settle from startRefresh. Stopping right after starting therefore
        // still ends at 0.
        if (getScrollY() < 0 || !scroller.isFinished()) {
            smoothScrollTo(0);
        }
    }

    private void startLoadMore() {
        if (loadingMore) {
            return;
        }
        loadingMore = true;
        smoothScrollTo(footerHeight);
        if (listener != null) {
            listener.onLoadMore();
        }
    }

    public void stopLoadMore() {
        loadingMore = false;
        // Only a positive offset means the footer is showing; a negative one belongs to the header
        // and is left alone.
        if (getScrollY() > 0) {
            smoothScrollTo(0);
        }
    }

    private void updateHeaderText() {
        // The text is relative to now, in whole minutes, and is recomputed only when this method
        // runs, not as time passes.
        headerText.setText(lastRefreshTime > 0 ?
                DateUtils.getRelativeTimeSpanString(lastRefreshTime, System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS) : "");
    }

    private boolean isTop() {
        // A supplied OnTopRefreshTime overrides the default canScrollVertically check.
        if (topRefreshTime != null) {
            return topRefreshTime.isTop();
        }
        // canScrollVertically(-1) being false means the content can't scroll further up, so it is
        // at its top. No content at all also counts as being at the top.
        return contentView == null || !contentView.canScrollVertically(-1);
    }

    private boolean isBottom() {
        if (bottomLoadMoreTime != null) {
            return bottomLoadMoreTime.isBottom();
        }
        return contentView == null || !contentView.canScrollVertically(1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // No new pull starts while a refresh or load is in progress, so these touches stay with
        // the content.
        if (refreshing || loadingMore) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Records the down point that startDrag measures from, and clears any drag mode
                // left from an earlier gesture.
                lastY = ev.getY();
                dragMode = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                // Intercepts once startDrag recognises a pull; the rest of the gesture then comes
                // to onTouchEvent.
                return startDrag(ev.getY());
            default:
                break;
        }
        return false;
    }

    private boolean startDrag(float y) {
        float dy = y - lastY;
        // The move must exceed the touch slop, measured from the down point. With a slop of 8px, a
        // 10px move downward at the top starts a header pull. A 10px move upward at the bottom
        // starts a footer pull, but only when load-more is enabled.
        if (dy > touchSlop && isTop()) {
            dragMode = 1;
        } else if (dy < -touchSlop && pullLoadEnable && isBottom()) {
            dragMode = 2;
        }
        if (dragMode != 0) {
            // Measuring on from the point where the pull was recognised keeps the slop distance
            // from jerking the header into view.
            lastY = y;
        }
        return dragMode != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // reached when no child took the touch, e.g. over an empty page
                lastY = ev.getY();
                dragMode = 0;
                // Claims the gesture only when idle, so that later moves arrive here; during a
                // refresh or load the touch is declined.
                return !refreshing && !loadingMore;
            case MotionEvent.ACTION_MOVE:
                // Until the slop is passed, moves are consumed but do nothing.
                if (dragMode == 0 && !startDrag(ev.getY())) {
                    return true;
                }
                float dy = ev.getY() - lastY;
                lastY = ev.getY();
                // half speed, as resistance
                int target = getScrollY() - (int) (dy / 2);
                // Header pulls are clamped to between -3×headerHeight and 0, footer pulls to
                // between 0 and 2×footerHeight. For example, a 100px downward finger move from
                // scrollY -50 gives a target of -50 - 50 = -100.
                if (dragMode == 1) {
                    scrollTo(0, Math.max(-headerHeight * 3, Math.min(0, target)));
                } else if (dragMode == 2) {
                    scrollTo(0, Math.min(footerHeight * 2, Math.max(0, target)));
                }
                return dragMode != 0;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A header pulled to at least its full height refreshes, and a footer pulled to at
                // least its full height loads more. A shorter pull, or no drag at all, springs
                // back to 0.
                if (dragMode == 1 && -getScrollY() >= headerHeight) {
                    startRefresh();
                } else if (dragMode == 2 && getScrollY() >= footerHeight) {
                    startLoadMore();
                } else {
                    smoothScrollTo(0);
                }
                dragMode = 0;
                return true;
            default:
                return dragMode != 0;
        }
    }

    private void smoothScrollTo(int y) {
        // Aborting first makes startScroll begin from the current offset instead of competing with
        // an older animation. Each scroll lasts 300 ms.
        scroller.abortAnimation();
        scroller.startScroll(0, getScrollY(), 0, y - getScrollY(), 300);
        // Redrawing calls computeScroll, which advances the animation.
        invalidate();
    }

    @Override
    public void computeScroll() {
        // computeScrollOffset returns true while the animation runs; postInvalidate schedules the
        // next frame.
        if (scroller.computeScrollOffset()) {
            scrollTo(0, scroller.getCurrY());
            postInvalidate();
        }
    }

    /**
     * Each started refresh or load calls this once. The caller must answer with stopRefresh or
     * stopLoadMore, because new pulls are refused until then.
     */
    public interface XRefreshViewListener {
        void onRefresh();

        void onLoadMore();
    }

    /**
     * tells whether the content is at its top, where pulling down refreshes
     */
    public interface OnTopRefreshTime {
        boolean isTop();
    }

    /**
     * tells whether the content is at its bottom, where pulling up loads more
     */
    public interface OnBottomLoadMoreTime {
        boolean isBottom();
    }
}

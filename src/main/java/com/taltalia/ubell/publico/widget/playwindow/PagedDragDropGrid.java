/*
 * Lays out the adapter's windows in horizontal pages and moves between them with its own scroll
 * offset, page p starting at p times the view width. refreshPages keeps the child views in step
 * with the adapter, and onMeasure and onLayout size and place them page by page. setCurrentPage or
 * a swipe animates the offset through the Scroller and reports page changes to the listener.
 * dispatchTouchEvent sees each gesture before the children and turns short taps into a window
 * selection on the adapter. onInterceptTouchEvent and onTouchEvent share downX, lastX and dragging
 * to take sideways drags from the windows.
 */
package com.taltalia.ubell.publico.widget.playwindow;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import app.module.video.preview.adapter.PreviewGridAdapter;

/**
 * The preview windows of a PreviewGridAdapter laid out in pages side by side: one window a page, or four in a
 * 2x2 grid on a page, as the adapter's show mode says. A sideways swipe turns the page; a tap selects the window
 * under the finger. Child i is window i (getPageView). While PTZ is enabled swipes are left to the windows.
 */
public class PagedDragDropGrid extends ViewGroup {
    private PreviewGridAdapter adapter;
    private OnPageChangedListener pageChangedListener;
    private final Scroller scroller;
    private final int touchSlop;
    private final int minFlingVelocity;
    /**
     * Obtained at the first touch handled in onTouchEvent and recycled when that gesture ends.
     */
    private VelocityTracker velocityTracker;
    /**
     * Set in dispatchTouchEvent, so it is recorded even when a child handles the touch. Both tap
     * detection and the intercept slop test measure from it.
     */
    private float downX;
    private float downY;
    private float lastX;
    /**
     * True while a swipe owns the gesture. It is also set at down when a page animation is still
     * running, so a touch can catch a moving page.
     */
    private boolean dragging;
    private boolean ptzEnabled;
    /**
     * The page the grid is on or is animating toward; it is updated before any animation ends.
     */
    private int currentPage = 0;

    public PagedDragDropGrid(Context context) {
        this(context, null);
    }

    public PagedDragDropGrid(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
    }

    public void setAdapter(PreviewGridAdapter adapter) {
        this.adapter = adapter;
        // Drops all old windows so that refreshPages builds fresh ones from the new adapter.
        removeAllViews();
        refreshPages();
    }

    public void setOnPageChangedListener(OnPageChangedListener listener) {
        this.pageChangedListener = listener;
    }

    public void setPTZEnabled(boolean enabled) {
        this.ptzEnabled = enabled;
    }

    /**
     * Brings the windows in line with the adapter (a window for each slot, each with its slot's surface) and lays
     * them out again.
     */
    public void refreshPages() {
        if (adapter == null) return;
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            // Existing windows are rebound in place; only missing ones are created, and extra ones
            // are removed from the end.
            if (i < getChildCount()) {
                adapter.bindView(i, (ViewGroup) getChildAt(i));
            } else {
                addView(adapter.getView(i, this));
            }
        }
        while (getChildCount() > count) {
            removeViewAt(getChildCount() - 1);
        }
        // The number of pages and the window sizes may have changed, so a new measure and layout
        // pass is needed.
        requestLayout();
    }

    /**
     * @return the view of window {@code index}, null when there is none
     */
    public View getPageView(int index) {
        // getChildAt returns null for an index outside the children.
        return getChildAt(index);
    }

    public void scrollToPage(int page) {
        setCurrentPage(page, true);
    }

    public void setCurrentPage(int page, boolean animate) {
        // Clamps to the valid pages: page 5 with 2 pages becomes page 1. An empty adapter still
        // gives one page.
        page = Math.max(0, Math.min(page, getPageCount() - 1));
        int dx = page * getWidth() - getScrollX();
        if (animate) {
            scroller.startScroll(getScrollX(), 0, dx, 0);
            // Uses the Scroller's default duration; computeScroll moves the view on each frame.
            postInvalidateOnAnimation();
        } else {
            scroller.abortAnimation();
            scrollTo(page * getWidth(), 0);
        }
        // The listener hears only real changes, and hears them immediately, before an animated
        // scroll ends.
        if (page != currentPage) {
            currentPage = page;
            if (pageChangedListener != null) pageChangedListener.onPageChanged(this, page);
        }
    }

    private int getPageCount() {
        if (adapter == null) return 1;
        int perPage = adapter.getShowMode();
        // The show mode is used as the number of windows per page, so it must be at least 1.
        // Ceiling division: 5 windows at 4 a page need (5+3)/4 = 2 pages.
        return Math.max(1, (adapter.getCount() + perPage - 1) / perPage);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // Takes the size the parent offers, whatever the spec mode.
        setMeasuredDimension(width, height);
        int itemWidth = width;
        int itemHeight = height;
        // Any show mode other than 1 gives quarter-size windows; a 1080x720 grid gives 540x360
        // each.
        if (adapter != null && adapter.getShowMode() != 1) {
            itemWidth = width / 2;
            itemHeight = height / 2;
        }
        // A positive item size from the adapter overrides both and applies to all windows.
        if (adapter != null && adapter.getItemWidth() > 0 && adapter.getItemHeight() > 0) {
            itemWidth = adapter.getItemWidth();
            itemHeight = adapter.getItemHeight();
        }
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(itemWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(itemHeight, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int perPage = adapter == null ? 1 : adapter.getShowMode();
        int columns = perPage == 1 ? 1 : 2;
        int pageWidth = r - l;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Window i goes on page i / perPage, at slot i % perPage, filled row by row. With 4 a
            // page, window 6 lands on page 1, slot 2, the left cell of the second row.
            int page = i / perPage;
            int index = i % perPage;
            int left = page * pageWidth + (index % columns) * child.getMeasuredWidth();
            int top = (index / columns) * child.getMeasuredHeight();
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
        // When idle, snaps the offset to the current page so that a resize keeps the same page in
        // view. The page is clamped here in case pages were removed.
        if (!dragging && scroller.isFinished()) {
            scrollTo(Math.min(currentPage, getPageCount() - 1) * pageWidth, 0);
        }
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            // Only x is animated; the grid never scrolls vertically.
            scrollTo(scroller.getCurrX(), 0);
            postInvalidateOnAnimation();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        //a tap (not a swipe) selects the window under the finger
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP && adapter != null && !dragging
                && Math.abs(ev.getX() - downX) < touchSlop && Math.abs(ev.getY() - downY) < touchSlop) {
            // A release within the slop of the down point, with no swipe, counts as a tap. Adding
            // scrollX turns the touch x into content coordinates, where the windows of all pages
            // lie side by side.
            int index = windowAt(ev.getX() + getScrollX(), ev.getY());
            // The adapter is given a window index, not a page of this grid. The event is still
            // dispatched below, so the children also see it.
            if (index >= 0) adapter.setCurrentPage(index);
        }
        return super.dispatchTouchEvent(ev);
    }

    private int windowAt(float x, float y) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Child bounds are in content coordinates, so callers must add the scroll offset.
            if (x >= child.getLeft() && x < child.getRight() && y >= child.getTop() && y < child.getBottom()) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With PTZ on, or with a single page, the children keep the whole gesture.
        if (ptzEnabled || getPageCount() <= 1) return false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = ev.getX();
                // If a page animation is still running, the new touch is taken at once to catch
                // it.
                dragging = !scroller.isFinished();
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - downX);
                // A move counts as a swipe once it passes the slop sideways from the down point
                // and is more horizontal than vertical. lastX restarts there, so the page doesn't
                // jump by the slop.
                if (dx > touchSlop && dx > Math.abs(ev.getY() - downY)) {
                    dragging = true;
                    lastX = ev.getX();
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // With a single page no swipe is possible, so base handling applies.
        if (getPageCount() <= 1) return super.onTouchEvent(ev);
        if (velocityTracker == null) velocityTracker = VelocityTracker.obtain();
        velocityTracker.addMovement(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.abortAnimation();
                lastX = ev.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                // Reached when no child took the down, which bypasses the intercept path. This
                // check looks at horizontal distance only.
                if (!dragging && Math.abs(ev.getX() - downX) > touchSlop) dragging = true;
                if (dragging) {
                    int maxX = (getPageCount() - 1) * getWidth();
                    // Scrolls opposite to the finger and clamps to the first and last page; 3
                    // pages 1000px wide allow 0 to 2000.
                    int x = (int) Math.max(0, Math.min(maxX, getScrollX() + lastX - ev.getX()));
                    scrollTo(x, 0);
                    lastX = ev.getX();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    velocityTracker.computeCurrentVelocity(1000);
                    float velocity = velocityTracker.getXVelocity();
                    // Nearest page by position: with width 1000 and scrollX 1400, (1400+500)/1000
                    // gives page 1. The max guards against a zero width.
                    int page = (getScrollX() + getWidth() / 2) / Math.max(1, getWidth());
                    // A fast fling overrides position by moving one page in its direction. A
                    // positive velocity is a finger moving right, which goes back a page, unless
                    // position already chose a page before currentPage.
                    if (velocity > minFlingVelocity && page >= currentPage) {
                        page = currentPage - 1;
                    } else if (velocity < -minFlingVelocity && page <= currentPage) {
                        page = currentPage + 1;
                    }
                    page = Math.max(0, Math.min(page, getPageCount() - 1));
                    scroller.startScroll(getScrollX(), 0, page * getWidth() - getScrollX(), 0);
                    postInvalidateOnAnimation();
                    // onPageChanged fires only on a real change, while onPageSelected follows
                    // every swipe, even one that returns to the same page.
                    boolean pageChanged = page != currentPage;
                    currentPage = page;
                    if (pageChangedListener != null) {
                        if (pageChanged) pageChangedListener.onPageChanged(this, page);
                        pageChangedListener.onPageSelected(page);
                    }
                }
                dragging = false;
                // The tracker is released at each gesture's end and obtained again at the next.
                velocityTracker.recycle();
                velocityTracker = null;
                break;
            default:
                break;
        }
        // Returning true keeps the rest of the gesture coming here.
        return true;
    }
}

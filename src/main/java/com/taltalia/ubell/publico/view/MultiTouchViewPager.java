/*
 * ViewPager that keeps paging working during multi-touch gestures and does not crash on them. It
 * feeds every dispatched event to an optional gesture detector and remembers the last
 * disallow-intercept request. While that flag is on, it lifts it briefly for events with more than
 * one pointer so the pager can still intercept. Exceptions from the base intercept and touch
 * handlers are logged and treated as not handled.
 */
package com.taltalia.ubell.publico.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import com.taltalia.qvlib.util.LogUtil;

public class MultiTouchViewPager extends ViewPager {

    /**
     * Mirrors the last value passed to requestDisallowInterceptTouchEvent.
     */
    private boolean disallowIntercept = false;

    private GestureDetector gestureDetector;

    public MultiTouchViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MultiTouchViewPager(Context context) {
        super(context);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        if(gestureDetector != null)
        {
            // The detector sees each event before the pager does, and its return value is ignored.
            gestureDetector.onTouchEvent(ev);

        }

        if (ev.getPointerCount() > 1 && disallowIntercept) {
            // The flag is lifted only for this dispatch, then set back to true to restore the
            // state that was in force.
            requestDisallowInterceptTouchEvent(false);
            boolean handled = super.dispatchTouchEvent(ev);
            requestDisallowInterceptTouchEvent(true);
            return handled;
        } else {
            return super.dispatchTouchEvent(ev);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try
        {
            return super.onTouchEvent(ev);
        }
        catch (IllegalArgumentException e) {
            LogUtil.printStackTrace(e);
            return false;
        }

    }

    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        // The value is recorded before forwarding so that dispatchTouchEvent can restore it later.
        this.disallowIntercept = disallowIntercept;
        super.requestDisallowInterceptTouchEvent(disallowIntercept);
    }

    public void setGestureScanner(GestureDetector gestureDetector) {
        this.gestureDetector = gestureDetector;
    }

}

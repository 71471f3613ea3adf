/*
 * Detects the soft keyboard opening or closing by watching the visible height of an activity's
 * window. Each global layout pass compares the visible display frame height with the stored height
 * and reports a change only when the gap exceeds 300 pixels, then takes the new height as the
 * baseline. The listener can be set after construction because the layout callback reads the field
 * on every pass.
 */
package com.taltalia.qvlib.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

public class QvSoftKeyBoardListener {

    private View rootView;
    /**
     * Baseline visible height; zero until the first layout pass, which only records it.
     */
    private int rootViewVisibleHeight;
    private OnSoftKeyBoardChangeListener onSoftKeyBoardChangeListener;

    public QvSoftKeyBoardListener(Activity activity) {
        rootView = activity.getWindow().getDecorView();
        // If the observer is no longer alive no layout listener is added, so no change is ever
        // reported.
        if (!rootView.getViewTreeObserver().isAlive()) {
            LogUtil.i("not alive");
            return;
        }
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                rootView.getWindowVisibleDisplayFrame(r);
                int visibleHeight = r.height();
                if (rootViewVisibleHeight == 0) {
                    rootViewVisibleHeight = visibleHeight;
                    return;
                }
                if (rootViewVisibleHeight == visibleHeight) {
                    return;
                }
                // A drop of more than 300 px counts as shown, with the drop as height; example:
                // 1920 to 1200 reports true and 720. Changes of 300 or less keep the old baseline,
                // so small steps add up until one comparison crosses the threshold.
                if (rootViewVisibleHeight - visibleHeight > 300) {
                    if (onSoftKeyBoardChangeListener != null) {
                        onSoftKeyBoardChangeListener.keyBoardChange(true, rootViewVisibleHeight - visibleHeight);
                    }
                    rootViewVisibleHeight = visibleHeight;
                    return;
                }

                if (visibleHeight - rootViewVisibleHeight > 300) {
                    if (onSoftKeyBoardChangeListener != null) {
                        onSoftKeyBoardChangeListener.keyBoardChange(false, visibleHeight - rootViewVisibleHeight);
                    }
                    rootViewVisibleHeight = visibleHeight;
                }
            }
        });
    }

    public interface OnSoftKeyBoardChangeListener {
        void keyBoardChange(boolean isKeyBoardShow, int height);
    }

    public void setOnSoftKeyBoardChangeListener(OnSoftKeyBoardChangeListener onSoftKeyBoardChangeListener) {
        this.onSoftKeyBoardChangeListener = onSoftKeyBoardChangeListener;
    }

    /**
     * The created instance is not returned; the layout listener keeps it reachable, and the caller
     * cannot reach it later.
     */
    public static void SetListener(Activity activity, OnSoftKeyBoardChangeListener onSoftKeyBoardChangeListener) {
        QvSoftKeyBoardListener softKeyBoardListener = new QvSoftKeyBoardListener(activity);
        softKeyBoardListener.setOnSoftKeyBoardChangeListener(onSoftKeyBoardChangeListener);
    }
}

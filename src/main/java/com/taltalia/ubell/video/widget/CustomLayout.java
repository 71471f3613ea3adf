package com.taltalia.ubell.video.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The portrait call panel of the preview screen: its buttons, and the PreviewVerticalUnlockLayout child laid
 * over them while an unlock or F1 password is asked for.
 */
public class CustomLayout extends FrameLayout {
    private boolean unlockShown = false;

    public CustomLayout(Context context) {
        super(context);
    }

    public CustomLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        updateLayout();
    }

    public void showUnlockLayout() {
        unlockShown = true;
        updateLayout();
    }

    public void hideUnlockLayout() {
        unlockShown = false;
        updateLayout();
    }

    /**
     * Lays the panel out again after its buttons were shown or hidden.
     */
    public void updateLayout() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof PreviewVerticalUnlockLayout) {
                child.setVisibility(unlockShown ? VISIBLE : GONE);
                if (unlockShown) child.bringToFront();
            }
        }
        requestLayout();
        invalidate();
    }
}

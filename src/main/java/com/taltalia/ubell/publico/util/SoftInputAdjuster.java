/*
 * Resizes an activity's content view to the window area that the on-screen keyboard leaves
 * visible. attach registers a global layout listener on the first child of android.R.id.content,
 * and that registration keeps the instance alive. The first layout records the original height,
 * and each later layout compares the visible frame with the root view height to pick either the
 * shrunken height or the original one.
 */
package com.taltalia.ubell.publico.util;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.widget.FrameLayout;

public class SoftInputAdjuster {

    private View contentView;

    private boolean firstLayout = true;
    private int lastVisibleHeight;
    private int originalHeight;

    private FrameLayout.LayoutParams contentParams;

    // Extra height added while the keyboard is shown; never assigned, so it stays 0
    private int bottomOffset;

    public static void attach(Activity activity) {
        new SoftInputAdjuster(activity);
    }

    private SoftInputAdjuster(Activity activity) {
        FrameLayout content = activity.findViewById(android.R.id.content);
        contentView = content.getChildAt(0);
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
                    if (firstLayout) {
                        originalHeight = contentView.getHeight();
                        firstLayout = false;
                    }
                    adjustLayoutHeight();
                }
        );
        contentParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
    }

    private int computeVisibleHeight() {
        Rect rect = new Rect();
        contentView.getWindowVisibleDisplayFrame(rect);
        return rect.bottom - rect.top;
    }

    private void adjustLayoutHeight() {
        int visibleHeight = computeVisibleHeight();
        // Only acts when the visible height has changed; requestLayout triggers another global
        // layout, and without this check every pass would request a new one.
        if (visibleHeight != lastVisibleHeight) {
            int rootViewHeight = contentView.getRootView().getHeight();
            int keyboardHeight = rootViewHeight - visibleHeight;
            // More than a quarter of the root hidden counts as a keyboard: root 2000 and visible
            // 1100 give 900 > 500, so the height becomes 1100, while visible 1900 gives 100 and
            // restores originalHeight.
            if (keyboardHeight > rootViewHeight / 4) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    contentParams.height = rootViewHeight - keyboardHeight + bottomOffset;
                } else {
                    contentParams.height = visibleHeight;
                }
            } else {
                contentParams.height = originalHeight;
            }
            contentView.requestLayout();
            lastVisibleHeight = visibleHeight;
        }
    }

}

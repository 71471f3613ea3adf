/*
 * Converts dp to pixels, reads the screen size from display metrics, and detects a virtual
 * navigation bar by comparing the real display size with the size apps are given.
 */
package com.taltalia.qvlib.util;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.Window;

public class ScreenUtil {

    /** Last known state of the virtual navigation bar (system UI visibility flags). */
    public static int VIRTUAL_NAVIGATION_BAR_STATE = 0;

    public static int dip2px(float dpValue) {
        // Uses the system density, not a context's; adding 0.5 before the cast rounds positive
        // values, e.g. 10dp at density 2.75 gives 27.5 + 0.5 = 28.
        return (int) (dpValue * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int dip2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * @return true when a virtual navigation bar takes part of the screen
     */
    public static boolean checkNavigationBarShow(Context context, Window window) {
        DisplayMetrics real = new DisplayMetrics();
        window.getWindowManager().getDefaultDisplay().getRealMetrics(real);
        DisplayMetrics shown = context.getResources().getDisplayMetrics();
        // getRealMetrics counts system decorations, so a bottom bar raises the real height and a
        // side bar raises the real width.
        return real.heightPixels > shown.heightPixels || real.widthPixels > shown.widthPixels;
    }
}

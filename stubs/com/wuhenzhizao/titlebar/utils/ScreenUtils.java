// Stand-in for the CommonTitleBar library's ScreenUtils (library not served);
// written from the project's calls: sp2px, dp2PxInt, getScreenWidth, getScreenHeight.
package com.wuhenzhizao.titlebar.utils;

import android.content.Context;
import android.util.TypedValue;

public class ScreenUtils {

    public static float sp2px(Context context, float spValue) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, spValue, context.getResources().getDisplayMetrics());
    }

    public static int dp2PxInt(Context context, float dp) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()) + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}

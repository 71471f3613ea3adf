/*
 * Holds one process-wide font setting in static fields. setDefaultFont records the flag, path and
 * Application, and when enabled installs a Calligraphy interceptor in ViewPump so inflated views
 * get the default font. wrapContext and applyFont do nothing until setDefaultFont has enabled the
 * font, so it must run first.
 */
package com.taltalia.ubell.publico.util;

import android.app.Application;
import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;
import io.github.inflationx.viewpump.ViewPumpContextWrapper;

public class FontUtil {

    /**
     * Shared by all callers; it defaults to false, so both helpers are no-ops before
     * setDefaultFont.
     */
    private static boolean enabled;
    private static String fontPath;
    private static Application application;

    public static void setDefaultFont(boolean enabled, Application application, String fontPath) {
        // All values are stored even when disabled, so a later call with false also turns off
        // wrapContext and applyFont.
        FontUtil.enabled = enabled;
        FontUtil.fontPath = fontPath;
        FontUtil.application = application;
        if (!enabled) {
            return;
        }

        ViewPump.init(ViewPump.builder()
                .addInterceptor(new CalligraphyInterceptor(
                        new CalligraphyConfig.Builder()
                                .setDefaultFontPath(fontPath)
                                .build()
                )).build());
    }

    public static Context wrapContext(Context context) {
        if (enabled) {
            // Inflation through the returned context passes through ViewPump's interceptor; a
            // context that is not wrapped gets no default font.
            return ViewPumpContextWrapper.wrap(context);
        }
        return context;
    }


    public static void applyFont(TextView textView) {
        if (enabled) {
            // Sets the typeface directly without going through the interceptor; each call loads a
            // new Typeface from the asset at fontPath.
            textView.setTypeface(Typeface.createFromAsset(application.getAssets(), fontPath));
        }
    }
}

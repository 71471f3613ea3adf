/*
 * Builds Material snackbars in the app's background and text colors, then either shows them at
 * once or returns them for the caller to show. Colors are resolved from resource IDs through the
 * application's resources, and the message TextView is found by its snackbar_text ID.
 */
package com.taltalia.ubell.publico.util;

import android.view.View;
import android.widget.TextView;

import com.fermax.wibox.R;
import com.google.android.material.snackbar.Snackbar;
import com.taltalia.qvlib.base.QvBaseApp;

public class SnackbarUtil {

    public static void showSnackbar(View view, String text) {
        showSnackbarWithColors(view, text, R.color.snackBarBackground, R.color.snackBarText, Snackbar.LENGTH_SHORT);
    }

    /**
     * backGroundColor and textColor are color resource IDs, not color values, because both go
     * through getColor.
     */
    public static void showSnackbarWithColors(View view, String text, int backGroundColor, int textColor, int length) {
        final Snackbar snackbar = Snackbar.make(view, text, length);
        View snackbarView = snackbar.getView();
        snackbarView.setBackgroundColor(QvBaseApp.getInstance().getResources().getColor(backGroundColor));
        TextView textTv = snackbarView.findViewById(R.id.snackbar_text);
        textTv.setTextColor(QvBaseApp.getInstance().getResources().getColor(textColor));
        snackbar.show();
    }

    /**
     * Returns the snackbar without showing it, so the caller must call show.
     */
    public static Snackbar makeSnackbar(View view,String text,int length) {
        final Snackbar snackbar = Snackbar.make(view, text, length);
        View snackbarView = snackbar.getView();
        snackbarView.setBackgroundColor(QvBaseApp.getInstance().getResources().getColor(R.color.snackBarBackground));
        TextView textTv = snackbarView.findViewById(R.id.snackbar_text);
        textTv.setTextColor(QvBaseApp.getInstance().getResources().getColor(R.color.snackBarText));
        return snackbar;
    }

}

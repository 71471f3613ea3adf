/*
 * Shows centered long toasts through one reused Toast, so a new message replaces the text of the
 * current one instead of queuing another. Null or empty text is ignored.
 */
package com.taltalia.ubell.publico.util;

import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import com.taltalia.qvlib.base.QvBaseApp;

public class ToastUtil{

    private static Toast toast;

    public static void showToast(String text) {
        if (!TextUtils.isEmpty(text)) {
            if (toast == null) {
                toast = Toast.makeText(QvBaseApp.getInstance(), text, Toast.LENGTH_LONG);
            } else {
                toast.setText(text);
                toast.setDuration(Toast.LENGTH_LONG);
            }
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

}

package com.taltalia.ubell.publico.util;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;

import java.util.Locale;

/**
 * Lines the text of input fields up with the reading direction of the current locale (right for RTL languages).
 */
public class EditTextUtil {

    public static boolean isRtl() {
        return TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
    }

    public static void setup(EditText... editTexts) {
        int gravity = (isRtl() ? Gravity.RIGHT : Gravity.LEFT) | Gravity.CENTER_VERTICAL;
        for (EditText editText : editTexts) {
            editText.setTextDirection(View.TEXT_DIRECTION_LOCALE);
            editText.setGravity(gravity);
        }
    }

    public static void setupInputs(EditText... editTexts) {
        setup(editTexts);
    }

    public static void initEditTexts(EditText... editTexts) {
        setup(editTexts);
    }
}

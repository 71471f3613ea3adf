package com.taltalia.qvlib.util;

import android.util.Base64;

/**
 * URL and file name safe Base64 ('-' and '_' instead of '+' and '/'), on one line.
 */
public class QvBase64x {

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.URL_SAFE | Base64.NO_WRAP);
    }
}

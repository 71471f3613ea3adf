package com.taltalia.qvlib.util;

import android.util.Base64;

/**
 * Standard Base64 on one line (no line breaks), as the device and the cloud exchange it.
 */
public class QvBase64 {

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static byte[] decode(String data) {
        return Base64.decode(data, Base64.DEFAULT);
    }
}

package com.taltalia.qvlib.util;

import android.os.Build;

public class QvSystemUtil {

    /**
     * @return true on Android 10 (Q) and later
     */
    public static boolean IsAndroidQ() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    /**
     * @return true on Android 12 (S) and later
     */
    public static boolean isUpAndroid12() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S;
    }

    /**
     * WifiManager gives the SSID in double quotes when it is UTF-8: takes them off.
     */
    public static String whetherToRemoveTheDoubleQuotationMarks(String ssid) {
        if (ssid != null && ssid.length() > 1 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            return ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }
}

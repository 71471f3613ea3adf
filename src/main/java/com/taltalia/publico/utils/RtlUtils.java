package com.taltalia.publico.utils;

import com.taltalia.ubell.publico.util.EditTextUtil;

/**
 * Reading direction of the current locale.
 */
public class RtlUtils {

    public static boolean isRTL() {
        return EditTextUtil.isRtl();
    }
}

/*
 * Turns an ExtError into user-facing text. It looks up a string resource for the result code
 * through ErrorMessages and appends extMsg and extCode only when both are present. One specific
 * result code shows extMsg directly instead of any resource text.
 */
package com.taltalia.ubell.publico.util;

import android.content.Context;

import com.fermax.wibox.R;
import com.taltalia.publico.utils.EmitterUtils;
import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.ubell.publico.common.ErrorMessages;

public class ErrorMessageFormatter {
    public static String format(Context context, EmitterUtils.ExtError error) {
        LogUtil.printStackTrace(error);
        String extCode = error.getExtCode();
        String extMsg = error.getExtMsg();
        int result = error.getResult();
        String msg;
        // A return of 0 means no mapped resource, which routes the error to the last branch.
        int messageRes = ErrorMessages.getErrorMessageRes(result);

        // For this code the error's own text is shown; when it is null, the code itself
        // ("100108000") is shown.
        if (result == 100108000) {
            if (extMsg == null) {
                extMsg = String.valueOf(result);
            }
            msg = extMsg;
            LogUtil.i("showMsg:" + msg);
        } else if (messageRes != 0) {
            if (extCode == null || extMsg == null) {
                msg = context.getString(messageRes);
            } else {
                // For example, extMsg "timeout" and extCode "E1" give "<resource
                // text>(timeout,E1)".
                msg = context.getString(messageRes) + "(" + extMsg + "," + extCode + ")";
            }
        } else {
            if (extCode == null || extMsg == null) {
                // Unmapped codes fall back to the generic connect-fail text with the number, for
                // example "<text>(42)".
                msg = context.getString(R.string.key_connect_fail) + "(" + result + ")";
            } else {
                msg = context.getString(R.string.key_connect_fail) + "(" + result + "," + extMsg + "," + extCode + ")";
            }
        }
        return msg;
    }
}

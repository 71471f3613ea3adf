/*
 * Maps error codes to string resource ids for display. Any code not listed yields 0, which callers
 * must treat as having no message.
 */
package com.taltalia.ubell.publico.common;

import com.fermax.wibox.R;

public class ErrorMessages {
    public static int getErrorMessageRes(int code){
        switch (code){
            case -999:
                return R.string.key_connect_fail;
            case 100101112:
            case 100152003:
                return R.string.key_password_incorrect;
        }
        return 0;
    }
}

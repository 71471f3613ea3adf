/*
 * Keeps one push token per push type and hands the active one to QvAlarmCore. PushModeInit stores
 * a token under type 0 or 1, and calls initCid only when that type equals the current
 * SDKVariates.PUSH_TOKEN_TYPE. PushModeSwitch changes that global type and sends the token stored
 * for the new type.
 */
package com.taltalia.qvweb.Alarm;

import android.app.Application;

import com.taltalia.core.QvAlarmCore;
import com.taltalia.publico.common.SDKVariates;
import com.taltalia.publico.utils.LogUtil;
import com.taltalia.qvweb.publico.utils.SpUtil;

public class QvPushHelper {
    public static void PushModeInit(Application application,int type,String token){
        LogUtil.i("PushModeInit: "+type+" token: "+token);
        switch (type){
            case 0:
                SpUtil.getInstance().setAppGTPushToken(token);
                break;
            case 1:
                SpUtil.getInstance().setAppFcmPushToken(token);
                break;
            default: break;
        }
        // A token for the inactive type is stored for a later PushModeSwitch but is not sent now.
        if (type != SDKVariates.PUSH_TOKEN_TYPE){
            LogUtil.i("push type not match");
            return;
        }
        QvAlarmCore.getInstance().initCid(token);
    }
    public static void PushModeSwitch(int newMode){
        LogUtil.i("PushModeSwitch: "+newMode);
        if (SDKVariates.PUSH_TOKEN_TYPE == newMode){
            LogUtil.i("current type equal new type");
            return;
        }
        SDKVariates.PUSH_TOKEN_TYPE = newMode;
        // A mode other than 0 or 1 still becomes the global type and sends an empty token.
        String token = "";
        switch (newMode){
            case 0:
                token = SpUtil.getInstance().getAppGTPushToken();
                break;

            case 1:
                token = SpUtil.getInstance().getAppFcmPushToken();
                break;

            default: break;
        }
        QvAlarmCore.getInstance().initCid(token);
    }
}

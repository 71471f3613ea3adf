/*
 * Watches the phone's call state through TelephonyManager and turns it into a busy/idle flag plus
 * an optional callback. start registers a single listener and end unregisters it, so calls must be
 * paired. While the listener is registered, ringing and off-hook mark the phone busy and idle
 * clears it. phoneIsCalling is static, so every instance reads the state most recently reported by
 * any registered listener. release drops only the callback; events keep updating the flag until
 * end is called.
 */
package com.taltalia.qvlib.util;

import android.app.Activity;
import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.taltalia.qvlib.util.listener.MyPhoneStateListener;

public class QvTelephoneManager {

    private MyPhoneStateListener myPhoneStateListener;
    private CallBack callBack;

    /**
     * Static and shared across instances, so isPhoneIsCalling can report a state that another
     * instance's listener recorded.
     */
    private static boolean phoneIsCalling = false;

    public void end(Activity context) {
        LogUtil.i("QvTelephoneManager end");
        // Nothing to unregister if start never succeeded or end already ran.
        if (myPhoneStateListener == null) {
            return;
        }
        TelephonyManager systemService = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (systemService != null) {
            try {
                systemService.listen(myPhoneStateListener, PhoneStateListener.LISTEN_NONE);
            } catch (Exception e) {
                LogUtil.printStackTrace(e);
            }
        }
        // Clearing the listener lets a later start register a fresh one.
        myPhoneStateListener = null;
    }

    public boolean isPhoneIsCalling() {
        return phoneIsCalling;
    }

    public void release() {
        callBack = null;
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    public void start(Activity context) {
        LogUtil.i("QvTelephoneManager start");
        // Guards against registering a second listener, which would deliver duplicate callbacks.
        if (myPhoneStateListener != null) {
            return;
        }
        TelephonyManager systemService = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (systemService != null) {
            try {
                myPhoneStateListener = new MyPhoneStateListener(
                        new MyPhoneStateListener.PhoneStateListener() {
                            @Override
                            public void onCallStateIdle() {
                                phoneIsCalling = false;
                                if (callBack == null) {
                                    LogUtil.i("callBack is null");
                                    return;
                                }
                                callBack.onStatusChange(false);
                            }

                            @Override
                            public void onCallStateOffHook() {
                                // Both off-hook and ringing count as busy, so the callback sees
                                // true from the first ring until the line goes idle.
                                phoneIsCalling = true;
                                if (callBack == null) {
                                    LogUtil.i("callBack is null");
                                    return;
                                }
                                callBack.onStatusChange(true);
                            }

                            @Override
                            public void onCallStateRing() {
                                phoneIsCalling = true;
                                if (callBack == null) {
                                    LogUtil.i("callBack is null");
                                    return;
                                }
                                callBack.onStatusChange(true);
                            }
                        });
                // If this throws, the listener field stays set, so a later start returns early and
                // end tries to unregister it.
                systemService.listen(myPhoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
            } catch (Exception e) {
                LogUtil.printStackTrace(e);
            }
        }
    }

    public interface CallBack {
        void onStatusChange(boolean isBusy);
    }
}

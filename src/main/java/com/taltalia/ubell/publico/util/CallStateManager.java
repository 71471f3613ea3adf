/*
 * Turns phone call state into one flag for a single StatusChangeCallback: true while a call is
 * ringing or off hook, false when idle. startListening registers a PhoneCallStateListener with the
 * TelephonyManager, and stopListening unregisters it. The callback is read when each event
 * arrives, so it can be set, replaced or cleared at any time, and events that find no callback are
 * only logged.
 */
package com.taltalia.ubell.publico.util;

import android.app.Activity;
import android.app.Service;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.ubell.publico.listener.PhoneCallStateListener;

public class CallStateManager {

    private StatusChangeCallback callback;
    private PhoneCallStateListener telephoneListener;

    public void setCallback(StatusChangeCallback callback) {
        this.callback = callback;
    }

    @SuppressWarnings("deprecation")
    public void startListening(Activity activity) {
        LogUtil.i("QvTelephoneManager start");
        // Repeat calls do nothing while a listener is held, so the listener is not registered
        // twice.
        if (telephoneListener != null){
            return;
        }
        TelephonyManager manager = (TelephonyManager) activity.getSystemService(Service.TELEPHONY_SERVICE);
        if (manager != null) {
            try {
                telephoneListener = new PhoneCallStateListener(new PhoneCallStateListener.CallStateCallback(){
                    @Override
                    public void onCallStateIdle() {
                        if (callback == null) {
                            LogUtil.i( "callBack is null");
                            return;
                        }
                        callback.onStatusChange(false);
                    }

                    @Override
                    public void onCallStateOffHook() {
                        if (callback == null) {
                            LogUtil.i( "callBack is null");
                            return;
                        }
                        callback.onStatusChange(true);
                    }

                    @Override
                    public void onCallStateRing() {
                        if (callback == null) {
                            LogUtil.i( "callBack is null");
                            return;
                        }
                        callback.onStatusChange(true);
                    }
                });
                // LISTEN_CALL_STATE subscribes to call-state changes only.
                manager.listen(telephoneListener, PhoneStateListener.LISTEN_CALL_STATE);
            } catch (Exception e) {
                // Exceptions are logged and not passed on to the caller.
                LogUtil.printStackTrace(e);
            }
        }
    }

    @SuppressWarnings("deprecation")
    public void stopListening(Activity activity) {
        LogUtil.i("QvTelephoneManager end");
        if (telephoneListener == null){
            return;
        }
        TelephonyManager manager = (TelephonyManager) activity.getSystemService(Service.TELEPHONY_SERVICE);
        if (manager != null) {
            try {
                manager.listen(telephoneListener, PhoneStateListener.LISTEN_NONE);
            } catch (Exception e) {
                LogUtil.printStackTrace(e);
            }
        }
        // Cleared even when the manager was unavailable or listen threw, so a later startListening
        // registers a fresh listener.
        telephoneListener = null;
    }

    public void clearCallback() {
        callback = null;
    }

    public interface StatusChangeCallback{
        void onStatusChange(boolean isCallExist);
    }
}

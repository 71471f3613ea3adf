/*
 * Turns Android's single call-state callback into three separate callbacks on a nested interface,
 * chosen by the TelephonyManager state code, and logs each transition.
 */
package com.taltalia.qvlib.util.listener;

import android.telephony.TelephonyManager;

import com.taltalia.qvlib.util.LogUtil;

public class MyPhoneStateListener extends android.telephony.PhoneStateListener {

    /**
     * May be null, in which case call-state changes are only passed on to the superclass.
     */
    private PhoneStateListener listener;

    public MyPhoneStateListener(PhoneStateListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
        if (listener != null) {
            // Unknown state codes fall to default and trigger no callback. For CALL_STATE_OFFHOOK
            // the callback runs before the log line, while for the other two states the log comes
            // first.
            switch (state) {
                case TelephonyManager.CALL_STATE_IDLE:
                    LogUtil.i(" 手机空闲起来了 ");
                    listener.onCallStateIdle();
                    break;
                case TelephonyManager.CALL_STATE_RINGING:
                    LogUtil.i(" 手机铃声响了 ");
                    listener.onCallStateRing();
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    listener.onCallStateOffHook();
                    LogUtil.i(" 手机电话被挂起了 ");
                    break;
                default:
                    break;
            }
        }
        // Runs whether or not a listener is set, after any callback has returned.
        super.onCallStateChanged(state, incomingNumber);
    }

    /**
     * Implemented by callers to receive one call per state change; the incoming number is not
     * passed on.
     */
    public interface PhoneStateListener {
        void onCallStateIdle();
        void onCallStateRing();
        void onCallStateOffHook();
    }
}

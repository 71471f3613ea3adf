/*
 * Forwards Android call state changes to a CallStateCallback. Idle, ringing and off-hook each map
 * to one callback method, and the platform's own handler still runs afterwards. With a null
 * callback, nothing is forwarded.
 */
package com.taltalia.ubell.publico.listener;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.taltalia.qvlib.util.LogUtil;

public class PhoneCallStateListener extends PhoneStateListener {

    private CallStateCallback callback;

    public PhoneCallStateListener(CallStateCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
        if (callback != null) {
            // States other than these three are ignored.
            switch (state) {
                /**电话挂断或者空闲*/
                case TelephonyManager.CALL_STATE_IDLE:
                    LogUtil.i(" 手机空闲起来了 ");
                    callback.onCallStateIdle();
                    break;
                /**电话响铃*/
                case TelephonyManager.CALL_STATE_RINGING:
                    LogUtil.i(" 手机铃声响了 ");
                    callback.onCallStateRing();
                    break;
                /**电话被挂起*/
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    callback.onCallStateOffHook();
                    LogUtil.i(" 手机电话被挂起了 ");
                    break;
            }
        }
        // Runs for every state, with or without a callback.
        super.onCallStateChanged(state, incomingNumber);
    }

    public interface CallStateCallback {
        /**
         * 电话通话被挂起
         */
        void onCallStateOffHook();

        /**
         * 电话挂断或者空闲
         */
        void onCallStateIdle();

        /**
         * 电话响铃
         */
        void onCallStateRing();
    }
}

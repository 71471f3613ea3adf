/*
 * Shows the AndroidX biometric prompt over one FragmentActivity and reports the outcome through
 * AuthCallback as a success flag plus an error code. Callbacks run on the activity's main
 * executor. The prompt field holds the prompt currently showing; it is cleared on success, on
 * error or on an explicit cancel, and authenticate uses it to close an open prompt before showing
 * a new one.
 */
package com.taltalia.ubell.publico.util;

import androidx.biometric.BiometricManager;
import androidx.biometric.BiometricPrompt;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.taltalia.qvlib.base.QvBaseApp;
import com.taltalia.qvlib.util.LogUtil;

import java.util.concurrent.Executor;

public class BiometricHelper {

    /**
     * When true, a device with biometric hardware but nothing enrolled still counts as able to
     * authenticate; the field is static, so a change affects every caller.
     */
    public static boolean noneEnrolledAllowed = true;

    private Executor executor;
    private BiometricPrompt prompt;

    private FragmentActivity activity;

    public BiometricHelper(FragmentActivity activity) {
        this.activity = activity;
        executor = ContextCompat.getMainExecutor(activity);
    }

    public FragmentActivity getActivity() {
        return activity;
    }

    private void showPrompt(String title, String subtitle, String cancelText, AuthCallback callback) {
        prompt = new BiometricPrompt(activity, executor, new BiometricPrompt.AuthenticationCallback() {
            @Override
            public void onAuthenticationError(int errorCode, CharSequence errString) {
                super.onAuthenticationError(errorCode, errString);
                LogUtil.i("onAuthenticationError: " + errorCode + " , " + errString);
                BiometricHelper.this.prompt = null;
                callback.onResult(false, errorCode);
            }

            @Override
            public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
                super.onAuthenticationSucceeded(result);
                LogUtil.i("onAuthenticationSucceeded");
                BiometricHelper.this.prompt = null;
                callback.onResult(true, 0);
            }

            @Override
            public void onAuthenticationFailed() {
                super.onAuthenticationFailed();
                LogUtil.i("onAuthenticationFailed");
            }
        });
        BiometricPrompt.PromptInfo.Builder builder = new BiometricPrompt.PromptInfo.Builder();
        BiometricPrompt.PromptInfo promptInfo = builder.setTitle(title)
                .setSubtitle(subtitle)
                .setNegativeButtonText(cancelText)
                .build();
        prompt.authenticate(promptInfo);
    }

    /**
     * Only BIOMETRIC_SUCCESS, or NONE_ENROLLED while noneEnrolledAllowed is true, gives true;
     * every other status, including any not listed in the switch, gives false.
     */
    public static boolean canAuthenticate() {
        boolean canAuthenticate = false;
        int result = BiometricManager.from(QvBaseApp.getInstance()).canAuthenticate();
        switch (result) {
            case BiometricManager.BIOMETRIC_SUCCESS -> {
                canAuthenticate = true;
                LogUtil.d("App can authenticate using biometrics.");
            }
            case BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE -> LogUtil.d("No biometric features available on this device.");
            case BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE -> LogUtil.d("Biometric features are currently unavailable.");
            case BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED -> {
                LogUtil.d("BIOMETRIC_ERROR_NONE_ENROLLED");
                canAuthenticate = noneEnrolledAllowed;
            }
        }
        LogUtil.i("isCanAuthenticate: " + canAuthenticate);
        return canAuthenticate;
    }

    public void authenticate(final String title, final String subtitle, final String cancelText, AuthCallback callback) {
        LogUtil.i("checkBiometric");
        // If a prompt was open, it is cancelled and the new one waits 500 ms on the decor view,
        // which gives the old prompt time to close; otherwise the new one is shown at once.
        if (cancelAuthentication()) {
            LogUtil.i("cancelled, wait to request");
            activity.getWindow().getDecorView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    showPrompt(title, subtitle, cancelText, callback);
                }
            }, 500);
        } else {
            showPrompt(title, subtitle, cancelText, callback);
        }
    }

    public boolean cancelAuthentication() {
        if (prompt != null) {
            LogUtil.i("cancelAuthentication");
            prompt.cancelAuthentication();
            prompt = null;
            return true;
        } else {
            return false;
        }
    }

    public interface AuthCallback {
        void onResult(boolean success, int errorCode);
    }

}

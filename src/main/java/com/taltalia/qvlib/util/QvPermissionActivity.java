/*
 * Acts as a stopover for runtime permission requests. requestPermission stores the listener in a
 * static field and starts this activity with the permission list. onCreate asks the system, or
 * before API 23 reads the current grant state, and onRequestPermissionsResult hands the results to
 * the listener and finishes. finish clears the static listener, so each listener gets at most one
 * callback, and a new request replaces a pending one.
 */
package com.taltalia.qvlib.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.core.content.ContextCompat;

/**
 * 获取危险权限的中转站
 */
public class QvPermissionActivity extends Activity {

    private static final String KEY_INPUT_OPERATION = "KEY_INPUT_OPERATION";
    private static final String KEY_INPUT_PERMISSIONS = "KEY_INPUT_PERMISSIONS";
    private static final int VALUE_INPUT_PERMISSION = 1;
    /**
     * Shared between the static starter and the activity instance, so only one request can be
     * pending at a time.
     */
    private static RequestListener sRequestListener;

    /**
     * 启动中转页面请求权限，结果通过requestListener回调
     * @param permissions
     * @param requestListener
     */
    public static void requestPermission(final Context context, String[] permissions,
                                         RequestListener requestListener){
        sRequestListener = requestListener;
        Intent intent = new Intent(context, QvPermissionActivity.class);
        intent.putExtra(KEY_INPUT_OPERATION, VALUE_INPUT_PERMISSION);
        intent.putExtra(KEY_INPUT_PERMISSIONS, permissions);
        // NEW_TASK lets a non-Activity context, such as the application, start this activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = this.getIntent();
        int operation = intent.getIntExtra(KEY_INPUT_OPERATION, 0);
        // Only intents built by requestPermission carry this operation value; any other value
        // throws.
        if (operation != VALUE_INPUT_PERMISSION) {
            throw new AssertionError("This should not be the case.");
        } else {
            String[] requestPrmissions = intent.getStringArrayExtra(KEY_INPUT_PERMISSIONS);
            // A missing permission list, or a listener already cleared by an earlier finish, ends
            // the activity without a callback.
            if (requestPrmissions == null || sRequestListener == null) {
                finish();
                return;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions(requestPrmissions, VALUE_INPUT_PERMISSION);
            }else {
                LogUtil.e("sdk version error: " + Build.VERSION.SDK_INT);
                // before 6.0 a permission is granted at install or not at all: answer with its state now
                int[] grantResults = new int[requestPrmissions.length];
                // Fills in the same PERMISSION_GRANTED and PERMISSION_DENIED values that the
                // system callback delivers.
                for (int i = 0; i < grantResults.length; i++) {
                    grantResults[i] = ContextCompat.checkSelfPermission(this, requestPrmissions[i]);
                }
                onRequestPermissionsResult(VALUE_INPUT_PERMISSION, requestPrmissions, grantResults);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed so the screen cannot close before the result arrives.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;//拦截返回事件
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void finish() {
        // Cleared here so that any later result for this request reaches no listener.
        sRequestListener = null;
        super.finish();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (sRequestListener != null) {
            sRequestListener.onRequestCallback(permissions, grantResults);
        }
        finish();
    }

    public interface RequestListener {

        void onRequestCallback(String[] permissions, int[] grantResults);

    }
}

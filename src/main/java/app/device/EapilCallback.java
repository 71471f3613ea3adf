/*
 * Implements EapilSDKCallback with callbacks that do nothing: alarms and frame rates are ignored,
 * onDecodeKeyFrame returns null, and onGetCustomCmd returns false.
 */
package app.device;

import android.graphics.Bitmap;

import com.eapil.lib.EapilSDKCallback;

class EapilCallback implements EapilSDKCallback {

    @Override
    public void onAlarm(String uid, int result, String alarmTime, String alarmIp, String port) {
    }

    @Override
    public Bitmap onDecodeKeyFrame(String uid, byte[] data, int size, int width, int height) {
        return null;
    }

    @Override
    public void onPreviewFrameRate(String uid, int frameRate) {
    }

    @Override
    public boolean onGetCustomCmd(String uid, int cmdId, byte[] data, int size) {
        return false;
    }
}

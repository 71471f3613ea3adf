// Stand-in for the Eapil fisheye SDK (com.eapil.lib), not served; written from the project's calls.
// It draws nothing: the callback interface app.device.EapilCallback implements.
package com.eapil.lib;

import android.graphics.Bitmap;

public interface EapilSDKCallback {

    void onAlarm(String uid, int result, String alarmTime, String alarmIp, String port);

    Bitmap onDecodeKeyFrame(String uid, byte[] data, int size, int width, int height);

    void onPreviewFrameRate(String uid, int frameRate);

    boolean onGetCustomCmd(String uid, int cmdId, byte[] data, int size);
}

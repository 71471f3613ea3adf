// Stand-in for CaptureActivity of the zxing CaptureActivity fork com.google.zxing.client.android (not served);
// written from the project's calls: DACaptureActivity extends it, gives getContentViewId, getPreviewViewId,
// getViewfinderViewId and onDecode, and calls restartPreviewAfterDelay.
// The camera cannot run on the host, so this screen decodes nothing by itself: a decoded code (zxing core's Result,
// e.g. from MultiFormatReader) is given to handleDecode, which, while the screen is scanning, beeps and vibrates as
// ScannerConfig says and hands the text to onDecode. Scanning stops after each code until restartPreviewAfterDelay.
package com.google.zxing.client.android;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.view.WindowManager;

import com.google.zxing.Result;

public abstract class CaptureActivity extends Activity {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable restartPreview = () -> scanning = true;
    private boolean resumed;
    private boolean scanning;

    /** Layout of the screen. */
    protected abstract int getContentViewId();

    /** Id of the camera preview in that layout. */
    protected abstract int getPreviewViewId();

    /** Id of the view finder drawn over the preview. */
    protected abstract int getViewfinderViewId();

    /** Called with the text of each decoded code. */
    protected abstract void onDecode(String result);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(getContentViewId());
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
        scanning = true;
    }

    @Override
    protected void onPause() {
        resumed = false;
        scanning = false;
        handler.removeCallbacks(restartPreview);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /** A code was decoded from the preview: hand its text on, unless scanning is stopped. */
    public void handleDecode(Result rawResult) {
        if (!resumed || !scanning) {
            return;
        }
        scanning = false;
        if (ScannerConfig.IS_PLAY_BEEP) {
            ToneGenerator tone = new ToneGenerator(AudioManager.STREAM_MUSIC, ToneGenerator.MAX_VOLUME);
            tone.startTone(ToneGenerator.TONE_PROP_BEEP, 200);
            handler.postDelayed(tone::release, 200);
        }
        if (ScannerConfig.IS_VIBRATE) {
            Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator != null) {
                vibrator.vibrate(200L);
            }
        }
        onDecode(rawResult.getText());
    }

    /** Starts taking codes again after the given delay. */
    public void restartPreviewAfterDelay(long delayMS) {
        handler.removeCallbacks(restartPreview);
        handler.postDelayed(restartPreview, delayMS);
    }
}

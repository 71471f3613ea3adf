// Stand-in for ScannerConfig of the zxing CaptureActivity fork com.google.zxing.client.android (not served);
// written from the project's calls: DACaptureActivity sets IS_VIBRATE and IS_PLAY_BEEP; CaptureActivity reads them
// when it hands a decoded text on.
package com.google.zxing.client.android;

public final class ScannerConfig {
    /** Vibrate when a code has been decoded. */
    public static boolean IS_VIBRATE = false;
    /** Beep when a code has been decoded. */
    public static boolean IS_PLAY_BEEP = false;

    private ScannerConfig() {
    }
}

/*
 * Callback contract for the start, stop and reset events of a preview.
 */
package app.preview.contract;

public interface PreviewControlListener {
    void onStart();

    void onStop();

    void onReset();
}

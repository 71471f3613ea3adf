/*
 * Receives the device connection mode that is read before playback starts.
 */
package app.preview.contract;

public interface ConnectTypeListener {
    void onConnect(int connectType);
}

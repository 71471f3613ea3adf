/*
 * Callback interface with one no-argument notification that something has changed.
 */
package app.device.contract;

public interface DeviceChangeListener {
    void onChange();
}

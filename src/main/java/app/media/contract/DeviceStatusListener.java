/*
 * Callback that receives a device id together with an integer status value.
 */
package app.media.contract;

public interface DeviceStatusListener {
    void onStatusChanged(String deviceId, int status);
}

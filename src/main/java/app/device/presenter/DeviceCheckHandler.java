/*
 * Checks a device and reports a count through a callback that can also supply the current count.
 */
package app.device.presenter;

import com.taltalia.publico.entity.QvDevice;

public interface DeviceCheckHandler {

    interface CountCallback {

        int getCount();

        void onCount(int count);
    }

    void checkDevice(QvDevice device, CountCallback countCallback);
}

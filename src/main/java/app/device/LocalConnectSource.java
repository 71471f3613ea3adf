/*
 * Works out how to reach a device that is not in local mode, on whatever thread subscribes it. If
 * the device has an auth code, and its online status reports a direct mode above 0 and LAN
 * presence, it sends that code to the LAN IP and port. LanConnectCallback then finishes the
 * emitter later. Otherwise connectRemote runs at once. The caller reads the outcome from the
 * device's port fields, not from the emitted value.
 */
package app.device;

import android.text.TextUtils;

import app.device.face.DeviceOnlineManager;

import com.taltalia.publico.entity.QvDevice;
import com.taltalia.publico.entity.QvDeviceOnlineStatus;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class LocalConnectSource implements ObservableOnSubscribe<Integer> {
    final DeviceConnector connector;
    final QvDevice device;
    final boolean usePort;

    LocalConnectSource(DeviceConnector connector, QvDevice device, boolean usePort) {
        this.connector = connector;
        this.device = device;
        this.usePort = usePort;
    }

    @Override // io.reactivex.ObservableOnSubscribe
    public void subscribe(final ObservableEmitter<Integer> emitter) throws Exception {
        if (!TextUtils.isEmpty(this.device.getAuthCode())) {
            QvDeviceOnlineStatus qvDeviceOnlineStatus = DeviceOnlineManager.getInstance().getDeviceStatus(this.device.getUmid());
            if (qvDeviceOnlineStatus != null && qvDeviceOnlineStatus.getDirectMode() > 0 && qvDeviceOnlineStatus.isLanOnline()) {
                DeviceConnector deviceConnector = this.connector;
                deviceConnector.cgiConnector.sendCommand(qvDeviceOnlineStatus.getLocalIp(), qvDeviceOnlineStatus.getLocalPort(), this.device.getAuthCode(), new LanConnectCallback(this, emitter, qvDeviceOnlineStatus));
                return;
            }
        }
        this.connector.connectRemote(emitter, this.device, this.usePort);
    }
}

package com.taltalia.ubell.publico.account;

import app.device.face.DeviceOnlineManager;

import com.taltalia.publico.utils.EmitterUtils;
import com.taltalia.publico.utils.NetworkPortUtil;
import com.taltalia.qvlib.base.QvBaseApp;
import com.taltalia.qvlib.util.QvNetUtil;
import com.taltalia.qvplayer.jni.QvJniApi;
import com.taltalia.ubell.publico.entity.Device;
import com.taltalia.ubell.publico.entity.eventBus.MessageNetworkChange;
import com.taltalia.ubell.publico.util.ErrorMessageFormatter;

import org.greenrobot.eventbus.EventBus;

/**
 * The app's side of the devices: their ports, online states and the messages for the SDK's result codes.
 */
public class DeviceManager {

    private static class SingletonHolder {
        private static final DeviceManager instance = new DeviceManager();
    }

    public static DeviceManager getInstance() {
        return SingletonHolder.instance;
    }

    /** The message shown for a result code of the SDK. */
    public String getErrorMessage(int result) {
        return ErrorMessageFormatter.format(QvBaseApp.getInstance(), new EmitterUtils.ExtError(null, null, result));
    }

    /** Tells the app (MessageNetworkChange) whenever the network comes or goes; registers once. */
    public void watchNetwork() {
        if (QvNetUtil.isIsBindNetState()) {
            return;
        }
        QvNetUtil.bindNetState(QvBaseApp.getInstance(),
                isAvailable -> EventBus.getDefault().post(new MessageNetworkChange(isAvailable)));
    }

    public boolean isOnline(String cid) {
        return DeviceOnlineManager.getInstance().isOnline(cid);
    }

    /** Deletes the P2P ports mapped to the device, so that the next request maps new ones. */
    public static void cleanPort(Device device) {
        if (device.getPort() > 0) {
            QvJniApi.deletePortByP2P(device.getCid(), device.getPort());
        }
        if (device.getCgiPort() > 0) {
            QvJniApi.deletePortByP2P(device.getCid(), device.getCgiPort());
        }
        device.setPort(0);
        device.setCgiPort(0);
        NetworkPortUtil.resetPort(device.getCid());
    }
}

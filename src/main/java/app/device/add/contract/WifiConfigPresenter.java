/*
 * Declares presenter calls for the Wi-Fi configuration step: sending credentials, connecting the
 * device, saving credentials, reading or setting the encryption flag, and starting or stopping
 * voice playback.
 */
package app.device.add.contract;

import com.velvelix.mvpart.mvp.IPresenter;
import com.taltalia.ubell.device.add.bean.DeviceAddInfo;

/**
 * <p>Title: WifiConfigPresenter</p>
 * <p>
 */

public interface WifiConfigPresenter extends IPresenter{

    void sendWifi(String name, String password);

    void connectDevice(DeviceAddInfo info);

    boolean isEncrypted();

    void saveWifi(String name,String password);

    void setEncrypted(boolean encrypted);

    void startVoicePlay();

    void stopVoice();

}

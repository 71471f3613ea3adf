/*
 * Declares a model that takes a Wi-Fi name and password, stops playback and reads an integer error
 * code per device id.
 */
package app.device.add.contract;

import com.velvelix.mvpart.mvp.IModel;

/**
 * <p>Title: VoiceModel</p>
 * <p>
 */

public interface VoiceModel extends IModel {
    void saveWifiInfo(String name,String password);

    int getErrorCode(String umid);

    void stopPlay();
}

/*
 * Declares presenter actions that save an outer authorization code, an authorization mode and an
 * unlock password from raw user-entered strings.
 */
package app.device.contract;

import com.velvelix.mvpart.mvp.IPresenter;
import com.taltalia.ubell.publico.entity.Device;

public interface DeviceAuthPresenter extends IPresenter {

    void saveOuterAuth(String inputOuterAuth, String passCodeStr, String rePassCodeStr);

    void saveAuthMode(Device device, int authMode);

    void saveUnlockPassword(String oldPwd, String newPwd, String reNewPwd, String retryError);

}

/*
 * Declares model calls that change a device's outer authorization code and its unlock password.
 * Each reports its outcome as an Observable of Integer.
 */
package app.device.contract;

import com.velvelix.mvpart.mvp.IModel;
import com.taltalia.ubell.publico.entity.Device;

import io.reactivex.Observable;

public interface DeviceAuthModel extends IModel {
    Observable<Integer> modifyOuterAuthCode(Device device, String pwd, String confirm, boolean isOpen);
    Observable<Integer> setUnlockPassword2(Device device, String oldPwd, String newPwd);
}

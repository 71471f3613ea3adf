/*
 * Applies authorization changes by first preparing the device through the device manager, then
 * calling the device core on the prepared instance.
 */
package app.device.model;

import app.device.contract.DeviceAuthModel;

import com.velvelix.mvpart.mvp.BaseModel;
import com.taltalia.core.QvDeviceCore;
import com.taltalia.publico.common.SDKVariates;
import com.taltalia.ubell.publico.account.DeviceManager;
import com.taltalia.ubell.publico.entity.Device;

import io.reactivex.Observable;

public class DeviceAuthModelImpl extends BaseModel implements DeviceAuthModel {

    @Override
    public Observable<Integer> modifyOuterAuthCode(Device device, String pwd, String confirm, boolean isOpen) {
        // The core's emitted value is replaced by 0, so success always shows as 0 and failure
        // arrives only as an error. The account id constant is passed along with the new code, its
        // confirmation and the open flag.
        return DeviceManager.prepareDevice(device)
                .flatMap(d -> QvDeviceCore.getInstance().modifyDevOuterAuthCode(d.getQvDevice(), SDKVariates.ACCOUNT_ID, pwd, confirm, isOpen))
                .map(bool -> 0);
    }

    @Override
    public Observable<Integer> setUnlockPassword2(Device device, String oldPwd, String newPwd) {
        // Unlike the auth-code call, the core's Integer result passes through unchanged and no
        // retry is applied.
        return DeviceManager.
                prepareDevice(device)
                .flatMap(d -> QvDeviceCore.getInstance().setUnlockPassword(d.getQvDevice(), oldPwd, newPwd));
    }
}

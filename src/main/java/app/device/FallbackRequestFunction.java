/*
 * Builds the fallback ability request for a DeviceApi. It uses a temporary QvDevice with the
 * original device's username and password, and 2 as the last constructor argument where
 * checkSystemAbility uses 1.
 */
package app.device;

import com.taltalia.publico.entity.QvDevice;
import com.taltalia.qvweb.device.DeviceRequestHelp;
import com.taltalia.qvweb.device.api.DeviceApi;
import com.taltalia.qvweb.device.bean.respond.SystemAbilityInfoResp;

import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

class FallbackRequestFunction implements Function<DeviceApi, ObservableSource<SystemAbilityInfoResp>> {
    final CgiTypeObserver observer;

    FallbackRequestFunction(CgiTypeObserver observer) {
        this.observer = observer;
    }

    @Override
    public ObservableSource<SystemAbilityInfoResp> apply(DeviceApi deviceApi) throws Exception {
        // Only the credentials are copied, and the original device is left unchanged here.
        QvDevice d = new QvDevice(2, observer.device.getUsername(), observer.device.getPassword(), 2);
        return deviceApi.getSystemAbilityInfo(DeviceRequestHelp.getSystemAbilityInfo(d));
    }
}

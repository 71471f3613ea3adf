/*
 * Scans the LAN through DeviceManager and turns the found devices into StringHolder entries, each
 * holding a device's umid. Only devices that pass an OEM id filter are kept, in scan order.
 */
package app.device.add.model;

import app.device.add.contract.DeviceListModel;

import com.velvelix.mvpart.mvp.BaseModel;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.ubell.device.add.bean.StringHolder;
import com.taltalia.ubell.publico.account.DeviceManager;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class DeviceListModelImpl extends BaseModel implements DeviceListModel {
    @Override
    public Observable<List<StringHolder>> loadDevices() {
        // No subscribeOn is applied here, so the work runs on whatever scheduler scanLanDevices
        // uses.
        return DeviceManager.getInstance().scanLanDevices()
                .map(qvDevices -> {
                    List<StringHolder> holderList = new ArrayList<>();
                    for (QvDevice device : qvDevices) {
                        // A device is kept when its OEM id occurs inside the string "G0021"; any
                        // other device is logged and dropped.
                        if ("G0021".contains(device.getOemid())) {
                            StringHolder holder = new StringHolder();
                            holder.setValue(device.getUmid());
                            holderList.add(holder);
                        } else {
                            LogUtil.i("filter: " + device.getUmid());
                        }
                    }
                    return holderList;
                });
    }
}

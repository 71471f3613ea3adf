/*
 * Declares a model that supplies found devices as an RxJava Observable emitting a list of
 * StringHolder entries.
 */
package app.device.add.contract;

import com.velvelix.mvpart.mvp.IModel;
import com.taltalia.ubell.device.add.bean.StringHolder;

import io.reactivex.Observable;

import java.util.List;

/**
 * <p>Title: DeviceListModel</p>
 * <p>
 */

public interface DeviceListModel extends IModel {

    Observable<List<StringHolder>> loadDevices();
}

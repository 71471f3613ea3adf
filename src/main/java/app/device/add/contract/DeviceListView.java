/*
 * Declares a view that receives the loaded devices as a list of StringHolder entries to display.
 */
package app.device.add.contract;

import com.velvelix.mvpart.mvp.IView;
import com.taltalia.ubell.device.add.bean.StringHolder;

import java.util.List;

/**
 * <p>Title: DeviceListView</p>
 * <p>
 */

public interface DeviceListView extends IView{

    void showDevices(List<StringHolder> devices);

}

/*
 * Loads the device list from the model and shows it on the main thread, adding a no-device message
 * when the list is empty.
 */
package device.wifi.config;

import app.device.add.contract.DeviceListModel;
import app.device.add.contract.DeviceListView;

import com.fermax.wibox.R;
import com.velvelix.mvpart.mvp.BasePresenter;
import com.taltalia.ubell.device.add.bean.StringHolder;
import com.taltalia.ubell.publico.base.PresenterObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

public class DeviceListPresenter extends BasePresenter<DeviceListModel, DeviceListView>
    implements app.device.add.contract.DeviceListPresenter {

  public DeviceListPresenter(DeviceListModel model, DeviceListView view) {
    super(model, view);
  }

  @Override
  public void loadDevices() {
    getM().loadDevices()
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new PresenterObserver<List<StringHolder>>(mDisposable, this, true, true) {
          @Override
          public void handleNext(List<StringHolder> devices) {
            getV().showDevices(devices);
            // The empty list is still passed to showDevices before the message is shown.
            if (devices.size() < 1) {
              getV().showMessage(R.string.key_no_device_found);
            }
          }

          @Override
          public void handleError(Throwable e) {
            // On error only the loading indicator is hidden; no message is shown and the base
            // handleError is not called.
            getV().hideLoading();
          }
        });
  }
}

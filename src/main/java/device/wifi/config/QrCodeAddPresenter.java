/*
 * Parses scanned text into an access point name, UID and auth code, connects the phone to that
 * access point, and reports the outcome to the view.
 */
package device.wifi.config;

import app.device.add.contract.DeviceView;
import app.device.add.contract.QueryModel;
import app.device.add.contract.QueryPresenter;

import com.velvelix.mvpart.mvp.BasePresenter;
import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.qvlib.util.QvWifiUtil;
import com.taltalia.ubell.device.add.bean.DeviceAddInfo;

public class QrCodeAddPresenter extends BasePresenter<QueryModel, DeviceView>
    implements QueryPresenter {

  public QrCodeAddPresenter(QueryModel model, DeviceView view) {
    super(model, view);
  }

  @Override
  public void cancelQuery(String text) {
    // Text is split on single spaces; fewer than three parts shows the searching state, and parts
    // after the third are ignored, e.g. "AP UID CODE" gives AP as the access point, UID as the UID
    // and CODE as the auth code.
    String[] split = text.split(" ");
    if (split.length >= 3) {
      DeviceAddInfo info = new DeviceAddInfo();
      info.setApName(split[0]);
      info.setUid(split[1]);
      info.setAuthCode(split[2]);
      getV().showLoading();
      // onConnect leads to showDeviceOffline and onDisConnect to showDeviceAdded; each hides
      // loading first and does nothing once the view has detached.
      QvWifiUtil.getInstance().connectTargetWifi(getV().getActivity(), info.getApName(), info.getUid(),true, new QvWifiUtil.CallBack() {
        @Override
        public void onConnect() {
          if (!isViewAttached()) {
            return;
          }
          getV().hideLoading();
          getV().showDeviceOffline(info);
        }

        @Override
        public void onDisConnect(int timeout) {
          LogUtil.i("onDisConnect: " + timeout);
          if (!isViewAttached()) {
            return;
          }
          getV().hideLoading();
          getV().showDeviceAdded(info);
        }
      });

    } else {
      getV().showSearching();
    }
  }
}

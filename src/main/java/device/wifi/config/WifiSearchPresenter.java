/*
 * Connects the phone to a device's access point, finding it by scan first when no access point
 * name is known. A scan result matches when DeviceManager reports that its SSID and the UID share
 * their last four characters. The first match wins, and its SSID becomes the access point name. If
 * the first list has no match, the scan is retried once. Every failure path ends in
 * onConnectFailed, which hides loading and shows the failure view.
 */
package device.wifi.config;

import android.net.wifi.ScanResult;
import android.text.TextUtils;

import app.device.add.contract.AddDevicePresenter;
import app.device.add.contract.AddDeviceView;
import app.device.add.contract.ConfigModel;

import com.velvelix.mvpart.mvp.BasePresenter;
import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.qvlib.util.QvSystemUtil;
import com.taltalia.qvlib.util.QvWifiUtil;
import com.taltalia.ubell.device.add.bean.DeviceAddInfo;
import com.taltalia.ubell.publico.account.DeviceManager;
import com.taltalia.ubell.publico.base.PresenterObserver;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

public class WifiSearchPresenter extends BasePresenter<ConfigModel, AddDeviceView>
    implements AddDevicePresenter {

  public WifiSearchPresenter(ConfigModel model, AddDeviceView view) {
    super(model, view);
  }

  @Override
  public void addDevice(DeviceAddInfo deviceInfo) {
    if (TextUtils.isEmpty(deviceInfo.getApName())) {
      getV().showLoading();
      QvWifiUtil.getInstance().getWifiList(true)
          .flatMap(scanResults -> {
            if (findTargetWifi(scanResults, deviceInfo.getUid()) != null) {
              return Observable.create(emitter -> {
                emitter.onNext(scanResults);
                emitter.onComplete();
              });
            } else {
              return QvWifiUtil.getInstance().getWifiList(true);
            }
          })
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new PresenterObserver<List<ScanResult>>(mDisposable, this) {
            @Override
            public void handleNext(List<ScanResult> scanResults) {
              if (!isViewAttached()) {
                return;
              }
              ScanResult target = findTargetWifi(scanResults, deviceInfo.getUid());
              if (target != null) {
                // The SSID passes through GetRealSsid before it is stored, as it did when
                // matching.
                deviceInfo.setApName(QvWifiUtil.GetRealSsid(target.SSID));
                connectTargetWifi2(deviceInfo);
              } else {
                LogUtil.i("target is null");
                onConnectFailed();
              }
            }

            @Override
            public void handleError(Throwable e) {
              super.handleError(e);
              onConnectFailed();
            }

            @Override
            public void handleComplete() {
            }
          });
    } else {
      connectTargetWifi2(deviceInfo);
    }
  }

  private ScanResult findTargetWifi(List<ScanResult> scanResults, String cid) {
    for (ScanResult scanResult : scanResults) {
      if (DeviceManager.getInstance().isSameLastFourChars(cid, QvWifiUtil.GetRealSsid(scanResult.SSID))) {
        LogUtil.i("find target wifi");
        return scanResult;
      }
    }
    return null;
  }

  private void connectTargetWifi2(DeviceAddInfo deviceInfo) {
    // IsAndroidQ decides whether loading is hidden or shown while the connection is attempted.
    if (QvSystemUtil.IsAndroidQ()) {
      getV().hideLoading();
    }else {
      getV().showLoading();
    }
    QvWifiUtil.getInstance().connectTargetWifi(getV().getActivity(), deviceInfo.getApName(), deviceInfo.getUid(),true, new QvWifiUtil.CallBack() {
      @Override
      public void onConnect() {
        if (!isViewAttached()) {
          return;
        }
        getV().hideLoading();
        getV().showApConnected();
      }

      @Override
      public void onDisConnect(int timeout) {
        LogUtil.i("onDisConnect: " + timeout);
        // This callback does not check the view itself; onConnectFailed does.
        onConnectFailed();
      }
    });
  }

  private void onConnectFailed() {
    // Returns early when the view has detached, so callbacks that arrive late make no view calls.
    if (!isViewAttached()) {
      return;
    }
    getV().hideLoading();
    getV().showApConnectFailed();
  }
}

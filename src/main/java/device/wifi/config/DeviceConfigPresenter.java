/*
 * Drives the Wi-Fi configuration screen: it scans nearby networks for the view, checks and records
 * a chosen network's credentials in a DeviceAddInfo, and pushes a network to a device already in
 * DeviceCache. connectDevice must be called first, since stopVoice, sendWifi and saveWifi all read
 * that DeviceAddInfo. The encryption flag lives in the model and decides whether sendWifi saves
 * the password or clears any stored one for that network.
 */
package device.wifi.config;

import android.net.wifi.ScanResult;

import app.device.add.contract.WifiConfigModel;
import app.device.add.contract.WifiConfigPresenter;
import app.device.add.contract.WifiScanView;

import com.fermax.wibox.R;
import com.velvelix.mvpart.mvp.BasePresenter;
import com.taltalia.qvlib.util.QvWifiUtil;
import com.taltalia.ubell.device.add.bean.DeviceAddInfo;
import com.taltalia.ubell.publico.account.DeviceManager;
import com.taltalia.ubell.publico.base.PresenterObserver;
import com.taltalia.ubell.publico.common.DeviceCache;
import com.taltalia.ubell.publico.entity.Device;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class DeviceConfigPresenter extends BasePresenter<WifiConfigModel, WifiScanView>
    implements WifiConfigPresenter {
  /**
   * The caller's object itself, not a copy, so sendWifi's writes of target name and password are
   * visible to whoever passed it in.
   */
  private DeviceAddInfo deviceInfo;

  public DeviceConfigPresenter(WifiConfigModel model, WifiScanView view) {
    super(model, view);
  }

  @Override
  public void connectDevice(DeviceAddInfo deviceAddInfo) {
    this.deviceInfo = deviceAddInfo;
  }

  @Override
  public boolean isEncrypted() {
    return getM().isEncrypted();
  }

  @Override
  public void setEncrypted(boolean encrypted) {
    getM().setEncrypted(encrypted);
  }

  @Override
  public void startVoicePlay() {
    // setWifiEnabled is true while the scan runs and is reset to false on both result and error,
    // so the view ends in the same state either way.
    getV().setWifiEnabled(true);
    QvWifiUtil.getInstance().getWifiList(true)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new PresenterObserver<List<ScanResult>>(mDisposable, this) {
          @Override
          public void handleNext(List<ScanResult> scanResults) {
            getV().setWifiEnabled(false);
            getV().showWifiList(scanResults);
          }

          @Override
          public void handleError(Throwable e) {
            getV().setWifiEnabled(false);
            getV().showMessage(e.toString());
          }
        });
  }

  @Override
  public void stopVoice() {
    // The saved password is looked up for the stored target name, and both are given to the view
    // only while it is attached.
    String wifiName = deviceInfo.getTargetName();
    String pwd = getM().getWifiPassword(wifiName);
    if (!isViewAttached()) {
      return;
    }
    getV().sendWifi(wifiName, pwd);
  }

  @Override
  public void sendWifi(String wifiName, String pwd) {
    // An empty password passes, but 1 to 7 characters fails: length 5 shows failure, while length
    // 0 or 8 continues.
    if (pwd.length() > 0 && pwd.length() < 8) {
      getV().showFailed();
      return;
    }

    if (getM().isEncrypted()) {
      getM().saveWifi(wifiName, pwd);
    } else {
      getM().clearStored(wifiName);
    }

    deviceInfo.setTargetName(wifiName);
    deviceInfo.setTargetPassword(pwd);

    if (isViewAttached()) {
      getV().showConnecting();
    }
  }

  @Override
  public void saveWifi(String wifiName, String pwd) {
    // A missing DeviceAddInfo and a UID unknown to DeviceCache end with the same config-fail
    // message.
    if (deviceInfo == null) {
      getV().showMessage(R.string.key_config_fail);
      return;
    }
    Device device = DeviceCache.findDeviceById(deviceInfo.getUid());
    if (device == null) {
      getV().showMessage(R.string.key_config_fail);
      return;
    }
    getM().setWifi(device, wifiName, pwd)
        .map(independentCmdListenerRet -> {
          DeviceManager.cleanPort(device);
          return 0;
        })
        .delay(5, TimeUnit.SECONDS)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new PresenterObserver<Integer>(mDisposable, this, true, true, getString(R.string.key_config_fail)) {
          @Override
          public void handleNext(Integer integer) {
            super.handleNext(integer);
            getV().hideLoading3();
          }
        });
  }
}

/*
 * Waits for a device to come online after Wi-Fi setup, combining a 150-step countdown with a
 * background poll of the device's error code. onWifiState(true) starts both and, on the first
 * attempt, has the model send the network name and a password built from the UID.
 * onWifiState(false) stops playback, the countdown and the poll. When a poll or the check at count
 * 60 finds an online status, onDeviceOnline binds a cached device and opens the main tab, or opens
 * the bind screen if the device is not cached. startDeviceAdd must run before onWifiState, because
 * the UID and target network come from its DeviceAddInfo.
 */
package device.wifi.config;

import app.device.add.contract.SetupView;
import app.device.add.contract.VoiceModel;
import app.device.add.contract.WifiSetupPresenter;

import app.device.face.DeviceOnlineManager;

import com.velvelix.mvpart.mvp.BasePresenter;
import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.qvlib.util.QvCountDownUtil;
import com.taltalia.qvweb.publico.utils.RxJavaUtils;
import com.taltalia.ubell.device.add.bean.DeviceAddInfo;
import com.taltalia.ubell.device.add.view.DADeviceBindActivity;
import com.taltalia.ubell.main.view.MainTabActivity;
import com.taltalia.ubell.publico.account.DeviceManager;
import com.taltalia.ubell.publico.base.PresenterObserver;
import com.taltalia.ubell.publico.common.DeviceCache;
import com.taltalia.ubell.publico.entity.Device;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

public class DeviceOnlineWaitPresenter extends BasePresenter<VoiceModel, SetupView>
    implements WifiSetupPresenter {

  /**
   * Holds only the polling subscription and is cleared on every queryDeviceState call; bind
   * requests use mDisposable instead.
   */
  private CompositeDisposable disposables = new CompositeDisposable();

  private QvCountDownUtil countDownUtil;
  /**
   * Value passed to showResult2: 0 while sending on the first attempt, 1 on a later attempt or
   * after a first-attempt poll result, and 2 once the countdown reaches zero.
   */
  private int connectState = -1;
  private DeviceAddInfo deviceInfo;
  /**
   * Cleared when a poll returns 1, 2 or 4; after that, onWifiState(true) skips saveWifiInfo and
   * shows state 1.
   */
  private boolean firstAttempt = true;
  /**
   * Cleared when a poll returns 0 or 2; until then an online poll does not call onDeviceOnline,
   * and only the check at count 60 can.
   */
  private boolean waitingFlag = true;
  /**
   * Latest polled code, read by the check at count 60.
   */
  private int lastState = -1;

  public DeviceOnlineWaitPresenter(VoiceModel model, SetupView view) {
    super(model, view);
  }

  @Override
  public void onWifiState(boolean start) {
    LogUtil.i("voiceConfigSwitch: " + start);
    if (start) {
      DeviceManager.getInstance().queryDevice(deviceInfo.getUid());
      if (firstAttempt) {
        connectState = 0;
        String ssid = deviceInfo.getTargetName();
        // The password sent is the UID's last four characters followed by the target password,
        // e.g. a UID ending "ABCD" with "pass1234" gives "ABCDpass1234"; this needs a UID of at
        // least four characters.
        String pwd = deviceInfo.getUid().substring(deviceInfo.getUid().length() - 4) + deviceInfo.getTargetPassword();
        LogUtil.i("send data : " + ssid);
        getM().saveWifiInfo(ssid, pwd);
      } else {
        connectState = 1;
      }
      if (isViewAttached()) {
        getV().showResult2(true, connectState);
      }
    } else {
      getM().stopPlay();
    }
    // The countdown and the poll are started or stopped together on every call.
    setCountDown(start);
    queryDeviceState(start);
  }

  private void onDeviceOnline() {
    LogUtil.i("dealWithDeviceOnline");
    // Polling stops first, so later online codes cannot call this again.
    queryDeviceState(false);
    if (!isViewAttached()) {
      return;
    }
    Device device = DeviceCache.findDeviceById(deviceInfo.getUid());
    if (device != null) {
      // The port is cleaned, then binding runs inside RxJavaUtils.Wait(3), and the view is checked
      // again there because it may have detached.
      DeviceManager.cleanPortOnly(device);
      RxJavaUtils.Wait(3, new RxJavaUtils.WaitCallBack() {
        @Override
        public void onWait() {
          if (!isViewAttached()) {
            return;
          }
          // The cached device's name replaces the one in deviceInfo before binding.
          deviceInfo.setName(device.getDeviceName());
          DeviceManager.getInstance().bindDevice2(deviceInfo)
              .observeOn(AndroidSchedulers.mainThread())
              .subscribe(new PresenterObserver<Boolean>(mDisposable, DeviceOnlineWaitPresenter.this) {
                @Override
                public void onNext(Boolean aBoolean) {
                  if (isViewAttached()) {
                    getV().navigateTo(MainTabActivity.class);
                  }
                }

                @Override
                public void onError(Throwable error) {
                  // A failed bind still opens the main tab after base error handling, so both
                  // outcomes end on the same screen.
                  super.onError(error);
                  if (isViewAttached()) {
                    getV().navigateTo(MainTabActivity.class);
                  }
                }
              });
        }
      });
    } else {
      // A device not in DeviceCache goes to the bind screen without binding.
      getV().navigateTo(DADeviceBindActivity.class);
    }

  }


  @Override
  public void startDeviceAdd(DeviceAddInfo deviceInfo) {
    this.deviceInfo = deviceInfo;
  }

  private void setCountDown(boolean start) {
    LogUtil.i("countDownSwitch: " + start);
    if (start) {
      // The countdown object is reused across restarts, and its listener is replaced on every
      // start.
      if (countDownUtil == null) {
        countDownUtil = new QvCountDownUtil();
      }
      int timeout = 150;
      getV().showErrorCode(timeout);
      countDownUtil.setTimeOut(timeout);
      countDownUtil.setListener(new QvCountDownUtil.Listener() {
        @Override
        public void onCount(int i) {
          // At zero, onWifiState(false) stops playback, the countdown and the poll; if the view is
          // still attached, state 2 is then shown, e.g. onCount(0) ends in showResult2(false, 2).
          if (i == 0) {
            onWifiState(false);
          }
          // Once the view is gone, the countdown and the poll stop and no view calls are made.
          if (!isViewAttached()) {
            setCountDown(false);
            queryDeviceState(false);
            return;
          }
          // Fallback at count 60: if the last polled code is online but waitingFlag was never
          // cleared, the device is treated as online anyway.
          if (i == 60 && waitingFlag && DeviceManager.getInstance().isOnlineStatus(lastState)) {
            onWifiState(false);
            onDeviceOnline();
          }
          if (i > 0) {
            getV().showErrorCode(i);
          } else {
            connectState = 2;
            getV().showResult2(false, connectState);
          }
        }

        @Override
        public void onComplete() {

        }
      });
      countDownUtil.start();
    } else {
      if (countDownUtil != null) {
        countDownUtil.release();
      }
    }
  }


  private void queryDeviceState(boolean start) {
    LogUtil.i("queryDeviceStateSwitch: " + start);
    // Clearing first means repeated starts never leave two polls running.
    disposables.clear();
    if (start) {
      DeviceOnlineManager.getInstance().requestCacheClear();
      // 每2秒查询一次设备状态
      Observable.create((ObservableOnSubscribe<Integer>) emitter -> {
        // The loop blocks an io thread and ends when the subscription is disposed or the sleep
        // throws; each pass emits the model's code for the UID.
        while (!emitter.isDisposed()) {
          try {
            Thread.sleep(2000);
          } catch (Exception ex) {
            return;
          }
          int errorCode = getM().getErrorCode(deviceInfo.getUid());
          emitter.onNext(errorCode);
        }
      })
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new PresenterObserver<Integer>(disposables) {
            @Override
            public void onNext(Integer errorCode) {
              super.onNext(errorCode);
              lastState = errorCode;
              // Code 2 clears waitingFlag but, because of the else-if, cannot trigger
              // onDeviceOnline on the same poll; only a later online code can.
              if (errorCode == 0
                  || errorCode == 2) {
                waitingFlag = false;
              } else if (DeviceManager.getInstance().isOnlineStatus(errorCode) && !waitingFlag) {
                onWifiState(false);
                onDeviceOnline();
              }
              // This runs once, because firstAttempt is then false; it stops playback and shows
              // state 1.
              if (firstAttempt && (errorCode == 2
                  || errorCode == 1
                  || errorCode == 4)) {
                firstAttempt = false;
                getM().stopPlay();
                if (isViewAttached()) {
                  connectState = 1;
                  getV().showResult2(false, connectState);
                }
              }
            }
          });
    }
  }

  @Override
  public void cancelAdd() {
    // Restarts only after a timeout; if firstAttempt is already false, the restart sends nothing
    // and shows state 1.
    if (connectState == 2) {
      onWifiState(true);
    }
  }

}

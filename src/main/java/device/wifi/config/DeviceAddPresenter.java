/*
 * Validates a device entry form, then asks the model in turn for the device's online status, a
 * cloud-binding check and a device check. On success it initialises the device locally unless edit
 * mode is set. Input is rejected early when the name, username or UID is empty, or when the name
 * or UID matches a stored device. queryOnlineStatus keeps a copy of a UID and auth code, which
 * startConnect's error handler compares with the entered auth code to choose between two password
 * messages. onWifiSwitch sets the edit-mode flag, and it must run before startConnect to affect
 * that call.
 */
package device.wifi.config;

import android.text.TextUtils;

import app.device.add.contract.DeviceAddModel;
import app.device.add.contract.DeviceInitPresenter;
import app.device.add.contract.ResultView;

import com.fermax.wibox.R;
import com.velvelix.mvpart.mvp.BasePresenter;
import com.taltalia.publico.utils.EmitterUtils;
import com.taltalia.ubell.device.add.bean.DeviceAddInfo;
import com.taltalia.ubell.publico.base.PresenterObserver;
import com.taltalia.ubell.publico.db.DbQueryUtils;
import com.taltalia.ubell.publico.account.DeviceManager;
import com.taltalia.ubell.publico.entity.Device;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

public class DeviceAddPresenter extends BasePresenter<DeviceAddModel, ResultView>
    implements DeviceInitPresenter {
  /**
   * Set only by onWifiSwitch; when true, checkCloudBind receives false and initDevice is skipped
   * on success.
   */
  private boolean isEditMode;
  /**
   * Snapshot holding only the UID and auth code, set by queryOnlineStatus; while it is null,
   * result 100152003 always shows the password-incorrect message.
   */
  private DeviceAddInfo deviceInfo = null;

  public DeviceAddPresenter(DeviceAddModel model, ResultView view) {
    super(model, view);
  }

  @Override
  public void startConnect(DeviceAddInfo deviceInfo) {
    if (!checkInput(deviceInfo)) {
      return;
    }
    getV().showLoading();
    // The steps run in order; a non-online status short-circuits to an ExtError with result
    // 100152005, which handleExtError below reports with the offline message.
    getM().queryOnlineStatus(deviceInfo)
        .flatMap(integer -> {
          if (DeviceManager.getInstance().isOnlineStatus(integer)) {
            return getM().checkCloudBind(deviceInfo, !isEditMode);
          } else {
            return Observable.error(new EmitterUtils.ExtError("-2", "", 100152005));
          }
        })
        .flatMap(v -> getM().checkDevice(deviceInfo))
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new PresenterObserver<Boolean>(mDisposable, this, true) {
          @Override
          public void handleNext(Boolean aBoolean) {
            if(!isEditMode){
              getM().initDevice(deviceInfo);
            }
            getV().hideLoading();
            getV().onResultClosed();
          }

          @Override
          public void onError(Throwable e) {
            // Runs the base handling first, then asks the model to remove the query for the
            // entered UID.
            super.onError(e);
            getM().removeQuery2(deviceInfo.getUid());
          }

          @Override
          public void handleExtError(EmitterUtils.ExtError extError) {
            // Loading is hidden before any message for every ExtError, and results not listed fall
            // through to the base handler.
            getV().hideLoading();
            switch (extError.getResult()) {
              case 100101119:
                getV().showMessage(R.string.key_unauthorized);
                break;
              case 100152003:
                //密码与保存的初始授权码相同时，提示修改默认密码
                //否则提示密码错误
                if (DeviceAddPresenter.this.deviceInfo != null
                    && deviceInfo.getAuthCode().equals(DeviceAddPresenter.this.deviceInfo.getAuthCode())) {
                  getV().showMessage(R.string.key_password_default_hint);
                } else {
                  getV().showMessage(R.string.key_password_incorrect);
                }
                break;
              case 100152005:
                getV().showMessage(getString(R.string.key_device_offline) + " : " + extError.getExtCode());
                break;
              default:
                super.handleExtError(extError);
                break;
            }
          }
        });
  }

  /**
   * Checks stop at the first failure, so only one message is shown; for each stored device the
   * name is tested before the UID, and matching is exact and case-sensitive, e.g. a stored "Door"
   * blocks "Door" but not "door".
   */
  private boolean checkInput(DeviceAddInfo deviceInfo) {
    if (TextUtils.isEmpty(deviceInfo.getName())) {
      getV().showMessage(R.string.key_device_name_empty_hint);
      return false;
    }

    if (TextUtils.isEmpty(deviceInfo.getUsername())) {
      getV().showMessage(R.string.key_user_name_empty_hint);
      return false;
    }

    if (TextUtils.isEmpty(deviceInfo.getUid())) {
      getV().showMessage(R.string.key_uid_empty_hint);
      return false;
    }

    // The entered UID is compared against each stored device's getCid().
    List<Device> all = DbQueryUtils.queryAllDevices();
    for (Device device : all) {
      if (device.getDeviceName().equals(deviceInfo.getName())) {
        getV().showMessage(R.string.key_device_name_exist_hint);
        return false;
      }

      if (device.getCid().equals(deviceInfo.getUid())) {
        getV().showMessage(R.string.key_uid_exist_hint);
        return false;
      }
    }

    return true;
  }

  @Override
  public void queryOnlineStatus(DeviceAddInfo deviceInfo) {
    // Only the two fields are copied into a new object, so later changes to the caller's object
    // leave this snapshot unchanged.
    if (deviceInfo != null) {
      this.deviceInfo = new DeviceAddInfo();
      this.deviceInfo.setUid(deviceInfo.getUid());
      this.deviceInfo.setAuthCode(deviceInfo.getAuthCode());
    } else {
      this.deviceInfo = null;
    }
  }

  @Override
  public void onWifiSwitch(boolean isWifiSwitchOpen) {
    this.isEditMode = isWifiSwitchOpen;
  }
}

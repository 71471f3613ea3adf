/*
 * Form for binding a device by UID, password and name. initView reads intent_device_bind_type: 1
 * selects online bind, which shows the password row; any other value hides it and adds a cancel
 * button. processLogic makes sure a deviceAddInfo exists and fills the form from it, and
 * onNewIntent refills it when a new info arrives. The QR icon opens the scanner for a raw result
 * that parseDeviceUrl turns into field values. Confirm copies the fields into deviceAddInfo and
 * calls startConnect, and onResultClosed is the success exit back to the main tabs.
 */
package com.taltalia.ubell.device.add.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.device.add.contract.DeviceInitPresenter;
import app.device.add.contract.ResultView;
import app.device.add.model.DeviceAddModelImpl;
import device.wifi.config.DeviceAddPresenter;

import butterknife.BindView;
import butterknife.OnClick;

import com.fermax.wibox.R;
import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.qvlib.util.QvPermissionUtils;
import com.taltalia.ubell.device.add.bean.DeviceAddInfo;
import com.taltalia.ubell.main.view.MainTabActivity;
import com.taltalia.ubell.publico.account.ClipboardShareHelper;
import com.taltalia.ubell.publico.account.DeviceManager;
import com.taltalia.ubell.publico.base.TitlebarBaseDeviceAddActivity;
import com.taltalia.ubell.publico.entity.DeviceShareInfo;
import com.taltalia.ubell.publico.util.EditTextUtil;
import com.taltalia.ubell.publico.util.NetworkUtil;
import com.taltalia.ubell.publico.util.SoftInputAdjuster;

public class DADeviceBindActivity extends TitlebarBaseDeviceAddActivity<DeviceInitPresenter>
        implements ResultView {

    @BindView(R.id.et_device_name)
    EditText etDeviceName;
    @BindView(R.id.et_uid)
    EditText etUid;
    @BindView(R.id.et_device_password)
    EditText etDevicePassword;
    @BindView(R.id.iv_show_pwd)
    ImageView ivShowPwd;
    @BindView(R.id.iv_qr)
    ImageView ivQr;
    @BindView(R.id.tv_password)
    TextView tvPassword;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_uid)
    TextView tvUid;
    @BindView(R.id.tv_hint)
    TextView tvHint;

    /**
     * The true default is overwritten in initView from the intent extra before the form is filled.
     */
    private boolean isOnlineBind = true;
    /**
     * Tracks the show-password toggle; the password starts masked.
     */
    private boolean passwordVisible = false;

    /**
     * Needs deviceAddInfo to be non-null, which processLogic and onNewIntent both ensure before
     * calling. For example, an info with an empty UID leaves the UID field editable and shows the
     * QR icon. An info with UID set locks the field and hides the icon.
     */
    private void fillFromDeviceInfo() {
        if (TextUtils.isEmpty(deviceAddInfo.getUid())) {
            etUid.setEnabled(true);
            ivQr.setVisibility(View.VISIBLE);
        } else {
            etUid.setEnabled(false);
            ivQr.setVisibility(View.GONE);
        }

        // An empty UID or auth code leaves whatever text the field already holds rather than
        // clearing it.
        if (!TextUtils.isEmpty(deviceAddInfo.getUid())) {
            etUid.setText(deviceAddInfo.getUid());
        }
        // The password is editable only in online bind; in the other mode initView also hides it.
        etDevicePassword.setEnabled(isOnlineBind);
        if (!TextUtils.isEmpty(deviceAddInfo.getAuthCode())) {
            etDevicePassword.setText(deviceAddInfo.getAuthCode());
        }
        // The name is reset to "Device1" on every fill, including fills from onNewIntent, which
        // replaces any name already typed.
        etDeviceName.setText("Device1");
        EditTextUtil.setupInputs(etDeviceName, etDevicePassword, etUid);
        etDeviceName.setSelection(etDeviceName.getText().length());
        etDeviceName.requestFocus();

        // Once the form is filled, the presenter is asked for the online status of the current
        // info.
        getP().queryOnlineStatus(deviceAddInfo);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        SoftInputAdjuster.attach(this);

        // For example, the scanner passes 1, which gives online bind; an intent without the extra
        // yields -1, so online bind is off.
        int bindType = getIntent().getIntExtra("intent_device_bind_type", -1);
        isOnlineBind = bindType == 1;
        initTitle(getString(R.string.key_device_add), isOnlineBind);
        if (!isOnlineBind) {
            setRightCancelButton();
        }
        NetworkUtil.appendColons(tvName, tvUid, tvPassword);
        tvPassword.setVisibility(isOnlineBind ? View.VISIBLE : View.GONE);
        etDevicePassword.setVisibility(isOnlineBind ? View.VISIBLE : View.GONE);
        ivShowPwd.setVisibility(isOnlineBind ? View.VISIBLE : View.GONE);
        tvHint.setText(isOnlineBind ? R.string.key_device_online_add_hint : R.string.key_device_new_add_hint);
        // Tells the presenter which mode is active before any query or connect call.
        getP().onWifiSwitch(isOnlineBind);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, so a scan that was cancelled leaves the form as it was; the
        // request code is not checked.
        if (resultCode == Activity.RESULT_OK) {
            Bundle bundle = data.getExtras();
            // Missing extras turn into an empty string, which still goes to parseDeviceUrl.
            String scanResult = bundle != null ? bundle.getString("result") : "";
            LogUtil.i("scanResult: " + scanResult);
            DeviceManager.parseDeviceUrl(scanResult, new DeviceManager.ShareParseCallback() {
                @Override
                public void onDeviceInfo(DeviceAddInfo info) {
                    // A device URL fills the UID and password and copies its type, but leaves the
                    // name field unchanged.
                    etUid.setText(info.getUid());
                    etDevicePassword.setText(info.getAuthCode());
                    deviceAddInfo.setType(info.getType());
                }

                @Override
                public void onShareInfo(DeviceShareInfo info) {
                    // A share code hands the info to the clipboard helper. Without one, the scan
                    // is treated as a bare UID: the password and type are cleared and the status
                    // query runs with null.
                    if (!TextUtils.isEmpty(info.getShareCode())) {
                        ClipboardShareHelper.getInstance().handleShareInfo(mContext, info);
                    } else {
                        etUid.setText(info.getUid());
                        etDevicePassword.setText("");
                        deviceAddInfo.setType("");
                        getP().queryOnlineStatus(null);
                    }
                }

                @Override
                public void onFailure() {
                    showMessage(R.string.key_add_device_qr_error);
                }
            });
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The info is replaced only when the new intent carries one; otherwise the current form
        // stays.
        DeviceAddInfo addInfo = intent.getParcelableExtra("device_add_info");
        if (addInfo != null) {
            deviceAddInfo = addInfo;
            fillFromDeviceInfo();
        }
    }

    @OnClick({R.id.bt_confirm, R.id.iv_qr, R.id.ll_background, R.id.iv_show_pwd})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_show_pwd:
                // Each tap flips between plain and masked text and swaps the icon to match; the
                // cursor is then moved back to the end.
                passwordVisible = !passwordVisible;
                if (passwordVisible) {
                    etDevicePassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    ivShowPwd.setImageResource(R.drawable.btn_show_password_big_selected);
                } else {
                    etDevicePassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    ivShowPwd.setImageResource(R.drawable.btn_show_password_big);
                }
                etDevicePassword.setSelection(etDevicePassword.getText().length());
                break;
            case R.id.bt_confirm:
                // Fields are copied exactly as typed, empty strings included. Username, camera
                // count and CCTV count are always the fixed values "adminapp", 1 and 0.
                deviceAddInfo.setAuthCode(etDevicePassword.getText().toString());
                deviceAddInfo.setUid(etUid.getText().toString());
                deviceAddInfo.setName(etDeviceName.getText().toString());
                deviceAddInfo.setUsername("adminapp");
                deviceAddInfo.setUserCameraNum(1);
                deviceAddInfo.setUserCctvNum(0);
                getP().startConnect(deviceAddInfo);
                break;
            case R.id.iv_qr:
                QvPermissionUtils.launchCamera(
                        mContext,
                        new QvPermissionUtils.SimpleRequestPermission(mContext) {
                            @Override
                            public void onRequestPermissionSuccess() {
                                Intent openCameraIntent = new Intent(mContext, DACaptureActivity.class);
                                // The scanner is launched without scan_mode, so it uses mode 0 and
                                // returns raw text to onActivityResult; request code 0 is not
                                // checked there.
                                startActivityForResult(openCameraIntent, 0);
                            }
                        }
                );
                break;
            case R.id.ll_background:
                // Tapping the background only hides the soft keyboard.
                hideSoftInput();
                break;
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void processLogic() {
        super.processLogic();
        // An empty DeviceAddInfo is created when none was supplied, so fillFromDeviceInfo never
        // sees null.
        deviceAddInfo = deviceAddInfo == null ? new DeviceAddInfo() : deviceAddInfo;
        fillFromDeviceInfo();
    }

    @Override
    public void setListener() {
        super.setListener();
    }

    /**
     * The success path: a toast, then the main tab screen, and this screen finishes.
     */
    @Override
    public void onResultClosed() {
        showMessage(R.string.key_config_success);
        startActivity(MainTabActivity.class);
        finish();
    }


    @Override
    public DeviceInitPresenter createPresenter() {
        // The presenter is a DeviceAddPresenter with DeviceAddModelImpl; this activity receives
        // its result through onResultClosed.
        return new DeviceAddPresenter(new DeviceAddModelImpl(), this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_da_device_bind;
    }

}

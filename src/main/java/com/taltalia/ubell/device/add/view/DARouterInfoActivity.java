/*
 * Shows the router Wi-Fi step of device setup: the user picks a network from a scanned list, types
 * its password and taps next to hand both to the presenter. An intent extra picks one of two
 * modes: changing an existing device's Wi-Fi calls saveWifi, while adding a device calls sendWifi.
 * The DeviceConfigPresenter from createPresenter does the work and reports back through the view
 * callbacks, which fill the list, toggle the refresh spinner, prefill the password, open the next
 * setup screen or report success. showWifiList only refreshes the adapter that setListener builds.
 */
package com.taltalia.ubell.device.add.view;

import android.net.wifi.ScanResult;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.device.add.contract.WifiConfigPresenter;
import app.device.add.contract.WifiScanView;
import app.device.add.model.WifiConfigModelImpl;
import device.wifi.config.DeviceConfigPresenter;

import butterknife.BindView;
import butterknife.OnClick;

import com.fermax.wibox.R;
import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.qvlib.util.QvWifiUtil;
import com.taltalia.ubell.device.manage.view.DMConfigActivity;
import com.taltalia.ubell.publico.base.TitlebarBaseDeviceAddActivity;
import com.taltalia.ubell.publico.util.EditTextUtil;
import com.taltalia.ubell.publico.util.SoftInputAdjuster;

import java.util.ArrayList;
import java.util.List;

public class DARouterInfoActivity extends TitlebarBaseDeviceAddActivity<WifiConfigPresenter> implements WifiScanView{

    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.cb_save_password)
    CheckBox cbSavePassword;
    @BindView(R.id.ll_background)
    LinearLayout llBackground;
    @BindView(R.id.iv_show_password)
    ImageView ivShowPassword;
    @BindView(R.id.tv_wifi_name)
    TextView tvWifiName;
    @BindView(R.id.iv_wifi_name)
    ImageView ivWifiName;
    @BindView(R.id.lv_wifi_list)
    ListView lvWifiList;
    @BindView(R.id.srl_main)
    SwipeRefreshLayout srlMain;
    @BindView(R.id.tv_note)
    TextView tvNote;
    @BindView(R.id.tv_note_2)
    TextView tvNote2;
    @BindView(R.id.bt_next)
    Button btNext;

    /**
     * Starts hidden; each tap on the eye icon flips this flag, the icon and the field's
     * transformation together.
     */
    private boolean passwordVisible = false;

    /**
     * Backed by wifiList, so showWifiList only swaps that list's contents and notifies; the
     * adapter object is created once in setListener.
     */
    private ArrayAdapter<ScanResult> wifiAdapter;
    private List<ScanResult> wifiList = new ArrayList<>();

    /**
     * True when the screen edits an existing device's Wi-Fi; set in processLogic and read by the
     * next button and the hint texts.
     */
    private boolean isChangeMode = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_da_router_info;
    }

    /**
     * Success callback: shows the config-success message, opens DMConfigActivity and finishes this
     * screen so back does not return here.
     */
    @Override
    public void hideLoading3() {
        showMessage(R.string.key_config_success);
        startActivity(DMConfigActivity.class);
        finish();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        SoftInputAdjuster.attach(this);
        initTitleWithBack(getString(R.string.key_wifi_setup));
        setRightCancelButton();
        EditTextUtil.setup(etPassword);
    }

    /**
     * Reports the failure with the password-too-short hint text.
     */
    @Override
    public void showFailed() {
        showMessage(R.string.key_password_too_short_hint);
    }

    /**
     * Mirrors the flag onto the pull-to-refresh spinner: true shows it spinning, false stops it.
     */
    @Override
    public void setWifiEnabled(boolean enable) {
        srlMain.setRefreshing(enable);
    }

    @OnClick({R.id.bt_next, R.id.iv_show_password, R.id.ll_background})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_next:

                // Both calls take the displayed network name, which only a list tap sets in this
                // class, and the raw password text; no length check happens here.
                if (isChangeMode) {
                    getP().saveWifi(tvWifiName.getText().toString(), etPassword.getText().toString());
                } else {
                    getP().sendWifi(tvWifiName.getText().toString(), etPassword.getText().toString());
                }
                break;
            case R.id.iv_show_password:
                passwordVisible = !passwordVisible;
                ivShowPassword.setImageResource(passwordVisible ? R.drawable.btn_show_password_pre : R.drawable.btn_show_password);
                etPassword.setTransformationMethod(passwordVisible ?
                        HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
                // Puts the cursor back at the end of the text after the transformation change.
                etPassword.setSelection(etPassword.getText().toString().length());
                break;
            case R.id.ll_background:
                // Tapping the empty background dismisses the keyboard.
                hideSoftInput();
                break;
        }
    }

    @Override
    public void processLogic() {
        super.processLogic();

        // 0: change the Wi-Fi of a device, 1: add a device
        int type = getIntent().getIntExtra("intent_wifi_set_type", 1);
        // Any value other than 0 or 1 leaves isChangeMode at its initial false, so the screen
        // behaves as in add mode.
        switch (type) {
            case 0:
                isChangeMode = true;
                break;
            case 1:
                isChangeMode = false;
                break;
            default:
                break;
        }

        // All three labels follow the mode: change mode shows the change hint, the second note and
        // a change label, while add mode hides the second note and shows next.
        tvNote.setText(isChangeMode ? R.string.key_wifi_change_hint1 : R.string.key_router_choose_hint);
        tvNote2.setVisibility(isChangeMode ? View.VISIBLE : View.GONE);

        btNext.setText(isChangeMode ? R.string.key_change : R.string.key_next);

        // Runs after the mode is known: starts the device connection for deviceAddInfo, then calls
        // startVoicePlay, which swipe-to-refresh calls again later.
        getP().connectDevice(deviceAddInfo);
        getP().startVoicePlay();

    }

    @Override
    public void setListener() {
        super.setListener();

        // The checkbox reads and writes the presenter's encrypted flag, so that state lives in the
        // presenter, not in this view.
        cbSavePassword.setChecked(getP().isEncrypted());
        cbSavePassword.setOnCheckedChangeListener((buttonView, isChecked) -> getP().setEncrypted(isChecked));

        // ArrayAdapter would otherwise show each ScanResult's toString, so getView replaces the
        // row text with the SSID passed through QvWifiUtil.GetRealSsid.
        wifiAdapter = new ArrayAdapter<ScanResult>(mContext, android.R.layout.simple_list_item_1, wifiList) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                TextView tv = view.findViewById(android.R.id.text1);
                ScanResult scanResult = wifiList.get(position);
                tv.setText(QvWifiUtil.GetRealSsid(scanResult.SSID));
                return view;
            }
        };
        lvWifiList.setAdapter(wifiAdapter);
        lvWifiList.setOnItemClickListener((parent, view, position, id) -> {
            ScanResult scanResult = wifiList.get(position);
            String signal = QvWifiUtil.GetRealSsid(scanResult.SSID);
            tvWifiName.setText(signal);

            // signal strength icon from the RSSI magnitude
            ivWifiName.setVisibility(View.VISIBLE);
            // level is negative dBm, so its magnitude grows as the signal weakens: -45 gives 45
            // and wifi_4, -55 gives wifi_3, -65 gives wifi_2, and -75 or weaker gives wifi_1.
            int dB = Math.abs(scanResult.level);
            if (dB <= 50) {
                ivWifiName.setImageResource(R.drawable.wifi_4);
            } else if (dB <= 60) {
                ivWifiName.setImageResource(R.drawable.wifi_3);
            } else if (dB <= 70) {
                ivWifiName.setImageResource(R.drawable.wifi_2);
            } else {
                ivWifiName.setImageResource(R.drawable.wifi_1);
            }
            // The picked name is also stored on deviceAddInfo, and stopVoice is called once a
            // network is chosen.
            deviceAddInfo.setTargetName(signal);
            getP().stopVoice();
        });

        srlMain.setOnRefreshListener(() -> getP().startVoicePlay());
    }

    /**
     * Routes by deviceAddInfo's add type: 0 opens DAWifiSetActivity, 1 opens DAVoiceSetActivity,
     * any other value does nothing; this screen is not finished either way.
     */
    @Override
    public void showConnecting() {
        switch (deviceAddInfo.getAddType()) {
            case 0:
                startActivity(DAWifiSetActivity.class);
                break;
            case 1:
                startActivity(DAVoiceSetActivity.class);
                break;
            default:
                break;
        }
    }

    @Override
    public WifiConfigPresenter createPresenter() {
        return new DeviceConfigPresenter(new WifiConfigModelImpl(), this);
    }

    /**
     * Prefills the password field with the value the presenter supplies, then moves focus to the
     * background layout and hides the keyboard.
     */
    @Override
    public void sendWifi(String wifiSsid, String wifiPassword) {
        LogUtil.i("showCurrentWifiInfo");
        etPassword.setEnabled(false);
        etPassword.setText(wifiPassword);
        etPassword.setEnabled(true);
        llBackground.requestFocus();
        hideSoftInput();
    }

    /**
     * Copies the results into the adapter's backing list rather than replacing the list, so the
     * adapter built in setListener keeps seeing them.
     */
    @Override
    public void showWifiList(List<ScanResult> scanResults) {
        wifiList.clear();
        wifiList.addAll(scanResults);
        wifiAdapter.notifyDataSetChanged();
    }

}

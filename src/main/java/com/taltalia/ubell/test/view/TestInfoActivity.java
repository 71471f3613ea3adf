/*
 * A debug screen for the app that shows the current service address, push mode, whether a push
 * token exists and a scrolling log, and lets the user change debug flags. The presenter is built
 * in createPresenter around a TestInfoModel. It receives user actions from the checkboxes, clicks
 * and dialogs, and reports back through the TestInfoView callbacks (setPushMode, showTokenState,
 * appendInfo, showServiceInfo, showSaveResult). processLogic starts loading through loadInfo, and
 * setListener copies the stored flag values into the checkboxes before wiring them. Hidden
 * advanced rows appear only after a code check. Switching the service rewrites the config, wipes
 * credentials and cached devices, then restarts the process.
 */
package com.taltalia.ubell.test.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Process;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.module.feature.test.contract.TestInfoPresenter;
import app.module.feature.test.contract.TestInfoView;
import app.module.feature.test.model.TestInfoModel;
import app.module.feature.test.presenter.TestInfoPresenterImpl;

import butterknife.BindView;
import butterknife.OnClick;

import com.fermax.wibox.R;
import com.taltalia.core.QvCore;
import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.qvlib.util.QvEncrypt;
import com.taltalia.qvlib.util.QvToastUtil;
import com.taltalia.qvlib.util.ScreenUtil;
import com.taltalia.ubell.main.view.LoadingActivity;
import com.taltalia.ubell.publico.base.TitlebarBaseActivity;
import com.taltalia.ubell.publico.common.AppFlags;
import com.taltalia.ubell.publico.common.DeviceCache;
import com.taltalia.ubell.publico.db.DbQueryUtils;
import com.taltalia.ubell.publico.entity.AppInfo;
import com.taltalia.ubell.publico.entity.Device;
import com.taltalia.ubell.publico.util.AppConfig;
import com.taltalia.ubell.publico.widget.InputDialog;

/**
 * The annotated view fields are package-private so the binding class can assign them, and they are
 * null after unbind.
 */
public class TestInfoActivity extends TitlebarBaseActivity<TestInfoPresenter> implements TestInfoView {
    @BindView(R.id.tv_service)
    TextView tvService;
    @BindView(R.id.ll_service)
    LinearLayout llService;
    @BindView(R.id.tv_push_mode)
    TextView tvPushMode;
    @BindView(R.id.tv_token)
    TextView tvToken;
    @BindView(R.id.cb_debug_mode)
    CheckBox cbDebugMode;
    @BindView(R.id.sv_info)
    ScrollView scInfo;
    @BindView(R.id.tv_info)
    TextView tvInfo;
    @BindView(R.id.tv_advanced)
    TextView tvAdvanced;
    @BindView(R.id.cb_force_forwarding)
    CheckBox cbForceForwarding;
    @BindView(R.id.ll_force_forwarding)
    LinearLayout llForceForwarding;
    @BindView(R.id.cb_show_connect_mode)
    CheckBox cbShowConnectMode;
    @BindView(R.id.ll_show_connect)
    LinearLayout llShowConnect;
    @BindView(R.id.ll_p2p_timeout)
    LinearLayout llP2pTimeout;
    @BindView(R.id.tv_p2p_timeout)
    TextView tvP2pTimeout;
    /**
     * Holds every line appended since the last reset, and the full text is written back into
     * tvInfo on each append.
     */
    private StringBuilder logBuffer = new StringBuilder();


    @Override
    public void initView(Bundle savedInstanceState) {
        initTitleWithBack("Debug");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_test_info;
    }

    @Override
    public void showSaveResult(String result) {
        QvToastUtil.showL(getString(R.string.key_save) + ":" + result);
    }

    /**
     * Maps the presenter's numeric mode to a label: 0 gives "GT", 1 gives "FCM", and any other
     * value, such as 2 or -1, gives "unknown".
     */
    @Override
    public void setPushMode(int pushMode) {
        String showStr;
        if (pushMode == 0) {
            showStr = "GT";
        } else if (pushMode == 1) {
            showStr = "FCM";
        } else {
            showStr = "unknown";
        }
        tvPushMode.setText(showStr);
    }


    /**
     * Clears the connection-testing flag before the base class tears down, undoing the Test item
     * in the service menu that sets it to true.
     */
    @Override
    protected void onDestroy() {
        getP().setConnectionTesting(false);
        super.onDestroy();
    }

    /**
     * Each cached device is logged before loading starts; loaded values arrive later through the
     * view callbacks, and the Advanced entry is visible only while AppFlags.debugMode is set.
     */
    @Override
    public void processLogic() {
        super.processLogic();

        for (Device device : DeviceCache.deviceList) {
            LogUtil.i(device.toString());
        }
        getP().loadInfo();
        tvAdvanced.setVisibility(AppFlags.debugMode ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setListener() {
        super.setListener();
        // The stored state is set before the listener is attached, so restoring it does not call
        // setDebugMode or show the restart hint.
        cbDebugMode.setChecked(getP().isDebugMode());
        cbDebugMode.setOnCheckedChangeListener((buttonView, isChecked) -> {
            getP().setDebugMode(isChecked);
            showRestartHint();
        });
        cbForceForwarding.setChecked(getP().isForceForwarding());
        cbForceForwarding.setOnCheckedChangeListener((buttonView, isChecked) -> {
            getP().setForceForwarding(isChecked);
            showRestartHint();
        });
        // Unlike the two flags above, this toggle shows no restart hint.
        cbShowConnectMode.setChecked(getP().isShowConnectMode());
        cbShowConnectMode.setOnCheckedChangeListener((buttonView, isChecked) -> {
            getP().setShowConnectMode(isChecked);
        });
        // A stored timeout of 3000 is shown as "3000ms".
        String timeStr = getP().getP2pTimeout() +"ms";
        tvP2pTimeout.setText(timeStr);
    }

    @Override
    public TestInfoPresenter createPresenter() {
        return new TestInfoPresenterImpl(new TestInfoModel(), this);
    }

    /**
     * Every intent started for the presenter uses request code 4.
     */
    @Override
    public void startIntentForResult(Intent intent) {
        startActivityForResult(intent, 4);
    }

    /**
     * Only availability is shown, never the token itself: a null or empty token shows "null",
     * anything else shows "available".
     */
    @Override
    public void showTokenState(String token) {
        tvToken.setText(TextUtils.isEmpty(token) ? "null" : "available");
    }

    /**
     * With reset false, appending "a" then "b" gives "a\nb\n", and a later reset with "c" leaves
     * "c\n".
     */
    @Override
    public void appendInfo(String info, boolean reset) {
        if (reset) {
            logBuffer.delete(0, logBuffer.length());
        }
        logBuffer.append(info).append("\n");

        tvInfo.setText(logBuffer.toString());
        // The scroll is posted so it runs after the TextView has been laid out with its new
        // height; scInfo is checked because unbinding sets it to null.
        tvInfo.post(() -> {
            if (scInfo != null) {
                scInfo.smoothScrollTo(0, tvInfo.getHeight());
            }
        });
    }

    /**
     * Both parts must be non-null to show "ip : port"; if either is null the label reads
     * "Default".
     */
    @Override
    public void showServiceInfo(String ip, String port) {
        String showStr;
        if (ip != null && port != null) {
            showStr = ip + " : " + port;
        } else {
            showStr = "Default";
        }
        tvService.setText(showStr);
    }

    /**
     * Dispatches the four bound click targets by view id. The service row opens a two-item menu in
     * which index 0 ("Switch") opens the address dialog and index 1 ("Test") turns connection
     * testing on.
     */
    @OnClick({R.id.bt_send_log, R.id.ll_p2p_timeout, R.id.ll_service, R.id.tv_advanced})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_send_log:
                getP().sendLog();
                break;
            case R.id.tv_advanced:
                showAdvancedUnlockDialog();
                break;
            case R.id.ll_p2p_timeout:
                showP2pTimeoutDialog();
                break;
            case R.id.ll_service:
                String[] arr = new String[]{"Switch", "Test"};
                new AlertDialog.Builder(mContext).setItems(arr, (dialog, which) -> {
                    if (which != 1) {
                        showSwitchServiceDialog();
                    } else {
                        getP().setConnectionTesting(true);
                    }
                }).show();
                break;
        }
    }

    /**
     * The dialog closes before the check, so a wrong code just dismisses it with no feedback. A
     * matching code hides the Advanced entry and reveals the force-forwarding, show-connect and
     * P2P timeout rows.
     */
    private void showAdvancedUnlockDialog() {
        InputDialog inputDialog = new InputDialog(mContext);
        inputDialog.setTitleText("Advanced");
        inputDialog.setHint("code");
        inputDialog.setPasswordMode(true);
        inputDialog.setConfirmButton(R.string.key_confirm, () -> {
            inputDialog.dismiss();
            String inputStr = inputDialog.getInputText();
            // The entered text is hashed and the result is compared as a string with a fixed
            // 64-character hex value, so the plain code is not stored here.
            String newStr = QvEncrypt.sha256(inputStr);
            // Advanced options are shown only when the entered code hashes to the expected value
            if (newStr.equals("954116d6af3aa3b01783be497a6f61c2366a87da8a80cbbd84b50951b65c1d33")) {
                tvAdvanced.setVisibility(View.GONE);
                llForceForwarding.setVisibility(View.VISIBLE);
                llShowConnect.setVisibility(View.VISIBLE);
                llP2pTimeout.setVisibility(View.VISIBLE);
            }
        });
        inputDialog.show();
    }

    /**
     * Empty or non-numeric input makes parseInt throw; the exception text is shown and the dialog
     * still closes. A value in 1..5000, such as 2500, is saved and shown as "2500ms" along with
     * the restart hint.
     */
    private void showP2pTimeoutDialog() {
        InputDialog inputDialog = new InputDialog(mContext);
        inputDialog.setTitleText("P2P test timeout");
        inputDialog.setHint("(1 - 5000)");
        inputDialog.setNumericInput(true);
        inputDialog.setConfirmButton(R.string.key_confirm, () -> {
            try {
                int newP2pTimeout = Integer.parseInt(inputDialog.getInputText());
                // Out-of-range values keep the dialog open
                if (newP2pTimeout > 5000 || newP2pTimeout < 1) {
                    return;
                }
                getP().setP2pTimeout(newP2pTimeout);
                String timeStr = newP2pTimeout +"ms";
                tvP2pTimeout.setText(timeStr);
                showRestartHint();
            } catch (Exception ex) {
                showMessage(ex.toString());
            }
            inputDialog.dismiss();
        });
        inputDialog.show();
    }

    /**
     * The hint appears in the title bar rather than as a toast.
     */
    private void showRestartHint() {
        showTitlebarText("Restart the application to take effect");
    }

    /**
     * Builds a vertical layout with two EditTexts in code. On confirm, the ip field is stored as
     * the AppConfig api key and the port field as the app code, and cancel only dismisses.
     */
    private void showSwitchServiceDialog() {
        LinearLayout layout = new LinearLayout(TestInfoActivity.this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setLayoutParams(new ViewGroup.LayoutParams(
                ScreenUtil.dip2px(TestInfoActivity.this, 150), ViewGroup.LayoutParams.WRAP_CONTENT));
        layout.setPadding(ScreenUtil.dip2px(mContext, 10), ScreenUtil.dip2px(mContext, 10), ScreenUtil.dip2px(mContext, 10),
                ScreenUtil.dip2px(mContext, 10));

        final EditText etIp = new EditText(TestInfoActivity.this);
        etIp.setHint("ip");
        etIp.setLayoutParams(new ViewGroup.LayoutParams(
                ScreenUtil.dip2px(TestInfoActivity.this, 200), ScreenUtil.dip2px(TestInfoActivity.this, 50)));

        final EditText etPort = new EditText(TestInfoActivity.this);
        etPort.setHint("port");
        etPort.setLayoutParams(new ViewGroup.LayoutParams(
                ScreenUtil.dip2px(TestInfoActivity.this, 200), ScreenUtil.dip2px(TestInfoActivity.this, 50)));

        layout.addView(etIp);
        layout.addView(etPort);

        new AlertDialog.Builder(getActivity())
                .setTitle("Switch Service")
                .setView(layout)
                .setPositiveButton(getResources().getString(R.string.key_confirm), (dialog, which) -> {
                    // The process is killed at the end, so every credential reset and
                    // appInfo.save() must finish before that line or it is lost.
                    QvCore.getInstance().clearLocalServerAddress();
                    AppConfig.getDefaultInstance().setApiKey(etIp.getText().toString());
                    AppConfig.getDefaultInstance().setAppCode(etPort.getText().toString());
                    AppConfig.getDefaultInstance().setUsername("");
                    AppConfig.getDefaultInstance().setPassword("");

                    AppInfo appInfo = AppInfo.getInstance();
                    appInfo.setAccountId("");
                    appInfo.setUsername("");
                    appInfo.setPassword("");
                    appInfo.save();

                    // Cached devices from the previous service are removed from the database so
                    // the restarted app starts with none.
                    DbQueryUtils.deleteAllDevices();

                    // Restart the app so the new service address is used
                    startActivity(new Intent(mContext, LoadingActivity.class));
                    Process.killProcess(Process.myPid());
                })
                .setNegativeButton(getResources().getString(R.string.key_cancel), (dialog, which) -> dialog.dismiss()).show();
    }
}

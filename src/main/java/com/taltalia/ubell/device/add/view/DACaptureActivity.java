/*
 * QR scanner screen built on a CaptureActivity base; what it does with decoded text depends on the
 * scan_mode extra read in onCreate. Modes 1 and 2 parse the text with
 * DeviceManager.parseDeviceUrl. Device info opens the next screen (product introduction for mode
 * 1, device bind for mode 2) and carries the info with bind type 1. Share info is handed to
 * ClipboardShareHelper and the scanner closes. Any other mode, including the default 0, returns
 * the raw text to the caller as the "result" extra, and empty or unparseable scans restart the
 * preview so scanning continues.
 */
package com.taltalia.ubell.device.add.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.fermax.wibox.R;
import com.google.zxing.client.android.CaptureActivity;
import com.google.zxing.client.android.ScannerConfig;
import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.qvlib.util.QvToastUtil;
import com.taltalia.ubell.device.add.bean.DeviceAddInfo;
import com.taltalia.ubell.main.view.MainTabActivity;
import com.taltalia.ubell.publico.account.ClipboardShareHelper;
import com.taltalia.ubell.publico.account.DeviceManager;
import com.taltalia.ubell.publico.entity.DeviceShareInfo;
import com.taltalia.ubell.publico.util.FontUtil;
import com.taltalia.ubell.publico.widget.InputDialog;

public class DACaptureActivity extends CaptureActivity {

    private Unbinder unbinder;
    private int scanMode;

    static {
        ScannerConfig.IS_VIBRATE = true;    // 设置扫描后是否震动
        ScannerConfig.IS_PLAY_BEEP = true;  // 设置是否扫描后发声
    }


    @Override
    protected void attachBaseContext(Context newBase) {
        // attachBaseContext runs before onCreate and fixes the activity's base context, so the
        // wrapped context has to be handed to super here.
        Context context = FontUtil.wrapContext(newBase);
        super.attachBaseContext(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The Unbinder is kept so onDestroy can release the click bindings.
        unbinder = ButterKnife.bind(this);
        // A missing extra gives 0, the raw-result mode; DADeviceBindActivity launches the scanner
        // without the extra and receives the text in onActivityResult.
        scanMode = getIntent().getIntExtra("scan_mode", 0);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_da_capture;
    }

    @Override
    protected int getPreviewViewId() {
        return R.id.preview_view;
    }

    @Override
    protected int getViewfinderViewId() {
        return R.id.viewfinder_view;
    }

    @Override
    protected void onDecode(String result) {
        LogUtil.i("onDecode: " + result);
        // An empty decode shows a failure toast and restarts the preview after 1000 ms, keeping
        // the screen open.
        if (result.equals("")) {   // 分析返回结果。
            QvToastUtil.showS(R.string.key_scan_fail);
            restartPreviewAfterDelay(1000L);
        } else {
            switch (scanMode) {
                // Mode 1 comes from DAAddTypeActivity; a parse failure here shows a dialog, and
                // the preview restarts only when that dialog closes.
                case 1:
                    DeviceManager.parseDeviceUrl(result, new DeviceManager.ShareParseCallback() {
                        @Override
                        public void onDeviceInfo(DeviceAddInfo info) {
                            startActivityWithInfo(DANewProduceIntroduceActivity.class, info);
                        }

                        @Override
                        public void onShareInfo(DeviceShareInfo info) {
                            ClipboardShareHelper.getInstance().handleShareInfo(DACaptureActivity.this, info);
                            finish();
                        }

                        @Override
                        public void onFailure() {
                            showQrError();
                        }
                    });
                    break;
                // Mode 2 handles failure differently from mode 1: there is no dialog, only a toast
                // and a restart after 1 s.
                case 2:
                    DeviceManager.parseDeviceUrl(result, new DeviceManager.ShareParseCallback() {
                        @Override
                        public void onDeviceInfo(DeviceAddInfo info) {
                            startActivityWithInfo(DADeviceBindActivity.class, info);
                        }

                        @Override
                        public void onShareInfo(DeviceShareInfo info) {
                            ClipboardShareHelper.getInstance().handleShareInfo(DACaptureActivity.this, info);
                            finish();
                        }

                        @Override
                        public void onFailure() {
                            QvToastUtil.showS(R.string.key_scan_fail);
                            restartPreviewAfterDelay(1000L);
                        }
                    });
                    break;
                default:
                    // The text goes back under the key "result", which DADeviceBindActivity reads;
                    // finishing delivers RESULT_OK to the caller.
                    Intent resultIntent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putString("result", result);
                    resultIntent.putExtras(bundle);
                    this.setResult(RESULT_OK, resultIntent);
                    this.finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The check skips Unbinder.EMPTY, which Butter Knife returns when no binding exists, and
        // nulling the field stops a second unbind, which would throw.
        if (unbinder != null && unbinder != Unbinder.EMPTY) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @OnClick({R.id.iv_back, R.id.iv_close, R.id.btn_cancel_scan})
    public void onViewClicked(View view) {
        // Back and cancel simply finish. Close first opens the main tab screen and then finishes,
        // so the user lands there rather than on the previous screen.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_close:
                Intent intent = new Intent(this, MainTabActivity.class);
                startActivity(intent);
                finish();
                break;
            case R.id.btn_cancel_scan:
                finish();
                break;
        }
    }

    /**
     * Confirm and cancel both restart the preview with no delay, so scanning resumes however the
     * dialog is closed.
     */
    private void showQrError() {
        InputDialog dialog = new InputDialog(this);
        dialog.setTitleText(getString(R.string.key_add_device_qr_error));
        dialog.setMessage(getString(R.string.key_add_device_qr_error_prompt));
        dialog.setConfirmButton(getString(R.string.key_confirm), (InputDialog.OnConfirmListener) () -> {
            dialog.dismiss();
            restartPreviewAfterDelay(0);
        });
        dialog.setOnCancelListener(di -> restartPreviewAfterDelay(0));
        dialog.show();
    }

    /**
     * Both extras are read by DADeviceBindActivity: "device_add_info" fills its form, and bind
     * type 1 puts it in online-bind mode with the password visible. finish removes the scanner
     * from the back stack.
     */
    protected void startActivityWithInfo(Class<?> activityClass, DeviceAddInfo info) {
        Intent intent = new Intent(this, activityClass);
        intent.putExtra("device_add_info", info);
        intent.putExtra("intent_device_bind_type", 1);
        startActivity(intent);
        finish();
    }

}

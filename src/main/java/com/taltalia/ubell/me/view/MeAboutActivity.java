/*
 * Shows the About screen. The presenter is asked for version data, and the screen shows it as
 * "name (type)". The privacy button reads an HTML conditions file from assets, chosen by AppUtil,
 * and shows it in a dialog that only its confirm button closes. onResume reloads that text if the
 * chosen file has changed since it was loaded. A tap counter spread across the icon, version and
 * app name opens a test screen.
 */
package com.taltalia.ubell.me.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.about.contract.AboutPresenter;
import app.about.contract.AboutView;
import app.about.model.AboutModelImpl;
import app.about.presenter.AboutPresenterImpl;

import butterknife.BindView;
import butterknife.OnClick;

import com.fermax.wibox.R;
import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.ubell.publico.base.TitlebarBaseActivity;
import com.taltalia.ubell.publico.util.AppUtil;
import com.taltalia.ubell.publico.widget.ConditionsDialog;
import com.taltalia.ubell.test.view.TestInfoActivity;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class MeAboutActivity extends TitlebarBaseActivity<AboutPresenter> implements AboutView {
    @BindView(R.id.tv_version_about)
    TextView tvVersionAbout;
    private String channelName;
    private String versionName;
    private int clickCount;

    /**
     * Reads the whole asset "conditions/<channelName>" into a buffer sized from available(), using
     * one read, and decodes it as UTF-8. ret is the number of bytes read and is only logged. It
     * returns null on IOException. It also records channelName so onResume can tell when the
     * chosen file changes.
     */
    private String loadPolicyText() {
        channelName = AppUtil.getConditionsFileName(this);
        try (InputStream inStream = this.getAssets().open("conditions/" + channelName)) {
            int lenght = inStream.available();
            byte[] buffer = new byte[lenght];
            int ret = inStream.read(buffer);
            LogUtil.i("ret = " + ret);
            return new String(buffer, StandardCharsets.UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    private ConditionsDialog policyDialog;

    private void showPolicyDialog() {
        String text = loadPolicyText();
        // If the asset cannot be read, no dialog is shown and any earlier policyDialog is kept.
        if (text == null) return;
        policyDialog = new ConditionsDialog(this);
        policyDialog.setMessageHtml(text);
        policyDialog.setConfirmListener((ConditionsDialog.OnConfirmListener) () -> {
            policyDialog.dismiss();
        });
        policyDialog.setOneButtonMode(1);
        // With both kinds of cancel turned off, only the confirm button, which dismisses, closes
        // the dialog.
        policyDialog.setCanceledOnTouchOutside(false);
        policyDialog.setCancelable(false);
        policyDialog.show();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        initTitleWithBack(getString(R.string.key_about));
    }

    @Override
    public void processLogic() {
        getP().loadVersion();
    }

    @Override
    public AboutPresenter createPresenter() {
        return new AboutPresenterImpl(new AboutModelImpl(), this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_me_about;
    }

    @Override
    public void setListener() {
    }

    @Override
    public void showVersionType(int type) {
        // This relies on showVersionName having stored the name first; otherwise the text reads
        // "null (12)" for type 12. With "1.0.3" and 12 it shows "1.0.3 (12)".
        tvVersionAbout.setText(versionName + " (" + type + ")");
    }

    @Override
    public void showVersionName(String versionName) {
        this.versionName = versionName;
    }

    @OnClick({R.id.tv_version_about, R.id.iv_icon, R.id.tv_app_name, R.id.bt_privacy_policy})
    public void onClick(View view) {
        // The counter starts at 0. Each icon tap subtracts 1, each version tap multiplies by 3,
        // and an app-name tap opens the screen at -18 and then resets. For example, icon, icon
        // gives -2, then version, version gives -6 and then -18, and then the app name opens it. A
        // version tap at 0 leaves 0, and the privacy button leaves the count as it is.
        switch (view.getId()) {
            case R.id.tv_version_about:
                clickCount *= 3;
                break;
            case R.id.iv_icon:
                clickCount--;
                break;
            case R.id.tv_app_name:
                /* a tap sequence on icon and version ending here opens the test screen */
                if (clickCount == -18) startActivity(TestInfoActivity.class);
                clickCount = 0;
                break;
            case R.id.bt_privacy_policy:
                showPolicyDialog();
                break;
            default:
                clickCount = 0;
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Nothing is reloaded until the policy dialog has been created at least once; channelName
        // can be set while policyDialog is still null if the first read failed.
        if (TextUtils.isEmpty(channelName) || policyDialog == null) return;

        // If AppUtil now picks a different file, the text is read again and swapped into the
        // existing dialog; an empty or failed read keeps the old text. loadPolicyText also stores
        // the new name.
        if (!channelName.equals(AppUtil.getConditionsFileName(mContext))) {
            String html = loadPolicyText();
            if (!TextUtils.isEmpty(html)) policyDialog.setMessageHtml(html);
        }
    }
}

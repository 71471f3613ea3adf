/*
 * Reads the share from the "device_share_info" extra, shows its uid and expiry time, and offers a
 * device name filled from the share's name or its uid. Confirming sends the share and name to
 * ClipboardShareHelper.acceptShare. On success it opens MainTabActivity and finishes; failures
 * show a message.
 */
package com.taltalia.ubell.share.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.fermax.wibox.R;
import com.taltalia.publico.utils.EmitterUtils;
import com.taltalia.ubell.main.view.MainTabActivity;
import com.taltalia.ubell.publico.account.ClipboardShareHelper;
import com.taltalia.ubell.publico.base.TitlebarBaseActivity;
import com.taltalia.ubell.publico.entity.DeviceShareInfo;
import com.taltalia.ubell.publico.util.ErrorMessageFormatter;
import com.velvelix.mvpart.mvp.IPresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

/** Accepts a device shared with the phone (the share read from a link, QR code or the clipboard). */
public class ShareBindActivity extends TitlebarBaseActivity<IPresenter> {
    private final CompositeDisposable disposables = new CompositeDisposable();
    private DeviceShareInfo shareInfo;
    private EditText etDeviceName;

    @Override
    public int getLayoutId() {
        return R.layout.share_bind_activity;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        initTitleWithBack(getString(R.string.key_share_accept));
        // initView reads this extra's fields straight away, so the activity must be started with
        // it.
        shareInfo = getIntent().getParcelableExtra("device_share_info");
        etDeviceName = findViewById(R.id.et_device_name);
        ((TextView) findViewById(R.id.tv_uid)).setText(shareInfo.getUid());
        ((TextView) findViewById(R.id.tv_expire_time)).setText(shareInfo.getExpireTime());
        // An empty share name falls back to the uid.
        etDeviceName.setText(TextUtils.isEmpty(shareInfo.getName()) ? shareInfo.getUid() : shareInfo.getName());
        findViewById(R.id.bt_confirm).setOnClickListener(v -> acceptShare());
    }

    private void acceptShare() {
        String name = etDeviceName.getText().toString();
        // An empty name is refused before any request is sent.
        if (TextUtils.isEmpty(name)) {
            showMessage(R.string.key_device_name_empty_hint);
            return;
        }
        showLoading();
        // Results are observed on the main thread because the callbacks touch views. The
        // subscription is kept so that onDestroy can cancel it.
        disposables.add(ClipboardShareHelper.getInstance().acceptShare(shareInfo, name)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    hideLoading();
                    showMessage(R.string.key_config_success);
                    startActivity(MainTabActivity.class);
                    finish();
                }, e -> {
                    hideLoading();
                    // ExtError failures get a formatted message; all other errors show the generic
                    // failure text.
                    if (e instanceof EmitterUtils.ExtError) {
                        showMessage(ErrorMessageFormatter.format(this, (EmitterUtils.ExtError) e));
                    } else {
                        showMessage(R.string.key_config_fail);
                    }
                }));
    }

    @Override
    public IPresenter createPresenter() {
        // There is no presenter; the activity does the work itself.
        return null;
    }

    @Override
    protected void onDestroy() {
        // Disposes a pending accept so its callbacks do not run after the activity is gone.
        disposables.clear();
        super.onDestroy();
    }
}

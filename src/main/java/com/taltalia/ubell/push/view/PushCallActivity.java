/*
 * Incoming call screen for a pushed alarm. It wakes the screen, shows over the lock screen, reads
 * the AlarmMessageInfo from its Intent and hands save, accept and refuse requests to an
 * AlarmPresenter built on AlarmModelImpl. The presenter answers through the AlarmView methods,
 * which show the device, open PreviewActivity with the same message once the call is accepted, or
 * close the page. A call is handled only when AppState.autoLogin is set; otherwise the screen
 * redirects to MainTabActivity.
 */
package com.taltalia.ubell.push.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import app.alarm.contract.AlarmPresenter;
import app.alarm.contract.AlarmView;
import app.alarm.model.AlarmModelImpl;
import app.alarm.presenter.AlarmPresenterImpl;

import butterknife.BindView;
import butterknife.OnClick;

import com.fermax.wibox.R;
import com.taltalia.ubell.main.view.MainTabActivity;
import com.taltalia.ubell.publico.base.BaseActivity;
import com.taltalia.ubell.publico.common.AppState;
import com.taltalia.ubell.push.entity.AlarmMessageInfo;
import com.taltalia.ubell.video.view.PreviewActivity;

/**
 * 推送来电界面
 */
public class PushCallActivity extends BaseActivity<AlarmPresenter> implements AlarmView{

    @BindView(R.id.tv_device_name)
    TextView tvDeviceName;
    @BindView(R.id.iv_refuse)
    ImageView ivRefuse;
    @BindView(R.id.iv_accept)
    ImageView ivAccept;

    private AlarmMessageInfo alarmMessageInfo;
    private boolean inBackground;//是否已跳转后台

    @Override
    public AlarmPresenter createPresenter() {
        return new AlarmPresenterImpl(new AlarmModelImpl(), this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_push_call;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // 在Activity中手动设置Window偏好
        Window window = getWindow();
        // onDestroy clears these same three flags.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | //屏幕保持亮起
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED     | //窗口显示在锁屏之上
                WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);        //在窗口显示时自动将屏幕点亮
    }

    @Override
    public void processLogic() {
        super.processLogic();
        // autoLogin is read and cleared in one step, so only the first processLogic after it is
        // set handles a call, and any later run goes to the else branch.
        if (AppState.autoLogin) {
            AppState.autoLogin = false;
            alarmMessageInfo = getIntent().getParcelableExtra(AlarmMessageInfo.NAME);
            inBackground = getIntent().getBooleanExtra("intent_in_background", false);
            // With no message there is nothing to save or answer, so the call is refused straight
            // away.
            if (alarmMessageInfo == null) {
                getP().refuseCall();
                return;
            }
            getP().saveAlarm(alarmMessageInfo);
        } else {
            finish();
            startActivity(new Intent(this, MainTabActivity.class));
        }
    }

    @Override
    public void showCameraInfo(String cid, int channel) {
        // Shows the cid as the device name; channel is ignored.
        tvDeviceName.setText(cid);
    }

    @Override
    public void showCallEnded() {
        showMessage(R.string.key_call_accept);
    }

    @Override
    public void showCallAccepted() {
        // Passes the same message on under NAME, then finishes so the call screen does not stay
        // behind the preview.
        Intent intent = new Intent(this, PreviewActivity.class);
        intent.putExtra(AlarmMessageInfo.NAME, alarmMessageInfo);
        startActivity(intent);
        finish();
    }

    @Override
    public void finishPage() {
        // If the call arrived while the app was in the background, the task is moved back before
        // finishing, so the user is not left on another screen of the app.
        if (inBackground){
            moveTaskToBack(true);
            finish();
        }else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Back is treated as a refusal rather than a plain close.
        getP().refuseCall();
    }

    @OnClick({R.id.iv_refuse, R.id.iv_accept})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_refuse:
                // pushEnabled is set before refusing only while needRefresh is on.
                if (AppState.needRefresh){
                    AppState.pushEnabled = true;
                }
                getP().refuseCall();
                break;
            case R.id.iv_accept:
                getP().acceptCall();
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON |
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        // needRefresh is reset on every destroy, so it only affects a refuse tapped during this
        // screen's lifetime.
        AppState.needRefresh = false;
    }
}

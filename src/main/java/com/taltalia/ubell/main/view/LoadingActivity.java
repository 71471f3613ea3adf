package com.taltalia.ubell.main.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import app.media.contract.FileListModel;
import app.media.contract.NavigationView;
import app.presenter.SplashPresenter;

import com.fermax.wibox.R;
import com.velvelix.mvpart.mvp.BaseModel;
import com.taltalia.ubell.publico.account.SdkInitializer;
import com.taltalia.ubell.publico.base.BaseActivity;
import com.taltalia.ubell.push.entity.AlarmMessageInfo;
import com.taltalia.ubell.push.view.PushCallActivity;

/**
 * The launcher: starts the SDK (BaseActivity) and goes on to the guide or the main tabs once the login has a
 * result; a call from a push (alarm_message_info) goes on to the call screen with the push's extras.
 */
public class LoadingActivity extends BaseActivity<SplashPresenter> implements NavigationView {

    private static class StartupModel extends BaseModel implements FileListModel {
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_loading;
    }

    @Override
    public SplashPresenter createPresenter() {
        return new SplashPresenter(new StartupModel(), this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        if (getIntent().getBooleanExtra("intent_in_lock", false)) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                    | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        }
    }

    @Override
    public void processLogic() {
        SdkInitializer.getInstance().setStartupPresenter(getP());
        getP().start();
    }

    @Override
    public void navigateTo(Class<?> cls) {
        // PushCallActivity reads alarm_message_info and intent_in_background (and goes on to the main tabs itself
        // when the call is no longer pending)
        boolean call = getIntent().getParcelableExtra(AlarmMessageInfo.NAME) != null;
        Intent intent = new Intent(this, call ? PushCallActivity.class : cls);
        intent.putExtras(getIntent());
        startActivity(intent);
        finish();
    }
}

package com.taltalia.ubell.publico.account;

import android.content.Context;
import android.text.TextUtils;

import app.media.contract.FileListPresenter;

import com.taltalia.core.QvAlarmCore;
import com.taltalia.core.QvCore;
import com.taltalia.core.QvUserAuthCore;
import com.taltalia.p2pv1.QvP2PClientV1;
import com.taltalia.publico.common.SDKVariates;
import com.taltalia.publico.utils.DataUtils;
import com.taltalia.qvlib.base.QvBaseApp;
import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.qvplayer.jni.QvJniApi;
import com.taltalia.ubell.publico.common.AppState;
import com.taltalia.ubell.publico.entity.AppInfo;
import com.taltalia.ubell.publico.entity.UserInfo;
import com.taltalia.ubell.publico.util.AppConfig;
import com.taltalia.ubell.publico.util.AppUtil;

import java.io.File;

/**
 * Starts the SDK once per process (service address, P2P client, down channel, alarm client) and logs in the
 * account that the device free register saved; the login result lets the start screen go on.
 */
public class SdkInitializer {
    /** The app id this app gives the cloud (the same id App gives the version service). */
    private static final int APP_ID = 2021;
    /** The client type of an Android phone. */
    private static final int CLIENT_TYPE = 1;
    /** No OEM key ships with this app. */
    private static final String OEM_KEY = "";

    private boolean initialized;
    private boolean loginFinished;
    private FileListPresenter startupPresenter;

    private static class SingletonHolder {
        private static final SdkInitializer instance = new SdkInitializer();
    }

    public static SdkInitializer getInstance() {
        return SingletonHolder.instance;
    }

    public void init() {
        if (initialized) {
            return;
        }
        initialized = true;
        Context context = QvBaseApp.getInstance();
        AppConfig config = AppConfig.getDefaultInstance();
        // the service address is the setting the debug page's "Switch Service" writes (host, port)
        String port = config.getAppCode();
        QvCore.getInstance().initParams(context, config.getApiKey(), TextUtils.isEmpty(port) ? 0 : Integer.parseInt(port),
                OEM_KEY, APP_ID, mediaPath(context, "album"), mediaPath(context, "video"), mediaPath(context, "thumbnail"));
        SDKVariates.setP2PManager(QvP2PClientV1.getInstance());
        QvAlarmCore.getInstance().initParams(config.getAppToken(), CLIENT_TYPE, DataUtils.getUniqueId(context),
                AppUtil.getLanguageName());
        // creates and inits the P2P client, then the down channel; the debug page's P2P settings take effect here
        QvCore.getInstance().setP2pTestTimeout(config.getAdptt());
        QvCore.getInstance().start();
        QvJniApi.SetUdpTransConn(config.isAdffEnabled());
        login();
    }

    private static String mediaPath(Context context, String name) {
        File dir = new File(context.getFilesDir(), name);
        dir.mkdirs();
        return dir.getAbsolutePath() + File.separator;
    }

    private void login() {
        AppInfo appInfo = AppInfo.getInstance();
        if (TextUtils.isEmpty(appInfo.getUsername())) {
            LogUtil.i("no account registered yet");
            onLoginResult(false);
            return;
        }
        UserInfo account = new UserInfo();
        account.setName(appInfo.getUsername());
        account.setPassword(appInfo.getPassword());
        QvUserAuthCore.getInstance().userLogin(account.toQvUser(), new LoginResultCallback(this, account));
    }

    void onLoginResult(boolean success) {
        LogUtil.i("login result: " + success);
        AppState.isLoggedIn = success;
        loginFinished = true;
        if (startupPresenter != null) {
            startupPresenter.setEditMode(true);
        }
    }

    /** The start screen's presenter goes on once the login has a result. */
    public void setStartupPresenter(FileListPresenter presenter) {
        startupPresenter = presenter;
        if (loginFinished) {
            presenter.setEditMode(true);
        }
    }

    public boolean isP2pConnected() {
        return SDKVariates.getP2PManager().isConnectUst();
    }

    public void reconnectP2p() {
        QvCore.getInstance().resetConnect();
    }
}

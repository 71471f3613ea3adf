/*
 * Sets up the whole application process and listens for app-wide events. onCreate sets debug
 * flags, then sets up the SDK, the logging bridge, toasts, the Wi-Fi helper, the DBFlow database
 * and the clipboard helper, registers with EventBus, starts a task sync, and sets up push, the
 * default font and the version manager. A static counter of started activities tells when the app
 * comes to the foreground. At that point, if the filter allows it, the P2P link is reconnected and
 * a network-change event is posted. EventBus subscribers sync tasks, handle alarm pushes and show
 * toasts.
 */
package com.taltalia.ubell.publico;

import android.app.Activity;
import android.content.Context;

import app.feature.module.device.task.AppTaskSyncer;
import app.push.PushHelper;
import app.multidex.MultiDexInstaller;

import com.fermax.wibox.R;
import com.taltalia.core.QvCore;
import com.taltalia.publico.common.SDKConfig;
import com.taltalia.publico.utils.LogUtil;
import com.taltalia.qvlib.QvLibCore;
import com.taltalia.qvlib.base.QvBaseApp;
import com.taltalia.qvlib.helper.QvAppReportHelper;
import com.taltalia.qvlib.util.QvClickFilter;
import com.taltalia.qvlib.util.QvEncryptKeyStoreUtil;
import com.taltalia.qvlib.util.QvPermissionUtils;
import com.taltalia.qvlib.util.QvRxJavaUtils;
import com.taltalia.qvlib.util.QvToastUtil;
import com.taltalia.qvlib.util.QvWifiUtil;
import com.taltalia.ubell.publico.account.ClipboardShareHelper;
import com.taltalia.ubell.publico.account.SdkInitializer;
import com.taltalia.ubell.publico.common.AppState;
import com.taltalia.ubell.publico.common.DeviceCache;
import com.taltalia.ubell.publico.db.DbOpenHelper;
import com.taltalia.ubell.publico.db.DbQueryUtils;
import com.taltalia.ubell.publico.entity.AppInfo;
import com.taltalia.ubell.publico.entity.eventBus.MessageAppTaskAddEvent;
import com.taltalia.ubell.publico.entity.eventBus.MessageNetworkChange;
import com.taltalia.ubell.publico.entity.eventBus.MessageToast;
import com.taltalia.ubell.publico.util.AppConfig;
import com.taltalia.ubell.publico.util.FontUtil;
import com.taltalia.ubell.publico.util.ToastUtil;
import com.taltalia.ubell.publico.i.VersionManager;
import com.taltalia.ubell.push.entity.AlarmMessageInfo;
import com.raizlabs.android.dbflow.config.DatabaseConfig;
import com.raizlabs.android.dbflow.config.FlowConfig;
import com.raizlabs.android.dbflow.config.FlowManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class App extends QvBaseApp {
    /**
     * The same filter is called at the end of onCreate, when the last activity stops, and when the
     * first one starts again; only the call made at start decides anything, with a false result
     * triggering the reconnect.
     */
    private QvClickFilter clickFilter = new QvClickFilter(300000L);
    /**
     * This counts activities between their start and stop callbacks. For example, A starts (1), B
     * starts (2) and A stops (1), so moving between screens never reaches 0 or triggers a new
     * foreground event.
     */
    private static int startedCount;

    /**
     * Registers DbQueryUtils as the DBFlow database and uses the DbOpenHelper constructor to
     * create its open helper; this must run before any DBFlow query is made.
     */
    private void initDatabase() {
        FlowManager.init(FlowConfig.builder(this)
                .addDatabaseConfig(new DatabaseConfig.Builder(DbQueryUtils.class).openHelper(DbOpenHelper::new).build())
                .build());
    }

    private void initSdk() {
        QvEncryptKeyStoreUtil.initKeyStore();
        QvLibCore.getInstance().init("com.fermax.wibox");
        // The lambda is run by the report helper whenever it builds its header, so the username,
        // server key and push mode are read at that moment rather than at startup.
        QvAppReportHelper.getInstance().initLogUtil(
                AppConfig.getDefaultInstance().isAdmEnabled(),
                () -> {
                    String packageApp = "\n" + "App application id: com.fermax.wibox";
                    String versionCode = "\n" + "App Version Code: " + 12;
                    String username = "\n" + "账号信息 " + AppInfo.getInstance().getUsername();
                    String dnsUrl = "\n" + "当前连接的服务器 " + AppConfig.getDefaultInstance().getApiKey();
                    String apmMode = "\n" + "当前的推送模式 " + AppConfig.getDefaultInstance().getApmMode();
                    // The build time is formatted from a fixed millisecond timestamp, so it does
                    // not change between runs.
                    return "编译时间 " + new SimpleDateFormat("yyyy-MM-dd_HH:mm:ss", Locale.CHINA).format(new Date(1637227089564L)) + packageApp + versionCode + username + dnsUrl + apmMode;
                }
        );

        // Sends the SDK's LogUtil output to the qvlib LogUtil. The wtf forms log at warn level,
        // and the Throwable forms append throwable.toString() directly after the message, with no
        // stack trace.
        LogUtil.customLogger = new LogUtil.CustomLogger() {
            @Override
            public void d(String tag, String msg) {
                com.taltalia.qvlib.util.LogUtil.d(tag, msg);
            }

            @Override
            public void e(String tag, String msg) {
                com.taltalia.qvlib.util.LogUtil.e(tag, msg);
            }

            @Override
            public void i(String tag, String msg) {
                com.taltalia.qvlib.util.LogUtil.i(tag, msg);
            }

            @Override
            public void v(String tag, String msg) {
                com.taltalia.qvlib.util.LogUtil.v(tag, msg);
            }

            @Override
            public void w(String tag, String msg) {
                com.taltalia.qvlib.util.LogUtil.w(tag, msg);
            }

            @Override
            public void wtf(String tag, String msg) {
                com.taltalia.qvlib.util.LogUtil.w(tag, msg);
            }

            @Override
            public void d(String tag, String msg, Throwable throwable) {
                com.taltalia.qvlib.util.LogUtil.d(tag, msg + throwable.toString());
            }

            @Override
            public void e(String tag, String msg, Throwable throwable) {
                com.taltalia.qvlib.util.LogUtil.e(tag, msg + throwable.toString());
            }

            @Override
            public void i(String tag, String msg, Throwable throwable) {
                com.taltalia.qvlib.util.LogUtil.i(tag, msg + throwable.toString());
            }

            @Override
            public void v(String tag, String msg, Throwable throwable) {
                com.taltalia.qvlib.util.LogUtil.v(tag, msg + throwable.toString());
            }

            @Override
            public void w(String tag, String msg, Throwable throwable) {
                com.taltalia.qvlib.util.LogUtil.w(tag, msg + throwable.toString());
            }

            @Override
            public void wtf(String tag, String msg, Throwable throwable) {
                com.taltalia.qvlib.util.LogUtil.w(tag, msg + throwable.toString());
            }

            @Override
            public void w(String tag, Throwable throwable) {
                com.taltalia.qvlib.util.LogUtil.w(tag, throwable.toString());
            }

            @Override
            public void wtf(String tag, Throwable throwable) {
                com.taltalia.qvlib.util.LogUtil.w(tag, throwable.toString());
            }
        };

        // Gives the permission helper the string resources it uses when a permission request
        // fails.
        QvPermissionUtils.init(
                R.string.key_permission_title_permission_fail,
                R.string.key_permission_message_permission_fail,
                R.string.key_permission_resume,
                R.string.key_cancel,
                R.string.key_setting
        );
    }

    @Override
    protected void attachBaseContext(Context base) {
        // MultiDex is installed right after the base context is attached, before onCreate or any
        // class from a secondary dex file is loaded.
        super.attachBaseContext(base);
        MultiDexInstaller.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The SDK flags are set before initSdk and the other setup calls so that code run later in
        // onCreate sees them.
        SDKConfig.DEBUG_HTTP = true;
        SDKConfig.DEV_MODE = true;
        // debugFlag comes from AppConfig and is passed on to VersionManager later in onCreate.
        AppState.debugFlag = AppConfig.getDefaultInstance().isAdmEnabled();
        QvCore.getInstance().setLogShown(true);

        initSdk();
        QvToastUtil.init(this);

        SDKConfig.isAccountLogin = false;

        QvWifiUtil.getInstance().init(this);

        initDatabase();
        ClipboardShareHelper.getInstance().init(this);

        DeviceCache.refreshDynamicPassword();

        // Registering makes the @Subscribe methods below receive events posted anywhere in the
        // process.
        EventBus.getDefault().register(this);
        // The task sync is started without handlers, and its result is not used here.
        AppTaskSyncer.syncTasks().subscribe();

        PushHelper.initPush(this);
        FontUtil.setDefaultFont(false, this, "fonts/alger.ttf");
        VersionManager.getInstance().setDebugEnabled(AppState.debugFlag);
        // the version server: the settings version.host and version.port, else the app's own server
        VersionManager.getInstance().init(this, System.getProperty("version.host", getString(R.string.version_server_host)),
                Integer.getInteger("version.port", 1443), 2021, String.valueOf(12));
        // The result of this call is ignored.
        clickFilter.filter();
    }

    @Override
    protected void onActivityStarted(Activity activity) {
        // A count of 1 after the increment means no activity was started before, so the app has
        // just come to the foreground; any other value returns at once.
        int currentCount = ++startedCount;
        if (currentCount != 1) {
            return;
        }
        if (!clickFilter.filter()) {
            SdkInitializer.getInstance().reconnectP2p();
            // The network-change event is posted through QvRxJavaUtils.Wait after the P2P
            // reconnect request, not right away.
            QvRxJavaUtils.Wait(1, () -> {
                EventBus.getDefault().post(new MessageNetworkChange(true));
            });
        }
    }

    @Override
    protected void onActivityStopped(Activity activity) {
        // A count of 0 means the last started activity has stopped, so the app has gone to the
        // background.
        int currentCount = --startedCount;
        if (currentCount == 0) {
            clickFilter.filter();
        }
    }

    /**
     * BACKGROUND mode keeps this off the main thread, and each task-add event starts a new sync.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onMessageAppTaskReceive(MessageAppTaskAddEvent event) {
        com.taltalia.qvlib.util.LogUtil.i("onMessageAppTaskReceive");
        AppTaskSyncer.syncTasks().subscribe();
    }

    /**
     * MAIN mode delivers alarm messages on the main thread, and PushHelper receives the
     * Application as its context.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageReceive(AlarmMessageInfo messageInfo) {
        com.taltalia.qvlib.util.LogUtil.i("onMessageReceive");
        PushHelper.handlePush(messageInfo, this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageToast(MessageToast messageToast) {
        com.taltalia.qvlib.util.LogUtil.i("onMessageToast: " + messageToast);
        // Toasts posted from any thread are shown on the main thread, because this subscriber uses
        // MAIN mode.
        ToastUtil.showToast(messageToast.getInfo());
    }
}

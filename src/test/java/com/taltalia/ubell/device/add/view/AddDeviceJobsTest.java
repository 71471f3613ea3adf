/*
 * Tests each way of adding a device, end to end under Robolectric: scanning an online device's QR
 * code, picking it from the LAN search list, typing uid and password after one wrong password,
 * handing over the network at the device's access point, and playing it as a sound wave. A final
 * test checks that an offline device is refused. Each test gets its own device uid, while the
 * cloud and the SDK singletons are shared. Screens are chained with next, which requires the exact
 * next activity, and each successful path ends in bindNewDevice.
 */
package com.taltalia.ubell.device.add.view;

import static com.taltalia.ubell.ProgramStart.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fermax.wibox.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.taltalia.core.QvUserAuthCore;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.qvweb.userauth.DownChannelManager;
import com.taltalia.qvweb.userauth.QvLocationManager;
import com.taltalia.ubell.device.add.bean.StringHolder;
import com.taltalia.ubell.main.view.MainTabActivity;
import com.taltalia.ubell.publico.account.SdkInitializer;
import com.taltalia.ubell.publico.common.DeviceCache;
import com.taltalia.ubell.publico.util.AppConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import standin.StandIn;
import standin.cloud.StandInCloud;
import standin.device.StandInDevice;

/**
 * Adding a device, from the add screen the device tab opens (DAAddTypeActivity), by its QR code, its UID
 * and password, the LAN search list, its access point and the sound wave; each ends with the stand-in device bound in
 * the stand-in cloud and on the phone's device list.
 */
@RunWith(RobolectricTestRunner.class)
public class AddDeviceJobsTest {
    private static final String PASSWORD = "123456";
    /**
     * Static so the count survives JUnit's new instance for each test; it makes the uids
     * STANDIN0001, STANDIN0002, and so on.
     */
    private static int tests;
    /** A device of its own for each test: the cloud (started once) and the SDK's singletons last from test to test. */
    private String uid;

    @Before
    public void start() throws Exception {
        // Android log output goes to stdout, so a failing run shows the app's logs.
        ShadowLog.stream = System.out;
        StandInCloud.start();
        uid = "STANDIN000" + ++tests;
        StandInDevice.start(uid, PASSWORD);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Robolectric then refuses to start any activity not declared in the manifest.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        SdkInitializer.getInstance().init();
        // Looks up the account service for region 0, then waits up to 30 seconds for the down
        // channel to be initialised before any screen opens.
        QvLocationManager.getInstance().researchCurrentService(0);
        waitFor(() -> DownChannelManager.getInstance().isInit(), 30);
    }

    @After
    public void stop() {
        // Only the device is stopped; the cloud and the SDK keep running into the next test.
        StandInDevice.stop();
    }


    /** Starts the screen the program asks for next (waiting up to the seconds); fails if it is another. */
    private static <T extends Activity> T next(Class<T> screen, int seconds) throws InterruptedException {
        // A one-slot array lets the lambda keep the intent it polled, since a lambda can only
        // capture effectively final locals.
        Intent[] started = new Intent[1];
        // Each poll takes an intent off Robolectric's queue of started activities, so the first
        // one queued is the one checked.
        waitFor(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null,
                seconds);
        Intent intent = started[0];
        // Fails with the intent and the latest toast when nothing started in time or another
        // screen did; the intent, extras included, goes on to the built activity.
        assertTrue(intent + ", last message: " + ShadowToast.getTextOfLatestToast(),
                intent != null && screen.getName().equals(intent.getComponent().getClassName()));
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static void tap(Activity screen, int id) {
        screen.findViewById(id).performClick();
        // Runs every task now due on the main thread, so the click's effects are in place when
        // this returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The add screen, as the device tab opens it. */
    private static DAAddTypeActivity openAddScreen() throws InterruptedException {
        // StartTest builds MainTabActivity without this setting and gets the conditions dialog;
        // here the conditions are set as accepted first.
        AppConfig.getDefaultInstance().setConditions(true);
        tap(Robolectric.buildActivity(MainTabActivity.class).setup().get(), R.id.iv_add_device);
        return next(DAAddTypeActivity.class, 5);
    }

    /** The choice of a device already online, from the add screen. */
    private static DAOnlineTypeChooseActivity openOnlineChoice() throws InterruptedException {
        // bt_add_online on the add screen opens the online choice; in scanDeviceCode the same id
        // on that screen then opens the camera.
        tap(openAddScreen(), R.id.bt_add_online);
        return next(DAOnlineTypeChooseActivity.class, 1);
    }

    /** Scans the device's QR code (uid and password) on the screen of an online device. */
    private DADeviceBindActivity scanDeviceCode() throws InterruptedException {
        tap(openOnlineChoice(), R.id.bt_add_online);
        scan(next(DACaptureActivity.class, 5));
        return next(DADeviceBindActivity.class, 1);
    }

    /** The camera decodes the QR code on the device: its uid and password. */
    private void scan(DACaptureActivity capture) {
        // Only the uid and authCode query parameters come from this test; the text is handed to
        // handleDecode as a decoded QR_CODE result.
        capture.handleDecode(new Result("https://wibox.example/add?uid=" + uid + "&authCode=" + PASSWORD, null, null,
                BarcodeFormat.QR_CODE));
    }

    private void assertBoundAndListed() throws InterruptedException {
        AtomicReference<Object> listed = new AtomicReference<>();
        // Asks the cloud for the account's devices; the callback stores either the list or the
        // failure code in one reference, and the instanceof check below tells them apart.
        QvUserAuthCore.getInstance().getDevList(new QvUserAuthCore.GetDevListCallBack() {
            @Override
            public void onGetDevList(List<QvDevice> list) {
                listed.set(list);
            }

            @Override
            public void onFail(int fail) {
                listed.set(fail);
            }
        });
        waitFor(() -> listed.get() != null, 30);
        // On failure the message shows the error code the cloud returned.
        assertTrue(String.valueOf(listed.get()), listed.get() instanceof List);
        List<String> bound = new ArrayList<>();
        for (Object device : (List<?>) listed.get()) {
            bound.add(((QvDevice) device).getUmid());
        }
        assertTrue(bound.toString(), bound.contains(uid));
        // Besides the cloud, the phone's own DeviceCache must know the uid.
        assertNotNull(DeviceCache.findDeviceById(uid));
    }

    @Test
    public void scanningTheCodeOfAnOnlineDeviceBindsIt() throws Exception {
        DADeviceBindActivity bind = scanDeviceCode();
        assertEquals(uid, ((EditText) bind.findViewById(R.id.et_uid)).getText().toString());
        bindNewDevice(bind);
    }

    @Test
    public void choosingTheDeviceTheLanSearchFoundBindsIt() throws Exception {
        DAOnlineTypeChooseActivity choice = openOnlineChoice();
        ListView found = choice.findViewById(R.id.lv_lan_devices);
        // Waits up to 30 seconds for at least one search result; only the first entry is checked,
        // so it must be this test's device.
        waitFor(() -> found.getCount() > 0, 30);
        assertEquals(uid, ((StringHolder) found.getItemAtPosition(0)).getValue());
        shadowOf(found).performItemClick(0);
        DADeviceBindActivity bind = next(DADeviceBindActivity.class, 1);
        ((EditText) bind.findViewById(R.id.et_device_password)).setText(PASSWORD);
        bindNewDevice(bind);
    }

    /** The add screen as the device tab opens it: a new device's QR code is scanned first, then the way is chosen. */
    private DAAddTypeActivity scanNewDevice() throws InterruptedException {
        // bt_add_ap first opens the camera for a new device's code, then the product introduction,
        // and only then the add screen again, where the way of adding is chosen.
        tap(openAddScreen(), R.id.bt_add_ap);
        scan(next(DACaptureActivity.class, 5));
        tap(next(DANewProduceIntroduceActivity.class, 1), R.id.bt_next);
        return next(DAAddTypeActivity.class, 1);
    }

    /** The Wi-Fi networks the phone finds around it. */
    private static void inRange(String... ssids) {
        List<ScanResult> results = new ArrayList<>();
        for (String ssid : ssids) {
            // Each network gets its own BSSID ending in its index and a signal one dBm weaker than
            // the one before, all on 2437 MHz: the first is -50, the second -51.
            results.add(ShadowScanResult.newInstance(ssid, "02:00:00:00:00:0" + results.size(), "[WPA2-PSK-CCMP][ESS]",
                    -50 - results.size(), 2437));
        }
        shadowOf(wifiManager()).setScanResults(results);
    }

    private static WifiManager wifiManager() {
        return (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
    }

    /** Chooses the home network on the router screen, gives its password, and goes on. */
    private static void chooseHomeNetwork(DARouterInfoActivity router) throws InterruptedException {
        ListView networks = router.findViewById(R.id.lv_wifi_list);
        waitFor(() -> networks.getCount() > 0, 15);
        // Clicks every row named HomeNet rather than stopping at the first.
        for (int i = 0; i < networks.getCount(); i++) {
            if ("HomeNet".equals(((ScanResult) networks.getItemAtPosition(i)).SSID)) {
                shadowOf(networks).performItemClick(i);
            }
        }
        ((EditText) router.findViewById(R.id.et_password)).setText("home-pass-1");
        tap(router, R.id.bt_next);
    }

    /** Confirms the device's name (and password) and binds it: back on the device tab, which lists it. */
    private void bindNewDevice(DADeviceBindActivity bind) throws InterruptedException {
        tap(bind, R.id.bt_confirm);
        // Binding may take up to 60 seconds before the main tabs come back.
        MainTabActivity tabs = next(MainTabActivity.class, 60);
        assertBoundAndListed();
        // Lets the main thread finish its queued work so the device list shows the new device
        // before its texts are read.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> shown = texts(tabs.findViewById(R.id.lv_device));
        // The list must show the name that DeviceCache holds for the device, not a name chosen in
        // this test.
        assertTrue(shown.toString(), shown.contains(DeviceCache.findDeviceById(uid).getDeviceName()));
    }

    /**
     * Unlike ProgramStart.texts, this also collects invisible and empty TextViews.
     */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }

    @Test
    public void givingTheNetworkAtTheDeviceAccessPointBindsIt() throws Exception {
        // Both the access-point test and the sound-wave test call startNew on top of the start
        // made in setUp.
        StandInDevice.startNew(uid, PASSWORD);
        // Points the access-point address the app reads at this device's port on StandInDevice.
        System.setProperty("device.ap.host", StandIn.host());
        System.setProperty("device.ap.port", String.valueOf(StandInDevice.port(uid)));
        // The access point is named Wibox- plus the uid from its eighth character on: STANDIN0003
        // gives Wibox-0003.
        inRange("Wibox-" + uid.substring(7), "HomeNet");
        tap(scanNewDevice(), R.id.bt_add_ap);
        // the system joins the device's access point as the app asked
        ShadowConnectivityManager connectivity = shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE));
        // Up to 15 seconds for the app to register at least one network callback before the join
        // is played out.
        waitFor(() -> !connectivity.getNetworkCallbacks().isEmpty(), 15);
        WifiInfo joined = ShadowWifiInfo.newInstance();
        shadowOf(joined).setSSID("Wibox-" + uid.substring(7));
        shadowOf(wifiManager()).setConnectionInfo(joined);
        for (ConnectivityManager.NetworkCallback callback : connectivity.getNetworkCallbacks()) {
            callback.onAvailable(ShadowNetwork.newInstance(7));
        }
        chooseHomeNetwork(next(DARouterInfoActivity.class, 15));
        next(DAWifiSetActivity.class, 1);
        // Configuring the device through its access point and binding it may take up to 90 seconds
        // in all.
        bindNewDevice(next(DADeviceBindActivity.class, 90));
    }

    @Test
    public void playingTheNetworkAsASoundWaveBindsIt() throws Exception {
        StandInDevice.startNew(uid, PASSWORD);
        inRange("HomeNet");
        tap(scanNewDevice(), R.id.bt_add_voice);
        chooseHomeNetwork(next(DARouterInfoActivity.class, 1));
        next(DAVoiceSetActivity.class, 1);
        bindNewDevice(next(DADeviceBindActivity.class, 90));
    }

    @Test
    public void typingTheUidAndPasswordBindsTheDeviceOnceAWrongPasswordIsRefused() throws Exception {
        tap(openOnlineChoice(), R.id.btn_add_manual);
        DADeviceBindActivity bind = next(DADeviceBindActivity.class, 1);
        ((EditText) bind.findViewById(R.id.et_uid)).setText(uid);
        EditText password = bind.findViewById(R.id.et_device_password);
        // 654321 is not PASSWORD, so the first confirm must be refused with
        // key_password_incorrect.
        password.setText("654321");
        tap(bind, R.id.bt_confirm);
        String incorrect = bind.getString(R.string.key_password_incorrect);
        // waitFor only reports whether the toast came, so the assertion on the next line does the
        // failing.
        waitFor(() -> incorrect.equals(ShadowToast.getTextOfLatestToast()), 60);
        assertEquals(incorrect, ShadowToast.getTextOfLatestToast());
        // The same bind screen is reused: only the password changes before the second confirm.
        password.setText(PASSWORD);
        bindNewDevice(bind);
    }

    @Test
    public void anOfflineDeviceIsNotAdded() throws Exception {
        // Stops the device started in setUp, so the scanned uid is offline when confirmed; @After
        // then calls stop again.
        StandInDevice.stop();
        DADeviceBindActivity bind = scanDeviceCode();
        tap(bind, R.id.bt_confirm);
        String offline = bind.getString(R.string.key_device_offline);
        // String.valueOf covers a missing toast; only the start of the toast must match
        // key_device_offline.
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith(offline), 60);
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith(offline));
    }
}

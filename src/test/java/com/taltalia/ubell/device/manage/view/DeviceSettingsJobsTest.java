package com.taltalia.ubell.device.manage.view;

import static com.taltalia.ubell.ProgramStart.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fermax.wibox.R;
import com.taltalia.core.QvDeviceCore;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.qvweb.userauth.DownChannelManager;
import com.taltalia.qvweb.userauth.QvLocationManager;
import com.taltalia.ubell.device.add.bean.DeviceAddInfo;
import com.taltalia.ubell.device.add.view.DARouterInfoActivity;
import com.taltalia.ubell.publico.account.DeviceManager;
import com.taltalia.ubell.publico.account.SdkInitializer;
import com.taltalia.ubell.publico.common.DeviceCache;
import com.taltalia.ubell.publico.connect.cgi.DeviceCgiClient;
import com.taltalia.ubell.publico.db.DbQueryUtils;
import com.taltalia.ubell.publico.entity.Device;
import com.taltalia.ubell.publico.sdk.device.respond.DeviceAllInfoResp;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBiometricPrompt;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import standin.cloud.StandInCloud;
import standin.device.StandInDevice;

/**
 * The device settings screen and the screens it opens, against the stand-in devices and cloud. Two devices,
 * each a stand-in device of its own, are bound the way the add-device path binds them (DeviceManager.bindDevice2); the
 * settings open as the device list opens them (intent_device_uid). Deleting the device there is main.DeviceTabTest's
 * (from the list, off the cloud).
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceSettingsJobsTest {
    private static final String AUTH_CODE = "123456";
    /** The SDK is started once a process, as the program starts it; each test binds a device of its own. */
    private static boolean started;
    private static int devices;
    private String uid;
    /** The other device bound with it. */
    private String neighbour;

    @Before
    public void start() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        if (!started) {
            StandInCloud.start();
            SdkInitializer.getInstance().init();
            QvLocationManager.getInstance().researchCurrentService(0);
            waitUntil(() -> DownChannelManager.getInstance().isInit(), 30);
            started = true;
        }
        uid = "STANDIN000" + (++devices);
        neighbour = "STANDIN100" + devices;
        bind(uid, "Front door");
        bind(neighbour, "Gate");
    }

    private static void bind(String uid, String name) throws Exception {
        StandInDevice.start(uid, AUTH_CODE);
        AtomicReference<Object> bound = new AtomicReference<>();
        DeviceManager.getInstance().bindDevice2(new DeviceAddInfo(uid, AUTH_CODE, name))
                .subscribe(bound::set, bound::set);
        waitUntil(() -> bound.get() != null, 60);
        assertEquals(Boolean.TRUE, bound.get());
    }

    @After
    public void stop() {
        StandInDevice.stop();
    }


    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static String toast() {
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    /** The device's settings, opened as the device list opens them, once they have loaded from the device. */
    private static DMConfigActivity openSettings(String uid) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DMConfigActivity.class);
        intent.putExtra("intent_device_uid", uid);
        DMConfigActivity settings = Robolectric.buildActivity(DMConfigActivity.class, intent).setup().get();
        waitUntil(() -> text(settings, R.id.tv_f1_enable_time).length() > 0, 30);
        return settings;
    }

    /** A tap, and the main looper run (the screens' clicks are debounced until it runs). */
    private static void tap(Activity screen, int id) {
        screen.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the view, and starts the screen the program asked for (it must be the given one). */
    private static <T extends Activity> T open(Activity from, int id, Class<T> screen) {
        tap(from, id);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Taps the row, and the option at the position in the bottom list it opens. */
    private static void choose(Activity screen, int row, int position) {
        tap(screen, row);
        ListView options = ShadowDialog.getLatestDialog().findViewById(R.id.lv_adddev);
        shadowOf(options).performItemClick(position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    @Test
    public void theSettingsLoadFromTheDeviceAndChangeItsVideoTalkF1TimeAndClock() throws Exception {
        DMConfigActivity settings = openSettings(uid);
        assertEquals("High", text(settings, R.id.tv_bit_str_cur));
        assertEquals("5", text(settings, R.id.tv_f1_enable_time));

        choose(settings, R.id.ll_fps, 1);
        waitUntil(() -> "Low".equals(text(settings, R.id.tv_bit_str_cur)), 20);
        // the talk mode's row is hidden by the screen (showSupported), its choice still kept
        choose(settings, R.id.ll_select_voice_model, 1);
        assertEquals("Full duplex", text(settings, R.id.tv_voice_model));

        // the F1 time: one item down on the wheel, then OK
        tap(settings, R.id.ll_f1_time);
        Dialog wheel = ShadowDialog.getLatestDialog();
        View loop = wheel.findViewById(R.id.lv_main);
        long now = SystemClock.uptimeMillis();
        float step = loop.getHeight() / 7f; // one item: the wheel shows seven
        loop.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 200, 0));
        loop.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 10, 200 - step, 0));
        loop.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 200 - step, 0));
        wheel.findViewById(R.id.tv_ok).performClick();
        waitUntil(() -> "6".equals(text(settings, R.id.tv_f1_enable_time)), 20);

        tap(settings, R.id.bt_syn_time);
        waitUntil(() -> "Time synchronised".equals(toast()), 20);

        // what the device now holds, and the talk mode kept with the device on the phone
        DeviceAllInfoResp.Content held = held();
        assertEquals(1, held.getFpsMode());
        assertEquals(6, held.getF1Function().getEnableTime());
        assertEquals(1, stored().getTalkMode());
        // the other device, a stand-in of its own, kept its settings
        DMConfigActivity other = openSettings(neighbour);
        assertEquals("High", text(other, R.id.tv_bit_str_cur));
        assertEquals("5", text(other, R.id.tv_f1_enable_time));
    }

    @Test
    public void renamingTheDeviceShowsTheNewNameInItsSettings() throws Exception {
        DMConfigActivity settings = openSettings(uid);
        DMDeviceInfoEditActivity edit = open(settings, R.id.ll_edit_info, DMDeviceInfoEditActivity.class);
        View save = ((CommonTitleBar) edit.findViewById(R.id.publico_titlebar)).getRightImageButton();
        save.performClick();
        type(edit, R.id.et_device_name, "Back door");
        save.performClick();
        waitUntil(edit::isFinishing, 40); // once the cloud took the name
        assertEquals("Back door", text(openSettings(uid), R.id.tv_device_name));
    }

    @Test
    public void aWifiChangeTheDeviceTookReturnsToTheSettingsItCameFrom() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        shadowOf(wifi).setScanResults(Collections.singletonList(ShadowScanResult.newInstance("HomeNet",
                "02:00:00:00:00:01", "[WPA2-PSK-CCMP][ESS]", -50, 2437)));
        DARouterInfoActivity router = open(openSettings(uid), R.id.ll_config_wifi, DARouterInfoActivity.class);
        ListView networks = router.findViewById(R.id.lv_wifi_list);
        waitUntil(() -> networks.getCount() > 0, 15);
        shadowOf(networks).performItemClick(0);
        type(router, R.id.et_password, "home-pass-1");
        tap(router, R.id.bt_next);
        AtomicReference<Intent> back = new AtomicReference<>();
        waitUntil(() -> {
            back.compareAndSet(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
            return back.get() != null;
        }, 30);
        // the screen starts the settings by their class alone: the one open comes back (singleTask), not an empty one
        assertEquals(DMConfigActivity.class.getName(), back.get().getComponent().getClassName());
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, RuntimeEnvironment.getApplication().getPackageManager()
                .getActivityInfo(back.get().getComponent(), 0).launchMode);
    }

    @Test
    public void theFirmwareUpgradeRunsTo100Percent() throws Exception {
        DMConfigActivity settings = openSettings(uid);
        DMUpgradeActivity upgrade = open(settings, R.id.ll_upgrade, DMUpgradeActivity.class);
        assertEquals("V1.0.0", text(upgrade, R.id.tv_current_version));
        assertEquals("V1.1.0", text(upgrade, R.id.tv_latest_version));
        tap(upgrade, R.id.bt_upgrade);
        confirm();
        waitUntil(() -> "100%".equals(text(upgrade, R.id.tv_progress)), 40);
        waitUntil(() -> "Upgrade completed".equals(toast()), 20);
        assertEquals("V1.1.0", text(upgrade, R.id.tv_current_version));
        assertEquals("V1.1.0", held().getInfo().getVersion());
    }

    @Test
    public void theAdminPasswordAndTheUnlockPasswordAreChangedOnTheDevice() throws Exception {
        DMConfigActivity settings = openSettings(uid);
        DMPasswordModifyActivity unlock = saveUnlockPassword(settings, "123456", "2468");
        waitUntil(unlock::isFinishing, 30);
        assertEquals("Modified successfully", toast());
        QvDevice device = DeviceCache.findDeviceById(uid).getQvDevice();
        assertEquals(0, (int) QvDeviceCore.getInstance().checkUnlockPassword(device, "2468").blockingFirst());

        changeAdminPassword(settings, "7777");
        // the device now takes the new auth code as a LAN login's password
        device.setLanConnect(true);
        device.setAuthCode("7777");
        assertEquals("SI-DP100", QvDeviceCore.getInstance().getDeviceInfo(device).blockingFirst().getModel());
    }

    @Test
    public void aWrongOldUnlockPasswordIsRefusedByTheDevice() throws Exception {
        DMConfigActivity settings = openSettings(uid);
        DMPasswordModifyActivity unlock = saveUnlockPassword(settings, "000000", "2468");
        waitUntil(() -> "Modification failed".equals(toast()), 30);
        assertFalse(unlock.isFinishing());
    }

    /**
     * Changes the device's admin password (its auth code) in its screen, which ends once the device told the cloud
     * and the cloud sent the phone the device's new dynamic password (sooner than the screen's 30 s wait).
     */
    /** Opens the unlock password's screen from the settings, fills it in and saves. */
    private static DMPasswordModifyActivity saveUnlockPassword(DMConfigActivity settings, String old, String code) {
        DMPasswordModifyActivity unlock = open(settings, R.id.tv_modify_unlock_password, DMPasswordModifyActivity.class);
        type(unlock, R.id.et_old_password, old);
        type(unlock, R.id.et_new_password, code);
        type(unlock, R.id.et_confirm_password, code);
        tap(unlock, R.id.bt_save);
        return unlock;
    }

    private static void changeAdminPassword(DMConfigActivity settings, String code) throws InterruptedException {
        DMPasswordModifyActivity admin = open(settings, R.id.tv_modify_password, DMPasswordModifyActivity.class);
        type(admin, R.id.et_old_password, AUTH_CODE);
        type(admin, R.id.et_new_password, code);
        type(admin, R.id.et_confirm_password, code);
        tap(admin, R.id.bt_save);
        waitUntil(admin::isFinishing, 20);
        assertEquals("Modified successfully", toast());
    }

    @Test
    public void theAppLockByPasswordIsKeptAndTheFingerprintTurnsOnOnceTheAdminPasswordIsChanged() throws Exception {
        DMConfigActivity settings = openSettings(uid);
        DMUnlockSettingActivity lock = open(settings, R.id.tv_unlock_setting, DMUnlockSettingActivity.class);
        tap(lock, R.id.iv_password_unlock);
        lock.onBackPressed();
        assertTrue(lock.isFinishing());
        assertTrue(stored().isSwitchBit30());

        // the fingerprint instead: refused while the device keeps the auth code it came with (the cloud knows it)
        DMUnlockSettingActivity again = open(settings, R.id.tv_unlock_setting, DMUnlockSettingActivity.class);
        tap(again, R.id.iv_biometric_unlock);
        waitUntil(() -> toast().startsWith("The device still uses its initial password"), 30);
        assertNull(ShadowBiometricPrompt.getCurrentPrompt());
        again.onBackPressed();
        assertFalse(stored().isSwitchBit31());
        assertTrue(stored().isSwitchBit30());

        // once the admin password is changed (the cloud now holds the new code), a finger turns the lock on
        changeAdminPassword(settings, "7777");
        DMUnlockSettingActivity changed = open(settings, R.id.tv_unlock_setting, DMUnlockSettingActivity.class);
        tap(changed, R.id.iv_biometric_unlock);
        waitUntil(() -> ShadowBiometricPrompt.getCurrentPrompt() != null, 30);
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        shadowOf(Looper.getMainLooper()).idle();
        changed.onBackPressed();
        assertTrue(stored().isSwitchBit31());
    }

    /** What the device holds, as the settings read it. */
    private DeviceAllInfoResp.Content held() {
        return DeviceCgiClient.getInstance().getDeviceAllInfo(DeviceCache.findDeviceById(uid)).blockingFirst()
                .getBody().getContent();
    }

    /** The device as the phone keeps it. */
    private Device stored() {
        for (Device device : DbQueryUtils.queryAllDevices()) {
            if (device.getCid().equals(uid)) {
                return device;
            }
        }
        throw new AssertionError("not kept: " + uid);
    }
}

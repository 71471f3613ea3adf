package com.taltalia.ubell.main;

import static com.taltalia.ubell.ProgramStart.drag;
import static com.taltalia.ubell.ProgramStart.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.fermax.wibox.R;
import com.taltalia.core.QvUserAuthCore;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.qvweb.userauth.DownChannelManager;
import com.taltalia.qvweb.userauth.QvLocationManager;
import com.taltalia.ubell.device.add.bean.DeviceAddInfo;
import com.taltalia.ubell.device.manage.view.DMConfigActivity;
import com.taltalia.ubell.main.view.LoadingActivity;
import com.taltalia.ubell.main.view.MainTabActivity;
import com.taltalia.ubell.publico.account.DeviceManager;
import com.taltalia.ubell.publico.account.SdkInitializer;
import com.taltalia.ubell.publico.common.DeviceCache;
import com.taltalia.ubell.publico.db.DbQueryUtils;
import com.taltalia.ubell.publico.entity.Device;
import com.taltalia.ubell.publico.util.AppConfig;
import com.taltalia.ubell.publico.widget.InputDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Supplier;

import standin.cloud.StandInCloud;
import standin.device.StandInDevice;
import standin.jni.ShadowQvP2PV1Api;

/**
 * The device tab: the devices the phone bound (through the add-device path's DeviceManager.bindDevice2), each
 * a stand-in device of its own, are listed from the program's start with their online states (a device that stops
 * shows offline); removing one in its settings takes it off the list and
 * off the cloud; unlocking one from the list asks for the unlock password and keeps it once the device took it; pulling
 * the list down brings what the cloud holds now (a name changed there); calling the guard from the list says whether
 * a guard unit answered.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceTabTest {
    private static final String FRONT = "STANDIN0001";
    private static final String GATE = "STANDIN0002";
    /** The stand-in device's auth code, which is also its unlock password until changed. */
    private static final String DEVICE_PASSWORD = "123456";

    /** The SDK's singletons live as long as the process: the stand-ins and the SDK start once. */
    private static boolean started;

    @Before
    public void start() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        if (!started) {
            started = true;
            ShadowQvP2PV1Api.reset();
            StandInCloud.start();
            StandInDevice.start(FRONT, DEVICE_PASSWORD);
            StandInDevice.start(GATE, DEVICE_PASSWORD);
            SdkInitializer.getInstance().init();
            QvLocationManager.getInstance().researchCurrentService(0);
            waitUntil(() -> DownChannelManager.getInstance().isInit(), 30);
        }
        // each test's phone has a database of its own: its devices are bound again, into an empty cache
        DeviceCache.deviceList.clear();
        bind(FRONT, "Front door");
        bind(GATE, "Gate");
        AppConfig.getDefaultInstance().setAisEnabled(true);
        AppConfig.getDefaultInstance().setConditions(true);
    }


    private static <T> T await(Supplier<T> value, int seconds) throws InterruptedException {
        waitUntil(() -> value.get() != null, seconds);
        return value.get();
    }

    private static void bind(String uid, String name) throws InterruptedException {
        AtomicReference<Object> bound = new AtomicReference<>();
        DeviceManager.getInstance().bindDevice2(new DeviceAddInfo(uid, DEVICE_PASSWORD, name))
                .subscribe(bound::set, bound::set);
        assertEquals(Boolean.TRUE, await(bound::get, 60));
    }

    /** Starts the screen the program asks for next, which must be of the given class. */
    private static <T extends Activity> ActivityController<T> started(Class<T> screen) throws InterruptedException {
        AtomicReference<Intent> intent = new AtomicReference<>();
        waitUntil(() -> {
            intent.compareAndSet(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
            return intent.get() != null;
        }, 20);
        assertEquals(screen.getName(), intent.get().getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent.get()).setup();
    }

    /** The question shown last (not a progress dialog). */
    private static Dialog confirmation() {
        Dialog latest = ShadowDialog.getLatestDialog();
        return latest instanceof AlertDialog && !(latest instanceof ProgressDialog) ? latest : null;
    }

    private static List<String> names(ListView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.add(((TextView) row(list, i).findViewById(R.id.tv_device_name)).getText().toString());
        }
        return names;
    }

    private static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    private static int statusIcon(ListView list, int position) {
        ImageView status = row(list, position).findViewById(R.id.iv_status);
        return shadowOf(status.getDrawable()).getCreatedFromResId();
    }

    private static List<String> cloudDevices() throws InterruptedException {
        AtomicReference<List<String>> listed = new AtomicReference<>();
        QvUserAuthCore.getInstance().getDevList(new QvUserAuthCore.GetDevListCallBack() {
            @Override
            public void onGetDevList(List<QvDevice> list) {
                List<String> uids = new ArrayList<>();
                for (QvDevice device : list) {
                    uids.add(device.getUmid());
                }
                listed.set(uids);
            }

            @Override
            public void onFail(int fail) {
                listed.set(null);
            }
        });
        return await(listed::get, 30);
    }

    /**
     * The user pulls the list down. The view calls its refresh listener when its spinner's animation ends, which
     * Robolectric does not play: the listener is called here as the view calls it then.
     */
    private static void pullToRefresh(SwipeRefreshLayout refresh) throws ReflectiveOperationException {
        drag(refresh, 100, 120, 300, 500);
        assertTrue(refresh.isRefreshing());
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
    }

    /** The main tabs, the program started as the user starts it (the device tab comes first). */
    private static ActivityController<MainTabActivity> startProgram() throws InterruptedException {
        Robolectric.buildActivity(LoadingActivity.class).setup();
        return started(MainTabActivity.class);
    }

    @Test
    public void theTabListsTheDevicesOnlineAndRemovingOneTakesItOffTheListAndTheCloud() throws Exception {
        ActivityController<MainTabActivity> tabs = startProgram();
        ListView list = tabs.get().findViewById(R.id.lv_device);
        assertEquals(List.of("Front door", "Gate"), names(list));
        waitUntil(() -> statusIcon(list, 0) == R.drawable.device_status_online
                && statusIcon(list, 1) == R.drawable.device_status_online, 20);
        // the gate's device stops: it alone goes offline
        StandInDevice.stop(GATE);
        Device gate = DeviceCache.findDeviceById(GATE);
        waitUntil(() -> !DeviceManager.getInstance().isOnlineStatus(gate.getStatus()), 30);
        assertEquals(R.drawable.device_status_offline, statusIcon(list, 1));
        assertEquals(R.drawable.device_status_online, statusIcon(list, 0));

        // the settings of "Gate", and its removal there
        row(list, 1).findViewById(R.id.iv_setting).performClick();
        tabs.pause().stop();
        ActivityController<DMConfigActivity> settings = started(DMConfigActivity.class);
        settings.get().findViewById(R.id.bt_del_device).performClick();
        AlertDialog confirm = (AlertDialog) await(DeviceTabTest::confirmation, 20);
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> settings.get().isFinishing(), 30);
        tabs.restart().resume();

        assertEquals(List.of("Front door"), names(list));
        assertEquals(List.of(FRONT), cloudDevices());
    }

    @Test
    public void pullingTheListDownShowsANameChangedInTheCloud() throws Exception {
        MainTabActivity tabs = startProgram().get();
        ListView list = tabs.findViewById(R.id.lv_device);
        // the tab has taken the cloud's list (which also sets the talk modes) before the name changes there
        waitUntil(() -> DeviceCache.findDeviceById(GATE).getTalkMode() >= 0, 30);
        AtomicReference<Integer> renamed = new AtomicReference<>();
        QvUserAuthCore.getInstance().deviceModifyName(GATE, "Back gate", new QvUserAuthCore.ResponseCallBack() {
            @Override
            public void onResult(int result) {
                renamed.set(result);
            }

            @Override
            public void onFail(int errCode) {
                renamed.set(errCode);
            }
        });
        assertEquals(0, (int) await(renamed::get, 30));
        assertEquals(List.of("Front door", "Gate"), names(list));

        pullToRefresh(tabs.findViewById(R.id.srl_device));
        waitUntil(() -> names(list).equals(List.of("Front door", "Back gate")), 30);
    }

    @Test
    public void unlockingFromTheListWithTheDevicesPasswordKeepsThePassword() throws Exception {
        ListView list = startProgram().get().findViewById(R.id.lv_device);
        row(list, 0).findViewById(R.id.iv_lock1).performClick();
        // no unlock password yet: the list asks for it
        InputDialog password = (InputDialog) await(ShadowDialog::getLatestDialog, 10);
        ((EditText) password.findViewById(R.id.my_dialog_edit)).setText(DEVICE_PASSWORD);
        password.findViewById(R.id.yes).performClick();
        Device front = DeviceCache.findDeviceById(FRONT);
        waitUntil(() -> DEVICE_PASSWORD.equals(front.getUnlockPassword()), 30);
        assertEquals(DEVICE_PASSWORD, DbQueryUtils.queryDeviceByUid(FRONT).getUnlockPassword());
    }

    @Test
    public void callingTheGuardFromTheListSaysWhetherAGuardUnitAnswers() throws Exception {
        ListView list = startProgram().get().findViewById(R.id.lv_device);
        View call = row(list, 0).findViewById(R.id.iv_call_guard);
        assertEquals(View.VISIBLE, call.getVisibility());
        call.performClick(); // right after the start: the request maps the device's CGI port first
        waitUntil(() -> "Command sent".equals(ShadowToast.getTextOfLatestToast()), 30);
        StandInDevice.setGuardAnswers(FRONT, false);
        row(list, 0).findViewById(R.id.iv_call_guard).performClick();
        waitUntil(() -> "No guard unit is available".equals(ShadowToast.getTextOfLatestToast()), 30);
    }
}

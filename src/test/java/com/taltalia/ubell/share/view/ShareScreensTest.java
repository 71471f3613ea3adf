package com.taltalia.ubell.share.view;

import static com.taltalia.ubell.ProgramStart.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fermax.wibox.R;
import com.taltalia.qvweb.userauth.DownChannelManager;
import com.taltalia.qvweb.userauth.QvLocationManager;
import com.taltalia.ubell.device.add.bean.DeviceAddInfo;
import com.taltalia.ubell.main.view.MainTabActivity;
import com.taltalia.ubell.publico.account.ClipboardShareHelper;
import com.taltalia.ubell.publico.account.DeviceManager;
import com.taltalia.ubell.publico.account.SdkInitializer;
import com.taltalia.ubell.publico.common.DeviceCache;
import com.taltalia.ubell.publico.db.DbQueryUtils;
import com.taltalia.ubell.publico.entity.AppInfo;
import com.taltalia.ubell.publico.entity.Device;
import com.taltalia.ubell.publico.util.AppConfig;
import com.taltalia.ubell.publico.widget.InputDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.atomic.AtomicReference;

import standin.cloud.StandInCloud;
import standin.device.StandInDevice;
import standin.jni.ShadowQvP2PV1Api;

/**
 * The share screens: the owner, with two devices (each a stand-in device of its own), creates a share group
 * for one in ShareManageActivity and sends its link; another phone, without an account, reads the link into
 * ShareBindActivity, and accepting there gives that phone an account and that device, listed with its abilities (its
 * lock).
 */
@RunWith(RobolectricTestRunner.class)
public class ShareScreensTest {
    private static final String UID = "STANDIN0001";
    private static final String OTHER = "STANDIN0002";

    @Before
    public void start() throws Exception {
        ShadowQvP2PV1Api.reset();
        StandInCloud.start();
        SdkInitializer.getInstance().init();
        QvLocationManager.getInstance().researchCurrentService(0);
        waitUntil(() -> DownChannelManager.getInstance().isInit(), 30);
        bind(UID, "Gate");
        bind(OTHER, "Front door");
        AppConfig.getDefaultInstance().setConditions(true);
    }

    private static void bind(String uid, String name) throws Exception {
        StandInDevice.start(uid, "123456");
        AtomicReference<Object> bound = new AtomicReference<>();
        DeviceManager.getInstance().bindDevice2(new DeviceAddInfo(uid, "123456", name)).subscribe(bound::set, bound::set);
        waitUntil(() -> bound.get() != null, 60);
        assertEquals(Boolean.TRUE, bound.get());
    }

    @After
    public void stop() {
        StandInDevice.stop();
        StandInCloud.stop();
    }


    /** The next intent the program starts whose component or action is the given one. */
    private static Intent started(String target) throws InterruptedException {
        AtomicReference<Intent> found = new AtomicReference<>();
        waitUntil(() -> {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && (target.equals(next.getAction())
                    || next.getComponent() != null && target.equals(next.getComponent().getClassName()))) {
                found.set(next);
            }
            return found.get() != null;
        }, 30);
        return found.get();
    }

    private static <T extends Activity> T open(Class<T> screen) throws InterruptedException {
        return Robolectric.buildActivity(screen, started(screen.getName())).setup().get();
    }

    @Test
    public void aGroupsLinkAcceptedOnAnotherPhoneGivesItTheDevice() throws InterruptedException {
        // the owner's share management, opened for the device as the settings screen opens it
        Intent manage = new Intent(RuntimeEnvironment.getApplication(), ShareManageActivity.class)
                .putExtra("intent_device_uid", UID);
        ShareManageActivity groups = Robolectric.buildActivity(ShareManageActivity.class, manage).setup().get();
        groups.findViewById(R.id.bt_create_share).performClick();
        Dialog name = ShadowDialog.getLatestDialog();
        assertTrue(name instanceof InputDialog);
        ((EditText) name.findViewById(R.id.my_dialog_edit)).setText("Neighbours");
        name.findViewById(R.id.yes).performClick();
        Intent chooser = started(Intent.ACTION_CHOOSER);
        String link = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        // the screens started from here on must be declared (the chooser above is the system's)
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ListView list = groups.findViewById(R.id.lv_share_group);
        waitUntil(() -> list.getAdapter().getCount() == 1, 30);
        assertEquals("Neighbours (0/10)", list.getAdapter().getItem(0));

        // another phone, without an account or devices, reads the link (MainTabActivity reads it from the clipboard;
        // this process is still the owner's, whose device tab would unbind a device the phone does not keep)
        AppInfo.getInstance().setUsername(null);
        AppInfo.getInstance().setPassword(null);
        for (Device device : DbQueryUtils.queryAllDevices()) {
            device.delete();
        }
        DeviceCache.deviceList.clear();
        ClipboardShareHelper.getInstance().handleShareInfo(groups, DeviceManager.parseShareInfo(link));
        ShareBindActivity accept = open(ShareBindActivity.class);
        EditText deviceName = accept.findViewById(R.id.et_device_name);
        assertEquals("Gate", deviceName.getText().toString());
        deviceName.setText("Sitter's porch");
        accept.findViewById(R.id.bt_confirm).performClick();
        MainTabActivity tabs = open(MainTabActivity.class);

        Device shared = DbQueryUtils.queryDeviceByUid(UID);
        assertNotNull(shared);
        assertTrue(shared.hasPassword());
        assertTrue(AppInfo.getInstance().getUsername() != null);
        // the phone lists the shared device alone, under the name it gave it once the tab took the cloud's list (which
        // sets the talk mode), with the lock its abilities give it
        ListView devices = tabs.findViewById(R.id.lv_device);
        waitUntil(() -> devices.getAdapter().getCount() == 1 && DeviceCache.findDeviceById(UID).getTalkMode() >= 0, 30);
        View row = devices.getAdapter().getView(0, null, devices);
        assertEquals("Sitter's porch", ((TextView) row.findViewById(R.id.tv_device_name)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.iv_lock1).getVisibility());
    }
}

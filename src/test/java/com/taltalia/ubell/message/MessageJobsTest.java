package com.taltalia.ubell.message;

import static com.taltalia.ubell.ProgramStart.drag;
import static com.taltalia.ubell.ProgramStart.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import app.media.grid.MessageTabAdapter;

import com.fermax.wibox.R;
import com.taltalia.publico.common.SDKVariates;
import com.taltalia.qvlib.util.QvBase64x;
import com.taltalia.ubell.fileManage.view.FMImagePagerActivity;
import com.taltalia.ubell.publico.common.AppState;
import com.taltalia.qvweb.userauth.DownChannelManager;
import com.taltalia.qvweb.userauth.QvLocationManager;
import com.taltalia.ubell.device.add.bean.DeviceAddInfo;
import com.taltalia.ubell.main.view.MainMessageTypeFragment;
import com.taltalia.ubell.main.view.MainTabActivity;
import com.taltalia.ubell.publico.account.DeviceManager;
import com.taltalia.ubell.publico.account.SdkInitializer;
import com.taltalia.ubell.publico.entity.DeviceExtraInfo;
import com.taltalia.ubell.publico.util.AppConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;
import standin.cloud.AlarmService;
import standin.cloud.StandInCloud;
import standin.device.StandInDevice;
import standin.jni.ShadowQvP2PV1Api;

/**
 * After the account login the app logs in to the alarm server; the alarms a device reports there show in
 * the messages tab under their page (all, calls, motion), a later one after a pull down; deleting one there removes
 * it from the server; a tap on one opens its picture, fetched from the device when the phone has none;
 * delete all empties the server. (One test: the SDK's singletons live as long as the JVM.)
 */
@RunWith(RobolectricTestRunner.class)
public class MessageJobsTest {
    private static final String UID = "STANDIN0013";
    private static final String CALL_TIME = "2026-12-18 10:00:00";
    private static final String MOTION_TIME = "2026-12-18 11:00:00";
    private static final String LATER_CALL_TIME = "2026-12-18 12:00:00";

    @Before
    public void startCloud() {
        ShadowQvP2PV1Api.reset();
        StandInCloud.start();
        AppConfig.getDefaultInstance().setConditions(true);
    }

    @After
    public void stopCloud() {
        StandInCloud.stop();
        StandInDevice.stop();
    }


    /**
     * The door phone is on the network; the app binds it without an account (a free account login), which logs in
     * to the alarm server too.
     */
    public static void bindAndLogIn(String uid) throws InterruptedException, IOException {
        StandInDevice.start(uid, "123456");
        SdkInitializer.getInstance().init();
        QvLocationManager.getInstance().researchCurrentService(0);
        waitUntil(() -> DownChannelManager.getInstance().isInit(), 30);
        AtomicReference<Object> bound = new AtomicReference<>();
        DeviceManager.getInstance().bindDevice2(new DeviceAddInfo(uid, "123456", "Front door"))
                .subscribe(bound::set, bound::set);
        waitUntil(() -> bound.get() != null, 60);
        assertEquals(Boolean.TRUE, bound.get());
        waitUntil(() -> !AlarmService.current().clients().isEmpty(), 30);
    }

    /** The device rings (event 19) or sees motion (2) at the time: it keeps a picture and reports the alarm. */
    public static void ring(String uid, String time, int event) throws IOException {
        assertEquals(0, StandInDevice.ring(uid, time, event));
    }

    /** A finger drags down the list from its top. */
    private static void pullDown(View view) {
        drag(view, 100, 120, 300, 500);
    }

    static ListView listOf(MainMessageTypeFragment page) {
        return ((StickyListHeadersListView) page.getView().findViewById(R.id.lv_alarm)).getWrappedList();
    }

    static List<String> shownTimes(MainMessageTypeFragment page) {
        List<String> times = new ArrayList<>();
        ListAdapter adapter = listOf(page).getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            times.add(((DeviceExtraInfo) adapter.getItem(i)).getAddress());
        }
        return times;
    }

    /** The user opens the messages tab: its pages (all, calls, motion). */
    static List<MainMessageTypeFragment> openMessagesTab(Activity tabs) throws InterruptedException {
        tabs.findViewById(R.id.main_iv_callLog).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = tabs.findViewById(R.id.vp_message);
        waitUntil(() -> pager.getChildCount() == 3, 10);
        List<MainMessageTypeFragment> pages = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            pages.add((MainMessageTypeFragment) ((MessageTabAdapter) pager.getAdapter()).getItem(i));
        }
        return pages;
    }

    @Test
    public void reportedAlarmsShowUnderTheirPageRefreshDeleteAndOpen() throws InterruptedException, IOException {
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        bindAndLogIn(UID);
        ring(UID, CALL_TIME, 19);
        ring(UID, MOTION_TIME, 2);

        Activity tabs = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        List<MainMessageTypeFragment> pages = openMessagesTab(tabs);
        waitUntil(() -> shownTimes(pages.get(0)).size() == 2, 30);
        assertEquals(List.of(CALL_TIME), shownTimes(pages.get(1)));
        assertEquals(List.of(MOTION_TIME), shownTimes(pages.get(2)));

        // a call reported later shows on the calls page when the user pulls it down
        ring(UID, LATER_CALL_TIME, 19);
        tabs.findViewById(R.id.tv_message_call).performClick();
        pullDown(pages.get(1).getView().findViewById(R.id.xfv_main));
        waitUntil(() -> shownTimes(pages.get(1)).size() == 2, 30);
        assertEquals(List.of(LATER_CALL_TIME, CALL_TIME), shownTimes(pages.get(1)));

        // the calls page: edit, choose the later call, delete, confirm
        tabs.findViewById(R.id.tv_edit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        listOf(pages.get(1)).getChildAt(0).findViewById(R.id.iv_select).performClick();
        tabs.findViewById(R.id.tv_message_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> AlarmService.current().records().size() == 2, 30);
        for (AlarmService.Record record : AlarmService.current().records()) {
            assertFalse(LATER_CALL_TIME.equals(record.time));
        }
        waitUntil(() -> shownTimes(pages.get(1)).size() == 1, 10);
        assertEquals(List.of(CALL_TIME), shownTimes(pages.get(1)));
        assertEquals(List.of(MOTION_TIME, CALL_TIME), shownTimes(pages.get(0)));
        assertFalse(tabs.findViewById(R.id.ll_edit_menu).isShown());

        // a tap on a call whose picture was fetched before opens the picture
        File picture = new File(SDKVariates.ALBUM_PATH + QvBase64x.encode(("A_" + UID + "_19_0_" + CALL_TIME).getBytes()) + ".jpg");
        picture.getParentFile().mkdirs();
        Files.write(picture.toPath(), new byte[]{1, 2, 3});
        listOf(pages.get(1)).performItemClick(listOf(pages.get(1)).getChildAt(0), 0, 0);
        Intent opened = shadowOf(tabs).getNextStartedActivity();
        assertEquals(FMImagePagerActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(picture.getAbsolutePath(), AppState.shareList.get(0).getPath());

        // a tap on the motion alarm, whose picture is not on the phone: the app fetches the one the device kept
        tabs.findViewById(R.id.tv_message_motion).performClick();
        listOf(pages.get(2)).performItemClick(listOf(pages.get(2)).getChildAt(0), 0, 0);
        String name = QvBase64x.encode(("A_" + UID + "_2_0_" + MOTION_TIME).getBytes()) + ".jpg";
        File fetched = new File(SDKVariates.ALBUM_PATH + name);
        waitUntil(fetched::exists, 30);
        assertEquals(FMImagePagerActivity.class.getName(), shadowOf(tabs).getNextStartedActivity().getComponent().getClassName());
        assertEquals(new File(SDKVariates.THUMBNAIL_PATH, name).getAbsolutePath(), AppState.shareList.get(0).getPath());
        String jpeg = new String(Files.readAllBytes(fetched.toPath()), StandardCharsets.ISO_8859_1);
        assertTrue(jpeg.startsWith("\u00ff\u00d8") && jpeg.contains(MOTION_TIME));

        // edit, delete all, confirm: the server holds none of the device's records
        tabs.findViewById(R.id.tv_edit).performClick();
        tabs.findViewById(R.id.tv_delete_all).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> AlarmService.current().records().isEmpty() && shownTimes(pages.get(0)).isEmpty(), 30);
    }
}

package com.taltalia.ubell.message;

import static com.taltalia.ubell.ProgramStart.drag;
import static com.taltalia.ubell.ProgramStart.waitUntil;
import static com.taltalia.ubell.message.MessageJobsTest.bindAndLogIn;
import static com.taltalia.ubell.message.MessageJobsTest.listOf;
import static com.taltalia.ubell.message.MessageJobsTest.openMessagesTab;
import static com.taltalia.ubell.message.MessageJobsTest.ring;
import static com.taltalia.ubell.message.MessageJobsTest.shownTimes;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.ListView;

import com.fermax.wibox.R;
import com.taltalia.ubell.main.view.MainMessageTypeFragment;
import com.taltalia.ubell.main.view.MainTabActivity;
import com.taltalia.ubell.publico.util.AppConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import standin.cloud.StandInCloud;
import standin.device.StandInDevice;
import standin.jni.ShadowQvP2PV1Api;

/**
 * Load-more: the messages tab shows one page of alarms (15) first; the user scrolls to the bottom and pulls
 * up, and the older ones follow. (A class of its own: the SDK's singletons live as long as the JVM.)
 */
@RunWith(RobolectricTestRunner.class)
public class MessageLoadMoreTest {
    private static final String UID = "STANDIN0014";
    private static final int ALARMS = 17;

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

    private static String time(int minute) {
        return String.format("2026-12-18 10:%02d:00", minute);
    }

    /** The times of the alarms from the newest, down to the given one. */
    private static List<String> newestDownTo(int oldest) {
        List<String> times = new ArrayList<>();
        for (int i = ALARMS - 1; i >= oldest; i--) {
            times.add(time(i));
        }
        return times;
    }

    @Test
    public void pullingUpAtTheBottomLoadsTheOlderAlarms() throws InterruptedException, IOException {
        bindAndLogIn(UID);
        for (int i = 0; i < ALARMS; i++) {
            ring(UID, time(i), 19);
        }
        Activity tabs = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        MainMessageTypeFragment all = openMessagesTab(tabs).get(0);
        waitUntil(() -> shownTimes(all).size() == 15, 30);
        assertEquals(newestDownTo(2), shownTimes(all));

        // the user scrolls to the bottom of the list and pulls up
        ListView list = listOf(all);
        list.setSelection(14);
        shadowOf(Looper.getMainLooper()).idle();
        drag(all.getView().findViewById(R.id.xfv_main), 500, 480, 300, 100);
        waitUntil(() -> shownTimes(all).size() == ALARMS, 30);
        assertEquals(newestDownTo(0), shownTimes(all));
    }
}

/*
 * Feeds MyFirebaseMessagingService a RemoteMessage built as FCM would deliver it, then builds
 * PushCallActivity from the intent the service starts. The helpers openApp, push, nextStarted and
 * callScreen are also used by PushRulesTest. The test binds a device and lets it ring so the alarm
 * server holds a record. It then pushes that record's id, taps accept and waits for the record to
 * be marked read.
 */
package com.taltalia.ubell.push.view;

import static com.taltalia.ubell.ProgramStart.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.taltalia.ubell.message.MessageJobsTest.bindAndLogIn;
import static com.taltalia.ubell.message.MessageJobsTest.ring;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.fermax.wibox.R;
import com.google.firebase.messaging.RemoteMessage;
import com.taltalia.ubell.main.view.MainTabActivity;
import com.taltalia.ubell.publico.util.AppConfig;
import com.taltalia.ubell.push.entity.AlarmMessageInfo;
import com.taltalia.ubell.push.fcm.MyFirebaseMessagingService;
import com.taltalia.ubell.video.view.PreviewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

import standin.cloud.AlarmService;
import standin.cloud.StandInCloud;
import standin.device.StandInDevice;
import standin.jni.ShadowQvP2PV1Api;

/**
 * A call push (an FCM data message) opens the call screen over the running app; accepting opens the preview
 * of the calling device and marks the call read on the alarm server (the rules of the call screen: PushRulesTest).
 */
@RunWith(RobolectricTestRunner.class)
public class PushCallTest {
    private static final String UID = "STANDIN0013";

    @Before
    public void startCloud() {
        // With checkActivities on, starting an activity the manifest does not declare throws, so
        // every screen the push path starts must be a declared one.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // The P2P API shadow is reset before the cloud starts, as in the other test classes here.
        ShadowQvP2PV1Api.reset();
        StandInCloud.start();
    }

    /** The app runs: its main screen is open. */
    static void openApp() {
        AppConfig.getDefaultInstance().setConditions(true);
        Robolectric.buildActivity(MainTabActivity.class).setup();
    }

    @After
    public void stopCloud() {
        StandInCloud.stop();
        StandInDevice.stop();
    }

    /** The push service gets a data message as FCM delivers it. */
    static void push(int event, String alarmId) {
        // Each call sets up a fresh service instance. The message id is derived from the alarm id,
        // so "42" gives "m42". AlarmEvent carries the event number as text: 19 for a call, 2 for
        // motion, 20 in PushRulesTest.
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(new RemoteMessage.Builder("app")
                .setMessageId("m" + alarmId).addData("AlarmId", alarmId).addData("DevUmid", UID).addData("SensorChNo", "0")
                .addData("CameraName", "Front door").addData("NotReadCount", "1").addData("AlarmEvent", String.valueOf(event))
                .addData("AlarmTime", "2026-12-18 10:00:00").build());
        // Idling the main looper runs the work the service posted there before the caller looks
        // for started screens or notifications.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Intent nextStarted() {
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity removes and returns the oldest started intent, or null, so each
        // call consumes one.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static PushCallActivity callScreen(String alarmId) {
        openApp();
        // Event 19 is a call, which the test expects to start PushCallActivity.
        push(19, alarmId);
        Intent intent = nextStarted();
        assertEquals(PushCallActivity.class.getName(), intent.getComponent().getClassName());
        // Robolectric records the started intent without launching it, so the activity is built
        // here from that same intent.
        PushCallActivity call = Robolectric.buildActivity(PushCallActivity.class, intent).setup().get();
        // The name shown comes from the push's CameraName value.
        assertEquals("Front door", ((TextView) call.findViewById(R.id.tv_device_name)).getText().toString());
        return call;
    }

    @Test
    public void aCallPushOpensTheCallScreenAndAcceptingOpensThePreviewAndMarksTheCallRead() throws InterruptedException, IOException {
        bindAndLogIn(UID);
        ring(UID, "2026-12-18 10:00:00", 19);
        // The first record is the call just rung. Its id becomes the push's AlarmId, so the read
        // mark awaited at the end lands on this record.
        AlarmService.Record record = AlarmService.current().records().get(0);

        PushCallActivity call = callScreen(String.valueOf(record.id));
        call.findViewById(R.id.iv_accept).performClick();
        Intent preview = nextStarted();
        assertEquals(PreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(UID, ((AlarmMessageInfo) preview.getParcelableExtra(AlarmMessageInfo.NAME)).getCid());
        // Accepting is expected to finish the call screen as well as start the preview.
        assertTrue(call.isFinishing());
        // the answered call is reported read to the alarm server
        waitUntil(() -> record.msgState == 1, 30);
    }
}

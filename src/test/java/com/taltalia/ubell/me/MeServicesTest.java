/*
 * Checks the test screen's send-log button and the update check against StandInCloud's LogService
 * and VersionService. Before each test the cloud starts and the version server's host and port are
 * put into system properties. The send-log tests make QvLocationManager look up the current
 * service, wait until it has a URL, register a demand for the alarm client id with LogService,
 * click the button and wait for the status text to report the upload. The update test offers a
 * version, starts from LoadingActivity, waits until the version answer is saved in shared
 * preferences, and only then builds the main tabs.
 */
package com.taltalia.ubell.me;

import static com.taltalia.ubell.ProgramStart.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.fermax.wibox.R;
import com.taltalia.publico.common.SDKVariates;
import com.taltalia.qvlib.helper.QvAppReportHelper;
import com.taltalia.qvweb.userauth.QvLocationManager;
import com.taltalia.ubell.main.view.LoadingActivity;
import com.taltalia.ubell.main.view.MainTabActivity;
import com.taltalia.ubell.publico.util.AppConfig;
import com.taltalia.ubell.test.view.TestInfoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import standin.StandIn;
import standin.cloud.LogService;
import standin.cloud.StandInCloud;
import standin.cloud.VersionService;

/** The test screen's send log and the update check, against the stand-in cloud's log and version services. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class MeServicesTest {

    /** The cloud starts before the app (made at its first use), which reads the version server's address. */
    @Before
    public void startCloud() {
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        StandInCloud.start();
        System.setProperty("version.host", StandIn.host());
        // The port is stored as text, because system properties hold only strings.
        System.setProperty("version.port", String.valueOf(StandIn.cloudPort));
    }


    @Test
    public void sendLogUploadsTheZippedLogsTheLogServiceAskedFor() throws Exception {
        TestInfoActivity test = Robolectric.buildActivity(TestInfoActivity.class).setup().get();
        // the P2P stand-in tells the cloud's address only when asked (the native library tells it once connected)
        QvLocationManager.getInstance().researchCurrentService(0);
        // Without a current URL there is nowhere to upload to, so the click must wait for one.
        waitFor(() -> !QvLocationManager.getInstance().getCurrentUrl(0).isEmpty(), 30);
        // The demand's key is kept, so the bytes uploaded for it can be fetched from LogService
        // afterwards.
        String demand = LogService.demand(SDKVariates.ALARM_CLIENT_ID);
        test.findViewById(R.id.bt_send_log).performClick();
        TextView info = test.findViewById(R.id.tv_info);
        // Waiting for "Upload " ends on either outcome; the next line then requires success and
        // shows the text if it failed.
        waitFor(() -> info.getText().toString().contains("Upload "), 30);
        assertTrue(info.getText().toString(), info.getText().toString().contains("Upload success"));

        // the report zip: the log files and the phone's info
        ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(LogService.received(demand)));
        List<String> entries = new ArrayList<>();
        // Only the entry names are read; the loop ends when getNextEntry returns null after the
        // last entry.
        for (ZipEntry entry = zip.getNextEntry(); entry != null; entry = zip.getNextEntry()) {
            entries.add(entry.getName());
        }
        // Only the phone-info entry is required, so the test does not depend on which log files
        // exist.
        assertTrue(entries.toString(), entries.contains("info"));
    }

    @Test
    public void sendLogBeforeAnyLogIsWrittenStillSendsThePhoneInfo() throws Exception {
        TestInfoActivity test = Robolectric.buildActivity(TestInfoActivity.class).setup().get();
        // The log path points to a directory that was never created, so no log files are there to
        // zip.
        QvAppReportHelper.getInstance().setLogPath(new File(test.getFilesDir(), "no-logs-yet").getPath());
        QvLocationManager.getInstance().researchCurrentService(0);
        waitFor(() -> !QvLocationManager.getInstance().getCurrentUrl(0).isEmpty(), 30);
        // The key is not kept: this test checks only the status text, not the uploaded bytes.
        LogService.demand(SDKVariates.ALARM_CLIENT_ID);
        test.findViewById(R.id.bt_send_log).performClick();
        TextView info = test.findViewById(R.id.tv_info);
        waitFor(() -> info.getText().toString().contains("Upload "), 30);
        assertTrue(info.getText().toString(), info.getText().toString().contains("Upload success"));
    }

    @Test
    public void aNewerVersionOfferedRaisesTheUpdateDialogAtTheMainTabs() throws Exception {
        VersionService.offer(2021, 13, "1.3", "https://version-server.example/wibox", "Faster start", false);
        AppConfig.getDefaultInstance().setAisEnabled(true);
        Robolectric.buildActivity(LoadingActivity.class).setup();
        // the main tabs check the answer the app keeps from the version server
        Context app = RuntimeEnvironment.getApplication();
        // Building the main tabs before "info_version" is saved would leave nothing for their
        // version check to read.
        waitFor(() -> !app.getSharedPreferences("version", Context.MODE_PRIVATE).getString("info_version", "")
                .isEmpty(), 30);
        // This is the intent LoadingActivity recorded; the tabs are built from it, so they receive
        // what the loading screen passed on.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainTabActivity.class.getName(), next.getComponent().getClassName());
        Robolectric.buildActivity(MainTabActivity.class, next).setup();

        AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(update != null && update.isShowing());
        // The dialog's title is the offered version name, "1.3".
        assertEquals("1.3", shadowOf(update).getTitle().toString());
    }
}

package com.taltalia.ubell.device.manage;

import static com.taltalia.ubell.ProgramStart.waitUntil;
import static com.taltalia.ubell.message.MessageJobsTest.bindAndLogIn;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.fermax.wibox.R;
import com.taltalia.publico.entity.QvAlarmStatus;
import com.taltalia.ubell.device.manage.view.DMConfigActivity;
import com.taltalia.ubell.publico.common.DeviceCache;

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

/** The call and motion push switches of a device's settings change what the alarm server holds. */
@RunWith(RobolectricTestRunner.class)
public class AlarmPushSettingsTest {
    /**
     * The same ID is bound and logged in, opened in the screen, and used as the key for the
     * server's push setting.
     */
    private static final String UID = "STANDIN0013";

    @Before
    public void startCloud() {
        ShadowQvP2PV1Api.reset();
        StandInCloud.start();
    }

    @After
    public void stopCloud() {
        StandInCloud.stop();
        StandInDevice.stop();
    }

    /** The setting the server holds for the device: null until set. */
    private static QvAlarmStatus held() {
        // `clients().get(0)` takes the first client the alarm service knows, the account
        // `bindAndLogIn` created. Element 1 of the stored pair becomes the status and element 0
        // becomes the flag that `isEnable` reads, true when it is nonzero.
        Long[] setting = AlarmService.current().pushSetting(AlarmService.current().clients().get(0).accountId, UID);
        return setting == null ? null : new QvAlarmStatus(setting[1], false, setting[0] != 0);
    }

    /** What the screen last took as the device's setting. */
    private static QvAlarmStatus shown() {
        // The enable argument is fixed at true, so only the cached alarm state's bits are read
        // here.
        return new QvAlarmStatus(DeviceCache.findDeviceById(UID).getAlarmState(), false, true);
    }

    @Test
    public void theCallAndMotionSwitchesChangeTheServersPushSetting() throws InterruptedException, IOException {
        // This runs before the screen is built, so `DeviceCache` already holds the UID that the
        // screen and `shown` look up.
        bindAndLogIn(UID);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DMConfigActivity.class).putExtra("intent_device_uid", UID);
        Activity settings = Robolectric.buildActivity(DMConfigActivity.class, intent).setup().get();
        // the server pushes everything for a device never set: the screen shows what it read
        waitUntil(() -> shown().getStatus(19), 30);

        settings.findViewById(R.id.iv_ring_alert).performClick();
        // The test waits for the screen to take the change before reading the server. `held()`
        // gives null until a setting is stored, so the asserts below depend on the write having
        // landed.
        waitUntil(() -> !shown().getStatus(19), 30);
        assertFalse(held().isEnable());
        assertFalse(held().getStatus(19));
        assertTrue(held().getStatus(2));

        settings.findViewById(R.id.iv_move_alert).performClick();
        // The move switch is waited on at the server itself, and status 19 is checked again so
        // that this write did not undo the earlier one.
        waitUntil(() -> !held().getStatus(2), 30);
        assertFalse(held().getStatus(19));
    }
}

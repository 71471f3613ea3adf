/*
 * Starts a StandInDevice, initialises the SDK the way the app does, and checks that the device is
 * reported online and that a P2P mapping of port 80 returns the device's tunnel port. The device
 * is stopped in finally, so a failed assertion does not leave it running for later tests.
 */
package app.device.face;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.taltalia.publico.common.SDKVariates;
import com.taltalia.qvplayer.jni.QvJniApi;
import com.taltalia.ubell.publico.account.SdkInitializer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import standin.device.StandInDevice;

/** The SDK started as the app starts it; a device's online state and tunnel port come back from the P2P stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SdkStartTest {

    @Test
    public void aDeviceComesOnlineWithItsTunnelPort() throws Exception {
        StandInDevice.start("QV0005", "door-1234");
        try {
            SdkInitializer.getInstance().init();
            // The P2P client must already be connected right after init, before any device is
            // added.
            assertTrue(SDKVariates.getP2PManager().isConnectUst());

            DeviceOnlineManager.getInstance().addDevice("QV0005", 0);
            long end = System.currentTimeMillis() + 10000;
            // Polls for up to 10 seconds, running the main looper in 100 ms steps between checks
            // so that work posted to the main thread can complete.
            while (!DeviceOnlineManager.getInstance().isOnline("QV0005") && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(100);
            }
            assertTrue(DeviceOnlineManager.getInstance().isOnline("QV0005"));
            assertEquals(StandInDevice.port("QV0005"), QvJniApi.addPortByP2P("QV0005", 80, 0));
        } finally {
            StandInDevice.stop();
        }
    }
}

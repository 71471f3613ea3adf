/*
 * Drives QvDeviceCore against StandInDevice. Before each test, the device starts, the SDK
 * initialises and the P2P client connects. device() builds a QvDevice whose CGI port comes from
 * DeviceConnector, and tests block on the returned observables. errorOf turns a failed call into
 * its integer code, and after each test the device stops and its mapped port is reset.
 */
package standin.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.taltalia.core.QvDeviceCore;
import com.taltalia.p2pv1.QvP2PClientV1;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.publico.utils.NetworkPortUtil;
import com.taltalia.qvlib.util.QvEncrypt;
import com.taltalia.qvweb.device.entity.QvDeviceAllInfo;
import com.taltalia.qvweb.device.entity.QvDeviceFpsInfo;
import com.taltalia.qvweb.device.entity.QvDeviceInfo;
import com.taltalia.ubell.publico.account.SdkInitializer;

import app.device.DeviceConnector;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import standin.StandIn;

/**
 * The SDK's own device calls (QvDeviceCore over HttpDeviceManager) against the stand-in device, reached the way
 * the app reaches a remote device: the SDK started, the CGI port mapped through the P2P client (DeviceConnector),
 * the password encoded as the app stores it.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceCgiTest {
    private static final String UID = "STANDIN0001";
    private static final String PASSWORD = "door-1234";

    @Before
    public void startDevice() throws Exception {
        StandInDevice.start(UID, PASSWORD);
        SdkInitializer.getInstance().init();
        // Polls every 50 ms for up to 20 seconds; fail throws and so ends the loop.
        long end = System.currentTimeMillis() + 20000;
        while (!QvP2PClientV1.getInstance().isConnectUst()) {
            if (System.currentTimeMillis() > end) {
                fail("the P2P client did not connect");
            }
            Thread.sleep(50);
        }
    }

    @After
    public void stopDevice() {
        StandInDevice.stop();
        // the SDK keeps the mapped port per uid: the next device listens on another one
        NetworkPortUtil.resetPort(UID);
    }

    /**
     * Checks that the port DeviceConnector maps equals the one StandInDevice listens on, then
     * fills in the host and the port with LAN off, so requests take the remote path.
     */
    private static QvDevice device(String password) {
        QvDevice device = new QvDevice();
        device.setUmid(UID);
        device.setPassword(QvEncrypt.EncodeDevicePassword(password));
        int port = DeviceConnector.getInstance().findPortOrCgiPort(device, false);
        assertEquals(StandInDevice.port(UID), port);
        device.setIp(StandIn.host());
        device.setLanConnect(false);
        device.setCgiPort(port);
        return device;
    }

    /**
     * Reads the error code a call fails with. If the exception has a cause and its own message is
     * not a plain integer, the cause's message is parsed instead. For example, a message of "-4"
     * gives -4.
     */
    private static int errorOf(io.reactivex.Observable<?> call) {
        try {
            call.blockingFirst();
        } catch (RuntimeException e) {
            Throwable cause = e.getCause() != null && e.getMessage() != null && !e.getMessage().matches("-?\\d+")
                    ? e.getCause() : e;
            return Integer.parseInt(cause.getMessage());
        }
        // Reached only when the call emits a value instead of failing.
        throw new AssertionError("no error");
    }

    @Test
    public void readsTheDeviceInfoAndChangesTheFps() {
        QvDevice device = device(PASSWORD);
        QvDeviceInfo info = QvDeviceCore.getInstance().getDeviceInfo(device).blockingFirst();
        assertEquals("SI-DP100", info.getModel());
        assertEquals("V1.0.0", info.getVersion());

        QvDeviceFpsInfo change = new QvDeviceFpsInfo();
        change.setChannelList(Collections.singletonList(new QvDeviceFpsInfo.Channel(-1, 1, 10)));
        // setFps reports success as an emitted 0.
        assertEquals(0, (int) QvDeviceCore.getInstance().setFps(device, change, 1).blockingFirst());

        List<QvDeviceFpsInfo.Channel> sub = QvDeviceCore.getInstance().getFps(device, 0, 1).blockingFirst()
                .getChannelList();
        assertEquals(1, sub.size());
        assertEquals(10, sub.get(0).getFps());
        // With -1, -1 both channels come back; the first keeps 20 while the second now has the 10
        // that was set.
        List<QvDeviceFpsInfo.Channel> all = QvDeviceCore.getInstance().getFps(device, -1, -1).blockingFirst()
                .getChannelList();
        assertEquals(2, all.size());
        assertEquals(20, all.get(0).getFps());
        assertEquals(10, all.get(1).getFps());

        QvDeviceAllInfo allInfo = QvDeviceCore.getInstance().getDeviceAllInfo(device).blockingFirst();
        assertEquals(1, allInfo.getFpsMode());
        assertEquals("SI-DP100", allInfo.getModel());
    }

    @Test
    public void aWrongPasswordIsRefused() {
        QvDevice device = device("not-the-password");
        // A wrong encoded password fails the call with code -4 instead of emitting info.
        assertEquals(-4, errorOf(QvDeviceCore.getInstance().getDeviceInfo(device)));
    }

    @Test
    public void theUnlockPasswordIsCheckedAndChanged() {
        QvDevice device = device(PASSWORD);
        // The unlock password starts equal to the device password. checkUnlockPassword emits -3 as
        // a value for a wrong one.
        assertEquals(0, (int) QvDeviceCore.getInstance().checkUnlockPassword(device, PASSWORD).blockingFirst());
        assertEquals(-3, (int) QvDeviceCore.getInstance().checkUnlockPassword(device, "654321").blockingFirst());
        assertEquals(0, (int) QvDeviceCore.getInstance().setUnlockPassword(device, PASSWORD, "2468").blockingFirst());
        // After the change, deviceUnlock with the old password fails with -3 as an error rather
        // than emitting it, hence errorOf here.
        assertEquals(-3, errorOf(QvDeviceCore.getInstance().deviceUnlock(device, 0, 5, PASSWORD)));
        assertEquals(0, (int) QvDeviceCore.getInstance().deviceUnlock(device, 0, 5, "2468").blockingFirst());
    }

    @Test
    public void anUpgradeRunsToTheEnd() throws Exception {
        QvDevice device = device(PASSWORD);
        assertEquals(0, (int) QvDeviceCore.getInstance().setDeviceUpgrade(device).blockingFirst());
        List<Integer> progress = new ArrayList<>();
        int process;
        // Reads progress synchronously until it leaves 0–100 or 20 reads are taken. If it is still
        // in range after 20 reads, the -2 assertion fails.
        do {
            process = QvDeviceCore.getInstance().getDeviceUpgradeDirectProcess(device);
            progress.add(process);
        } while (process >= 0 && process <= 100 && progress.size() < 20);
        assertEquals(-2, process);
        assertTrue(progress.toString(), progress.contains(100));
        // After the upgrade ends, the device reports the raised version.
        assertEquals("V1.1.0", QvDeviceCore.getInstance().getDeviceInfo(device).blockingFirst().getVersion());
    }
}

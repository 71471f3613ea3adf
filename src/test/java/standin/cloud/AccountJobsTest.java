package standin.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.taltalia.core.QvUserAuthCore;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.qvweb.userauth.DownChannelManager;
import com.taltalia.qvweb.userauth.QvLocationManager;
import com.taltalia.ubell.device.add.bean.DeviceAddInfo;
import com.taltalia.ubell.publico.account.DeviceManager;
import com.taltalia.ubell.publico.account.SdkInitializer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import io.reactivex.disposables.Disposable;
import standin.jni.ShadowQvP2PV1Api;

/**
 * The account jobs against the stand-in cloud, through the SDK's own calls: the app binds a device without an
 * account (DeviceManager.bindDevice2: a free register, then a login with the account it made), and the device list
 * the cloud then gives comes back with the bound device.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    private static final String UID = "STANDIN0001";
    private static final String AUTH_CODE = "123456";

    @Before
    public void startCloud() {
        ShadowLog.stream = System.out;
        ShadowQvP2PV1Api.reset();
        StandInCloud.start();
    }

    @After
    public void stopCloud() {
        StandInCloud.stop();
    }

    /**
     * Runs the main looper (where the SDK answers) until the condition holds or the seconds pass. The SDK's own
     * waits (SystemClock.sleep) take no time under Robolectric, so the test waits in real time instead.
     */
    private static void waitFor(BooleanSupplier done, int seconds) throws InterruptedException {
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }

    @Test
    public void bindingWithoutAnAccountLogsInAndListsTheDevice() throws InterruptedException {
        SdkInitializer.getInstance().init();
        // the P2P stand-in answers service queries only when asked: ask for the account service as the SDK's
        // checkConnect does, and wait (the app binds a device long after the start) until the down channel is open
        QvLocationManager.getInstance().researchCurrentService(0);
        waitFor(() -> DownChannelManager.getInstance().isInit(), 30);
        assertTrue(DownChannelManager.getInstance().getRequestUrl(), DownChannelManager.getInstance().isInit());

        AtomicReference<Object> bound = new AtomicReference<>();
        Disposable binding = DeviceManager.getInstance()
                .bindDevice2(new DeviceAddInfo(UID, AUTH_CODE, "Front door"))
                .subscribe(ok -> bound.set(ok), error -> bound.set(error));
        waitFor(() -> bound.get() != null, 60);
        binding.dispose();
        assertEquals(Boolean.TRUE, bound.get());
        assertTrue(QvUserAuthCore.getInstance().isLogin());

        AtomicReference<Object> listed = new AtomicReference<>();
        QvUserAuthCore.getInstance().getDevList(new QvUserAuthCore.GetDevListCallBack() {
            @Override
            public void onGetDevList(List<QvDevice> list) {
                listed.set(list);
            }

            @Override
            public void onFail(int fail) {
                listed.set(fail);
            }
        });
        waitFor(() -> listed.get() != null, 30);
        assertTrue(String.valueOf(listed.get()), listed.get() instanceof List);
        List<?> devices = (List<?>) listed.get();
        assertEquals(1, devices.size());
        QvDevice device = (QvDevice) devices.get(0);
        assertEquals(UID, device.getUmid());
        assertEquals("Front door", device.getDevName());
        assertEquals(AUTH_CODE, device.getAuthCode());
    }
}

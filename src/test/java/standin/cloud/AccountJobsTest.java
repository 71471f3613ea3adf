package standin.cloud;

import static com.taltalia.ubell.ProgramStart.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;


import com.taltalia.core.QvUserAuthCore;
import com.taltalia.publico.entity.QvDateUtil;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.qvweb.userauth.bean.response.NoLoginShareCreateResp;
import com.taltalia.qvweb.userauth.bean.response.NoLoginShareListResp;
import com.taltalia.qvweb.userauth.DownChannelManager;
import com.taltalia.qvweb.userauth.QvLocationManager;
import com.taltalia.ubell.device.add.bean.DeviceAddInfo;
import com.taltalia.ubell.publico.account.ClipboardShareHelper;
import com.taltalia.ubell.publico.account.DeviceManager;
import com.taltalia.ubell.publico.account.SdkInitializer;
import com.taltalia.ubell.publico.common.DeviceCache;
import com.taltalia.ubell.publico.entity.AppInfo;
import com.taltalia.ubell.publico.entity.Device;
import com.taltalia.ubell.publico.entity.DeviceShareInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import standin.jni.ShadowQvP2PV1Api;

/**
 * The account jobs against the stand-in cloud, through the SDK's own calls as the app makes them: the app binds a
 * device without an account (DeviceManager.bindDevice2: a free register, then a login with the account it made) and
 * lists the account's devices; it refreshes an expired dynamic password, renames and unbinds a device, manages its
 * share groups (ShareManageActivity's calls) and accepts a share code on a phone without an account
 * (ClipboardShareHelper.acceptShare, what ShareBindActivity does).
 * <p>
 * The SDK's singletons live as long as the process, so the cloud and the SDK start once for the class; each test
 * binds a device of its own to the phone's account.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    private static final String AUTH_CODE = "123456";
    private static final String POWERS = "1,3,4";
    private static boolean started;

    @Before
    public void startCloud() throws InterruptedException {
        ShadowLog.stream = System.out;
        if (!started) {
            started = true;
            ShadowQvP2PV1Api.reset();
            StandInCloud.start();
            SdkInitializer.getInstance().init();
            // the P2P stand-in answers service queries only when asked: ask for the account service as the SDK's
            // checkConnect does, and wait (the app binds a device long after the start) until the down channel is open
            QvLocationManager.getInstance().researchCurrentService(0);
        }
        waitFor(() -> DownChannelManager.getInstance().isInit(), 30);
        assertTrue(DownChannelManager.getInstance().getRequestUrl(), DownChannelManager.getInstance().isInit());
    }


    /** What the observable emits first, or the error it ends with. */
    private static Object result(Observable<?> observable) throws InterruptedException {
        AtomicReference<Object> result = new AtomicReference<>();
        Disposable running = observable.subscribe(result::set, result::set);
        waitFor(() -> result.get() != null, 60);
        running.dispose();
        return result.get();
    }

    /** Binds the device as the add-device screens do; the device as the phone keeps it. */
    private static Device bind(String uid, String name) throws InterruptedException {
        assertEquals(Boolean.TRUE, result(DeviceManager.getInstance().bindDevice2(new DeviceAddInfo(uid, AUTH_CODE, name))));
        assertTrue(QvUserAuthCore.getInstance().isLogin());
        return DeviceCache.findDeviceById(uid);
    }

    /** The account's devices in the cloud, by uid. */
    private static Map<String, QvDevice> cloudDevices() throws InterruptedException {
        Object listed = result(Observable.create(emitter -> QvUserAuthCore.getInstance().getDevList(
                new QvUserAuthCore.GetDevListCallBack() {
                    @Override
                    public void onGetDevList(List<QvDevice> list) {
                        emitter.onNext(list);
                    }

                    @Override
                    public void onFail(int fail) {
                        emitter.onNext(fail);
                    }
                })));
        assertTrue(String.valueOf(listed), listed instanceof List);
        Map<String, QvDevice> devices = new HashMap<>();
        for (Object device : (List<?>) listed) {
            devices.put(((QvDevice) device).getUmid(), (QvDevice) device);
        }
        return devices;
    }

    private static List<String> groupNames(String uid) throws InterruptedException {
        Object listed = result(QvUserAuthCore.getInstance().noLoginShareInvitationList(uid));
        List<String> names = new ArrayList<>();
        for (NoLoginShareListResp.ShareGroup group : ((NoLoginShareListResp) listed).getContent().getShareGroupList()) {
            names.add(group.getGroupName());
        }
        return names;
    }

    @Test
    public void bindingWithoutAnAccountLogsInAndListsTheDevice() throws InterruptedException {
        bind("STANDIN0001", "Front door");
        QvDevice device = cloudDevices().get("STANDIN0001");
        assertEquals("Front door", device.getDevName());
        assertEquals(AUTH_CODE, device.getAuthCode());
    }

    @Test
    public void anExpiredDynamicPasswordIsFetchedAgainBeforeARequest() throws InterruptedException {
        Device device = bind("STANDIN0002", "Garage");
        device.setPassword("");
        device.setPasswordExpired("2000-01-01 00:00:00");
        assertEquals(device, result(DeviceManager.prepareDevice(device)));
        assertEquals(cloudDevices().get("STANDIN0002").getPassword(), device.getPassword());
        assertTrue(QvDateUtil.getStringToUtcDate(device.getPasswordExpired()) > System.currentTimeMillis());
    }

    @Test
    public void aRenamedDeviceKeepsItsNameInTheCloud() throws InterruptedException {
        bind("STANDIN0003", "Back door");
        Object renamed = result(Observable.create(emitter -> QvUserAuthCore.getInstance().deviceModifyName(
                "STANDIN0003", "Side door", new QvUserAuthCore.ResponseCallBack() {
                    @Override
                    public void onResult(int result) {
                        emitter.onNext(result);
                    }

                    @Override
                    public void onFail(int errCode) {
                        emitter.onNext(errCode);
                    }
                })));
        assertEquals(0, renamed);
        assertEquals("Side door", cloudDevices().get("STANDIN0003").getDevName());
    }

    @Test
    public void anUnboundDeviceLeavesTheAccount() throws InterruptedException {
        Device device = bind("STANDIN0004", "Shed");
        assertEquals(0, result(DeviceManager.getInstance().unbindDevice2(device)));
        assertFalse(cloudDevices().containsKey("STANDIN0004"));
    }

    @Test
    public void shareGroupsAreCreatedListedRenamedAndDeleted() throws InterruptedException {
        bind("STANDIN0005", "Porch");
        QvUserAuthCore core = QvUserAuthCore.getInstance();
        NoLoginShareCreateResp created = (NoLoginShareCreateResp) result(core.noLoginShareCreate("STANDIN0005", "Family", null, POWERS));
        assertEquals(6, created.getContent().getCode().length());
        assertEquals(List.of("Family"), groupNames("STANDIN0005"));
        String group = created.getContent().getGroupId();
        assertEquals(0, result(core.noLoginShareInvitationUpdate(group, POWERS, "Friends")));
        assertEquals(List.of("Friends"), groupNames("STANDIN0005"));
        assertEquals(0, result(core.noLoginShareInvitationDelete(group)));
        assertEquals(List.of(), groupNames("STANDIN0005"));
    }

    @Test
    public void aShareCodeAcceptedOnAPhoneWithoutAnAccountGivesItTheDevice() throws InterruptedException {
        bind("STANDIN0006", "Gate");
        NoLoginShareCreateResp created = (NoLoginShareCreateResp) result(
                QvUserAuthCore.getInstance().noLoginShareCreate("STANDIN0006", "Neighbours", null, POWERS));
        String owner = AppInfo.getInstance().getAccountId();

        // another phone, with no account yet, reads the share link
        AppInfo.getInstance().setUsername(null);
        AppInfo.getInstance().setPassword(null);
        DeviceShareInfo share = DeviceManager.parseShareInfo(created.getContent().getInvitePage() + "?uid=STANDIN0006"
                + "&ownerId=" + owner + "&shareCode=" + created.getContent().getCode() + "&name=Gate");
        assertEquals(Boolean.TRUE, result(ClipboardShareHelper.getInstance().acceptShare(share, "Their gate")));

        assertNotEquals(owner, AppInfo.getInstance().getAccountId());
        QvDevice shared = cloudDevices().get("STANDIN0006");
        assertTrue(shared.isShareDevice());
        assertEquals(POWERS, shared.getPowers());
        assertEquals(shared.getPassword(), DeviceCache.findDeviceById("STANDIN0006").getPassword());
    }
}

package com.taltalia.ubell.video.view;

import static com.taltalia.ubell.ProgramStart.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.fermax.wibox.R;
import com.taltalia.qvweb.userauth.DownChannelManager;
import com.taltalia.qvweb.userauth.QvLocationManager;
import com.taltalia.ubell.device.add.bean.DeviceAddInfo;
import com.taltalia.ubell.main.view.LoadingActivity;
import com.taltalia.ubell.main.view.MainTabActivity;
import com.taltalia.ubell.publico.account.DeviceManager;
import com.taltalia.ubell.publico.account.SdkInitializer;
import com.taltalia.ubell.publico.util.AppConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPausedSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Supplier;

import standin.cloud.StandInCloud;
import standin.device.StandInDevice;
import standin.jni.ShadowQvP2PV1Api;

/**
 * The live preview, as a user reaches it: the stand-in device bound, the device tab opened from the
 * launcher, the device tapped in the list; the preview then plays it. Each job is a class of its own (the SDK's
 * singletons live per process, as each test class gets a JVM).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PreviewScreen.RealSleep.class)
public abstract class PreviewScreen {
    private static final String UID = "STANDIN0001";
    private static final String AUTH_CODE = "419263";
    /** The device's unlock password as it comes: its auth code. */
    static final String UNLOCK_PASSWORD = AUTH_CODE;

    private ActivityController<PreviewActivity> controller;
    PreviewActivity preview;

    /**
     * SystemClock.sleep takes no time under Robolectric: the preview's polling threads (player status every half
     * second) would spin and flood the main looper. Off the main thread they sleep for real here.
     */
    @Implements(value = SystemClock.class, isInAndroidSdk = false)
    public static class RealSleep extends ShadowPausedSystemClock {
        @Implementation
        protected static void sleep(long millis) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                ShadowPausedSystemClock.sleep(millis);
                return;
            }
            try {
                Thread.sleep(millis);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    @Before
    public void openPreview() throws Exception {
        ShadowQvP2PV1Api.reset();
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        StandInCloud.start();
        if (factoryCodeChanged()) { // the owner changed the device's factory auth code before: no new one asked
            StandInDevice.start(UID, "000000");
        }
        StandInDevice.start(UID, AUTH_CODE);
        SdkInitializer.getInstance().init();
        QvLocationManager.getInstance().researchCurrentService(0);
        waitUntil(() -> DownChannelManager.getInstance().isInit(), 30);
        AtomicReference<Object> bound = new AtomicReference<>();
        DeviceManager.getInstance().bindDevice2(new DeviceAddInfo(UID, AUTH_CODE, "Front door"))
                .subscribe(bound::set, bound::set);
        assertEquals(Boolean.TRUE, await(bound::get, 60));
        AppConfig.getDefaultInstance().setAisEnabled(true);
        AppConfig.getDefaultInstance().setConditions(true);

        Robolectric.buildActivity(LoadingActivity.class).setup();
        MainTabActivity tabs = started(MainTabActivity.class).get();
        ListView list = tabs.findViewById(R.id.lv_device);
        list.getAdapter().getView(0, null, list).findViewById(R.id.ll_background).performClick();
        controller = started(PreviewActivity.class);
        preview = controller.get();
        if (factoryCodeChanged()) { // the window shows no status once the player tells the screen it plays
            waitUntil(() -> window(R.id.tv_status).getVisibility() == View.GONE
                    && icon(R.id.iv_play) == R.drawable.vertical_preview_stop_selector, 30);
        }
    }

    /** Whether the device runs with an auth code other than the one it came with. */
    boolean factoryCodeChanged() {
        return true;
    }

    @After
    public void stop() {
        controller.pause().stop().destroy();
        StandInDevice.stop();
        StandInCloud.stop();
    }


    static <T> T await(Supplier<T> value, int seconds) throws InterruptedException {
        waitUntil(() -> value.get() != null, seconds);
        return value.get();
    }

    /** Starts the screen the program asked for last, once it asks for one of the given class. */
    private static <T extends Activity> ActivityController<T> started(Class<T> screen) throws InterruptedException {
        AtomicReference<Intent> asked = new AtomicReference<>();
        waitUntil(() -> {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && screen.getName().equals(next.getComponent().getClassName())) {
                asked.set(next);
            }
            return asked.get() != null;
        }, 20);
        return Robolectric.buildActivity(screen, asked.get()).setup();
    }

    /** A view of the first preview window. */
    View window(int id) {
        return ((ViewGroup) preview.findViewById(R.id.grid)).getChildAt(0).findViewById(id);
    }

    int icon(int id) {
        return shadowOf(((ImageView) preview.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    void press(int id) {
        preview.findViewById(id).performClick();
    }

    static File newest(String folder, String suffix) {
        File[] files = new File(folder).listFiles((dir, name) -> name.endsWith(suffix));
        return files == null || files.length == 0 ? null : files[files.length - 1];
    }

    private static int toastImage() {
        Toast toast = ShadowToast.getLatestToast();
        ImageView image = toast == null || toast.getView() == null ? null : toast.getView().findViewById(R.id.iv_image);
        return image == null ? 0 : shadowOf(image.getDrawable()).getCreatedFromResId();
    }

    void unlock(String password, int lock, int result) throws InterruptedException {
        ShadowToast.reset();
        ViewGroup panel = preview.findViewById(R.id.pvUnlock);
        ((EditText) panel.getChildAt(0)).setText(password);
        ((ViewGroup) panel.getChildAt(1)).getChildAt(lock - 1).performClick();
        waitUntil(() -> toastImage() == result, 20);
    }
}

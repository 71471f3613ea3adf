/*
 * Drives the Me tab in Robolectric: the main tabs open About, About shows the package version and
 * the privacy policy, a fixed tap sequence on About opens the test screen, and the test screen's
 * force-forwarding switch reaches the P2P client at the next SDK start. Each step taps a view,
 * runs the main looper, then builds the next screen by hand from the intent the app recorded.
 * ShadowP2PClient stands in for the client's native setForceTrans and keeps the last value it was
 * given in a static field the test reads.
 */
package com.taltalia.ubell.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.fermax.wibox.R;
import com.taltalia.ubell.me.view.MeAboutActivity;
import com.taltalia.ubell.main.view.MainTabActivity;
import com.taltalia.ubell.publico.account.SdkInitializer;
import com.taltalia.ubell.publico.util.AppConfig;
import com.taltalia.ubell.publico.widget.ConditionsDialog;
import com.taltalia.ubell.test.view.TestInfoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;

/** The Me tab, About (version, privacy policy, the hidden tap sequence) and the test screen's switches. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MeJobsTest.ShadowP2PClient.class)
public class MeJobsTest {

    /** Records what the P2P client is told about forced forwarding (the native call answers 0 anyway). */
    @Implements(className = "com.taltalia.p2pv1.QvP2PClientV1")
    public static class ShadowP2PClient {
        /**
         * Null until setForceTrans is first called, so a null here means the client was never told
         * anything.
         */
        static Boolean forceTrans;

        /**
         * Replaces the native method, so no native library is loaded while the value is recorded.
         */
        @Implementation
        protected int setForceTrans(boolean forceTrans) {
            ShadowP2PClient.forceTrans = forceTrans;
            return 0;
        }
    }

    @Before
    public void declaredScreensOnly() {
        // With the check on, starting a screen that the manifest does not declare fails the test.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
    }

    private static void idle() {
        // Runs the tasks posted to the main thread, so the work a click posts, such as starting a
        // screen, has happened before anything is checked.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the screen the program asked for last; fails if it is not the expected one. */
    private static <T extends Activity> T next(Class<T> screen) {
        // Idles first, so that a start posted by the last tap has been recorded.
        idle();
        Application app = RuntimeEnvironment.getApplication();
        // Takes the earliest recorded start off the queue, or null if nothing was started.
        Intent intent = shadowOf(app).getNextStartedActivity();
        // On failure the message shows the intent actually started, or "null".
        assertTrue(String.valueOf(intent), intent != null
                && screen.getName().equals(intent.getComponent().getClassName()));
        // setup() takes the screen through create, start and resume.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static void tap(Activity screen, int id) {
        screen.findViewById(id).performClick();
        idle();
    }

    @Test
    public void theMeTabOpensAboutWhichShowsThePackageVersionAndThePolicy() throws Exception {
        AppConfig.getDefaultInstance().setConditions(true);
        Activity tabs = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        tap(tabs, R.id.main_iv_me);
        tap(tabs, R.id.tv_about);
        MeAboutActivity about = next(MeAboutActivity.class);

        // With a version name of "1.2", the shown text must start with "1.2 "; anything may follow
        // the space.
        String version = about.getPackageManager().getPackageInfo(about.getPackageName(), 0).versionName;
        String shown = ((TextView) about.findViewById(R.id.tv_version_about)).getText().toString();
        assertTrue(shown, shown.startsWith(version + " "));

        tap(about, R.id.bt_privacy_policy);
        Dialog policy = ShadowDialog.getLatestDialog();
        assertTrue(policy instanceof ConditionsDialog && policy.isShowing());
        // The yes button is what closes the policy dialog; the next line checks that it did.
        policy.findViewById(R.id.yes).performClick();
        assertFalse(policy.isShowing());
    }

    @Test
    public void theTapSequenceOnAboutOpensTheTestScreen() {
        MeAboutActivity about = Robolectric.buildActivity(MeAboutActivity.class).setup().get();
        // The sequence is two taps on the icon, two on the version text, then one on the app name;
        // next() then requires the test screen to be the screen started.
        tap(about, R.id.iv_icon);
        tap(about, R.id.iv_icon);
        tap(about, R.id.tv_version_about);
        tap(about, R.id.tv_version_about);
        tap(about, R.id.tv_app_name);
        next(TestInfoActivity.class);
    }

    @Test
    public void theForceForwardingSwitchReachesTheP2pClientAtTheNextStart() {
        TestInfoActivity test = Robolectric.buildActivity(TestInfoActivity.class).setup().get();
        // The switch starts off: the shadow already holds false before any tap.
        assertEquals(Boolean.FALSE, ShadowP2PClient.forceTrans);
        tap(test, R.id.cb_force_forwarding);
        assertTrue(AppConfig.getDefaultInstance().isAdffEnabled());
        // the switch takes effect at the next start of the program, whose SDK start this is
        new SdkInitializer().init();
        // The fresh SdkInitializer passes the stored setting to the client, and the shadow records
        // true.
        assertEquals(Boolean.TRUE, ShadowP2PClient.forceTrans);
    }
}

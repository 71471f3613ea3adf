/*
 * Drives the start screens under Robolectric, allowing only activities declared in the manifest. A
 * plain start must go through StartGuideActivity to MainTabActivity, and a start with
 * setAisEnabled(true) must reach MainTabActivity directly, where tapping the call-log tab shows
 * MainMessageListFragment. MainTabActivity built on its own must show a conditions dialog whose
 * refusal finishes it. ProgramStart.nextScreen builds each activity the app asks for, in turn.
 */
package com.taltalia.ubell;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.fermax.wibox.R;
import com.taltalia.ubell.main.view.LoadingActivity;
import com.taltalia.ubell.main.view.MainMessageListFragment;
import com.taltalia.ubell.main.view.MainTabActivity;
import com.taltalia.ubell.main.view.StartGuideActivity;
import com.taltalia.ubell.publico.util.AppConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The start: LoadingActivity, the guide on the first run, the main tabs, and the conditions. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void declaredScreensOnly() {
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
    }

    /**
     * Loops for up to 20 seconds, building every requested screen along the way and skipping those
     * of other classes, and returns the first instance of the wanted class; throws AssertionError
     * if none comes.
     */
    private static Activity waitFor(Class<? extends Activity> screen) {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            // nextScreen idles the main looper for 50 ms on each pass, so the loop also lets the
            // app's own work run.
            Activity next = ProgramStart.nextScreen();
            if (next != null && screen.isInstance(next)) {
                return next;
            }
        }
        throw new AssertionError(screen.getSimpleName() + " did not come up");
    }

    @Test
    public void theFirstRunGoesThroughTheGuideToTheMainTabs() {
        Robolectric.buildActivity(LoadingActivity.class).setup();
        Activity guide = waitFor(StartGuideActivity.class);
        guide.findViewById(R.id.bt_start).performClick();
        waitFor(MainTabActivity.class);
        // Once the main tabs have started, the guide must be finishing.
        assertTrue(guide.isFinishing());
    }

    @Test
    public void laterRunsGoStraightToTheMainTabsWhoseTabsSwitch() {
        AppConfig.getDefaultInstance().setAisEnabled(true);
        Robolectric.buildActivity(LoadingActivity.class).setup();
        FragmentActivity tabs = (FragmentActivity) waitFor(MainTabActivity.class);
        tabs.findViewById(R.id.main_iv_callLog).performClick();
        // Runs the main looper so the tab switch takes effect before the fragments are inspected.
        ProgramStart.nextScreen();
        Fragment shown = null;
        // The last fragment that is not hidden is kept, and it must be the message list.
        for (Fragment fragment : tabs.getSupportFragmentManager().getFragments()) {
            if (!fragment.isHidden()) {
                shown = fragment;
            }
        }
        assertTrue(String.valueOf(shown), shown instanceof MainMessageListFragment);
    }

    @Test
    public void refusingTheConditionsEndsTheProgram() {
        // Built directly instead of through LoadingActivity; the dialog it shows is then the
        // latest one.
        Activity tabs = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        Dialog conditions = ShadowDialog.getLatestDialog();
        assertNotNull(conditions);
        assertFalse(tabs.isFinishing());
        // After the refusal the same activity must be finishing, where before it was not.
        conditions.findViewById(R.id.no).performClick();
        assertTrue(tabs.isFinishing());
    }
}

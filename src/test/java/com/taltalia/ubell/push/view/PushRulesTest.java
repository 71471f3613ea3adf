/*
 * Reuses PushCallTest's helpers to check when the call screen closes and what a motion push does.
 * The call screen should close on a push with event 20 for another alarm, or after 30 seconds
 * measured on a TestScheduler installed as the RxJava computation scheduler. A motion push (event
 * 2) should post a notification whose tap intent targets CacheActivity.
 */
package com.taltalia.ubell.push.view;

import static com.taltalia.ubell.push.view.PushCallTest.callScreen;
import static com.taltalia.ubell.push.view.PushCallTest.openApp;
import static com.taltalia.ubell.push.view.PushCallTest.push;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

/**
 * The call screen closes when the call is answered elsewhere or nobody answers in 30 s; a motion push posts
 * a notification that opens the app.
 */
@RunWith(RobolectricTestRunner.class)
public class PushRulesTest {
    /**
     * A TestScheduler moves time only when advanceTimeBy is called, so the timeout test decides
     * exactly when 30 seconds have passed.
     */
    private final TestScheduler clock = new TestScheduler();

    @After
    public void resetClock() {
        // Removes the scheduler handler so later tests get the real computation scheduler again.
        RxJavaPlugins.reset();
    }

    @Test
    public void theCallScreenClosesWhenAnsweredElsewhere() {
        PushCallActivity call = callScreen("42");
        // Event 20 arriving for alarm "43" while the screen for "42" is open is expected to finish
        // the screen.
        push(20, "43");
        assertTrue(call.isFinishing());
    }

    @Test
    public void theCallScreenClosesWhenNobodyAnswersIn30Seconds() {
        // The handler is installed before callScreen, so any timer the screen starts on the
        // computation scheduler runs on this clock.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        PushCallActivity call = callScreen("42");
        // After 29 seconds the screen must still be open. One more second, reaching 30, must close
        // it.
        clock.advanceTimeBy(29, TimeUnit.SECONDS);
        // Idling the looper lets any main-thread work the elapsed time posted run before the
        // check.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(call.isFinishing());
        clock.advanceTimeBy(1, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(call.isFinishing());
    }

    @Test
    public void aMotionPushPostsANotificationThatOpensTheApp() {
        openApp();
        push(2, "44");
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Front door", shadowOf(notification).getContentText().toString());
        // The sub text is expected to begin with "Motion detected" for event 2.
        assertTrue(notification.extras.getCharSequence(Notification.EXTRA_SUB_TEXT).toString().startsWith("Motion detected"));
        // The notification's content intent is expected to target CacheActivity, which is how
        // tapping it opens the app.
        assertEquals(CacheActivity.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }
}

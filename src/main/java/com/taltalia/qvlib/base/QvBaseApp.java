/*
 * Tracks application-wide activity state from an Application subclass. onCreate stores the
 * instance and registers lifecycle callbacks that count started activities and forward each start
 * and stop to overridable hooks. The open-activity list is separate: only explicit addActivity and
 * removeActivity calls change it, so getActivityCount and exit see just the activities that
 * registered themselves. All state is static, so getInstance returns null until onCreate has run.
 */
package com.taltalia.qvlib.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Base application: keeps the app instance, the list of open activities and the count of started ones.
 */
public abstract class QvBaseApp extends Application {
    private static QvBaseApp instance;
    /**
     * Static list, not synchronized; the lifecycle callbacks never touch it, only the add and
     * remove methods do.
     */
    private static final List<Activity> activities = new ArrayList<>();
    /**
     * Goes up on each start and down on each stop. When switching from A to B, B is started before
     * A is stopped, so the count briefly reads 2 and reaches 0 only once every activity is
     * stopped.
     */
    private static int startedCount;

    public static QvBaseApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                startedCount++;
                // The counter changes before the hook runs, so a subclass hook already sees
                // isBackground false.
                QvBaseApp.this.onActivityStarted(activity);
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                startedCount--;
                // Decremented first, so a subclass hook sees isBackground true when the last
                // visible activity stops.
                QvBaseApp.this.onActivityStopped(activity);
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    /**
     * Hook for subclasses; does nothing by default.
     */
    protected void onActivityStarted(Activity activity) {
    }

    protected void onActivityStopped(Activity activity) {
    }

    public static void addActivity(Activity activity) {
        activities.add(activity);
    }

    public static void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public static int getActivityCount() {
        return activities.size();
    }

    /** true when no activity of the app is started (visible) */
    public static boolean isBackground() {
        // Before any activity has started, the count is 0, so the app counts as background.
        return startedCount <= 0;
    }

    /** finishes every open activity */
    public static void exit() {
        // Iterates a copy, so the list can change during the loop without a
        // ConcurrentModificationException.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        // Cleared at once without waiting for the activities to be destroyed, so getActivityCount
        // reads 0 right away.
        activities.clear();
    }
}

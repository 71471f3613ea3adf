package com.taltalia.ubell.publico.i;

import android.app.Activity;

public final class ActivityHolder implements VersionManager.VersionListener {

    private final Activity activity;

    public ActivityHolder(Activity activity) {
        this.activity = activity;
    }
}

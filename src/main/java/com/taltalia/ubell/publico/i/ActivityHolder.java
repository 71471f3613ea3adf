package com.taltalia.ubell.publico.i;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/**
 * Tells the user of the activity about a newer version: a dialog with its description; OK opens where to get it.
 * When the newer version is required the dialog can't be dismissed otherwise and the activity ends after it.
 */
public final class ActivityHolder implements VersionManager.VersionListener {

    private final Activity activity;

    public ActivityHolder(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onNewVersion(VersionEnvelope.VersionContent content, boolean force) {
        if (activity.isFinishing()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(content.getVersion())
                .setMessage(content.getDescription())
                .setCancelable(!force)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    if (!TextUtils.isEmpty(content.getUrl())) {
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(content.getUrl())));
                    }
                    if (force) {
                        activity.finish();
                    }
                });
        if (!force) {
            builder.setNegativeButton(android.R.string.cancel, null);
        }
        builder.show();
    }
}

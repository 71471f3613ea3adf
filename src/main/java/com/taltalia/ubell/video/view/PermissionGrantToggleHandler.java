/*
 * Permission-request callback that, after the inherited success handling, sets audio enabled to
 * the opposite of isTalking() on activity.getP(), so when isTalking() is true it passes false.
 */
package com.taltalia.ubell.video.view;

import android.content.Context;

class PermissionGrantToggleHandler extends PreviewActivity.RecordPermissionRequest {
    final PreviewActivity activity;

    PermissionGrantToggleHandler(PreviewActivity activity, Context context) {
        activity.super(context);
        this.activity = activity;
    }

    @Override
    public void onRequestPermissionSuccess() {
        super.onRequestPermissionSuccess();
        activity.getP().setAudioEnabled(!activity.getP().isTalking());
    }
}

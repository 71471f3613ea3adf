/*
 * Permission-request callback: when the request succeeds it first runs the inherited success
 * handling, then calls release() on the object returned by activity.getP().
 */
package com.taltalia.ubell.video.view;

import android.content.Context;

class PermissionGrantPlayHandler extends PreviewActivity.RecordPermissionRequest {
    final PreviewActivity activity;

    PermissionGrantPlayHandler(PreviewActivity activity, Context context) {
        activity.super(context);
        this.activity = activity;
    }

    @Override
    public void onRequestPermissionSuccess() {
        super.onRequestPermissionSuccess();
        activity.getP().release();
    }
}

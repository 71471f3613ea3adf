/*
 * Permission-request callback: when the request succeeds it first runs the inherited success
 * handling, then calls refreshView() on the object returned by activity.getP().
 */
package com.taltalia.ubell.video.view;

import android.content.Context;

class PermissionGrantSecondHandler extends PreviewActivity.RecordPermissionRequest {
    final PreviewActivity activity;

    PermissionGrantSecondHandler(PreviewActivity activity, Context context) {
        activity.super(context);
        this.activity = activity;
    }

    @Override
    public void onRequestPermissionSuccess() {
        super.onRequestPermissionSuccess();
        activity.getP().refreshView();
    }
}

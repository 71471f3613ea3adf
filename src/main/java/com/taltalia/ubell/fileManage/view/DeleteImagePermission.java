/*
 * Permission callback for the delete confirmation: once external storage permission is granted, it
 * calls deleteMedia through the pager activity's getP() on the picture at the activity's current
 * position.
 */
package com.taltalia.ubell.fileManage.view;

import android.content.Context;

import com.taltalia.qvlib.util.QvPermissionUtils;

class DeleteImagePermission extends QvPermissionUtils.SimpleRequestPermission {
    final FMImagePagerActivity activity;

    DeleteImagePermission(FMImagePagerActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onRequestPermissionSuccess() {
        activity.getP().deleteMedia(activity.pictures.get(activity.position));
    }
}

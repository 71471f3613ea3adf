/*
 * Permission callback for the save button: once external storage permission is granted, it calls
 * saveMedia through the pager activity's getP() on the picture at the activity's current position.
 */
package com.taltalia.ubell.fileManage.view;

import android.content.Context;

import com.taltalia.qvlib.util.QvPermissionUtils;

class SaveImagePermission extends QvPermissionUtils.SimpleRequestPermission {
    final FMImagePagerActivity activity;

    SaveImagePermission(FMImagePagerActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onRequestPermissionSuccess() {
        activity.getP().saveMedia(activity.pictures.get(activity.position));
    }
}

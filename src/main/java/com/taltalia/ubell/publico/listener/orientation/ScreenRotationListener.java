/*
 * Turns the sensor's angle into portrait, landscape or reverse landscape requests on the activity.
 * A 20-degree margin keeps the screen from flipping back and forth near a boundary.
 * lockOrientation forces an orientation that holds until the device is turned to the same portrait
 * or landscape class. enable starts listening only while both this class's switch and the system
 * auto-rotate setting allow it.
 */
package com.taltalia.ubell.publico.listener.orientation;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.provider.Settings;
import android.view.OrientationEventListener;

import com.taltalia.qvlib.util.LogUtil;

public class ScreenRotationListener extends OrientationEventListener {

    private Activity activity;

    /**
     * -1 means no lock; otherwise this is the orientation set by lockOrientation.
     */
    private int lastRequestedOrientation = -1;
    private boolean portrait = true;
    //被锁定的方向,不再接收借变方向
    private boolean orientationFrozen = false;
    private boolean autoRotateEnabled = true;

    public ScreenRotationListener(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    /**
     * 根据传感器方向设置横竖屏,锁定的方向优先
     *
     * @param newOrientation 方向
     */
    private void applyOrientation(int newOrientation) {
        // A lock is released once the sensor agrees with its class. If the lock is landscape and
        // the sensor reads reverse landscape, both are landscape, so the lock clears and reverse
        // landscape is applied. If the sensor reads portrait, the lock stays and nothing changes.
        if (lastRequestedOrientation != -1 && isPortraitOrientation(lastRequestedOrientation) == isPortraitOrientation(newOrientation)) {
            lastRequestedOrientation = -1;
        }
        if (lastRequestedOrientation == -1 || lastRequestedOrientation == newOrientation) {
            portrait = isPortraitOrientation(newOrientation);
            activity.setRequestedOrientation(newOrientation);
        }
    }

    public void lockOrientation(int orientation) {
        lastRequestedOrientation = orientation;
        portrait = isPortraitOrientation(orientation);
        activity.setRequestedOrientation(orientation);
    }

    public void setLockedToPortrait(boolean isLocked) {
        lockOrientation(isLocked ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    @Override
    public void enable() {
        if (!autoRotateEnabled)
            return;
        // A missing setting leaves 1, so listening still starts.
        int function = 1;
        try {
            function = Settings.System.getInt(activity.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION);
            LogUtil.i("Rotate state : " + function);
        } catch (Settings.SettingNotFoundException e) {
            LogUtil.printStackTrace(e);
        }
        if (function == 0) {
            // 系统关闭了自动旋转
            return;
        }
        super.enable();
    }

    @Override
    public void onOrientationChanged(int orientation) {
        if (orientationFrozen)
            return;

        // && binds before ||, and the margin widens the current side. In portrait, portrait covers
        // 0–45 and 315–359, landscape 225–295, and reverse landscape 65–135. In landscape,
        // portrait shrinks to 0–25 and 335–359, while the two landscapes reach 315 and 45. Angles
        // 136–224 and the unknown value -1 match nothing.
        if (orientation >= 0 && orientation <= 45 - (portrait ? 0 : 20) || orientation >= 315 + (portrait ? 0 : 20)) {
            applyOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        if (orientation >= 225 && orientation <= 315 - (portrait ? 20 : 0)) {
            applyOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        if (orientation >= 45 + (portrait ? 20 : 0) && orientation <= 135) {
            applyOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
        }
    }

    /**
     * Read only by enable, so turning it off does not stop a listener that is already enabled.
     */
    public void setAutoRotateEnabled(boolean enabled) {
        autoRotateEnabled = enabled;
    }

    public boolean isPortrait() {
        return portrait;
    }

    /**
     * Anything other than the two landscape constants counts as portrait.
     */
    private boolean isPortraitOrientation(int orientation) {
        return orientation != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE && orientation != ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
    }
}

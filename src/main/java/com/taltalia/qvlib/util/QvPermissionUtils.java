/*
 * Wraps Android runtime permission requests behind one RequestPermission callback with three
 * outcomes: granted, denied, or denied with no further prompt. Most requests go through
 * AndPermission, which can show the shared RuntimeRationale dialog and sorts denials with
 * hasAlwaysDeniedPermission. startCheck instead goes through QvPermissionActivity and reports only
 * success or plain failure, and recordAudio uses RxPermissions and reports per permission. The
 * dialog texts are static resource ids that init must set first, because every dialog path returns
 * without showing anything while any id is still zero. SimpleRequestPermission and the
 * CheckCallBack overloads reduce the result to one success call and send both failure kinds to the
 * settings dialog.
 */
package com.taltalia.qvlib.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RequestExecutor;
import com.yanzhenjie.permission.Setting;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * @apiNote 权限请求
 */
public class QvPermissionUtils {

    /**
     * Lower-cased once at class load so setPermission can match a manufacturer name by substring
     * regardless of case.
     */
    private static final String MANUFACTURER = Build.MANUFACTURER.toLowerCase();
    /**
     * String resource ids for the title, the message and the resume, cancel and settings buttons;
     * zero means unset, and checkId treats any zero as not ready.
     */
    private static int idPermissionTitle = 0, idPermissionMessage = 0,
            idPermissionResume = 0, idPermissionCancel = 0, idPermissionSetting = 0;
    /**
     * Last dialog shown by showSettingDialog, kept so that a second call while it is still visible
     * does nothing instead of stacking dialogs.
     */
    private static AlertDialog alertDialogSetting;

    /**
     * Throws so the class stays a static holder; reaching this constructor through reflection
     * fails too.
     */
    private QvPermissionUtils() {
        throw new IllegalStateException("you can't instantiate AndPermissionUtils!");
    }

    /**
     * True only when init has stored a nonzero id for all five dialog strings.
     */
    private static boolean checkId() {
        return !(idPermissionTitle == 0 || idPermissionMessage == 0 || idPermissionResume == 0
                || idPermissionCancel == 0 || idPermissionSetting == 0);
    }

    /**
     * Reports success at once, with no request, when QvSystemUtil.IsAndroidQ() is true; otherwise
     * asks for the whole AndPermission storage group.
     */
    public static void externalStorage(Context context, final RequestPermission permission) {
        if (QvSystemUtil.IsAndroidQ()) {
            permission.onRequestPermissionSuccess();
        } else {
            requestPermission(context, permission, Permission.Group.STORAGE);
        }
    }

    /**
     * Must run before any dialog can appear: showSettingDialog, showSettingDialog2 and
     * RuntimeRationale.showRationale all quit while an id is zero, and passing zero for any id
     * disables them again.
     */
    public static void init(int idPermissionTitle, int idPermissionMessage
            , int idPermissionResume, int idPermissionCancel, int idPermissionSetting) {
        QvPermissionUtils.idPermissionTitle = idPermissionTitle;
        QvPermissionUtils.idPermissionMessage = idPermissionMessage;
        QvPermissionUtils.idPermissionResume = idPermissionResume;
        QvPermissionUtils.idPermissionCancel = idPermissionCancel;
        QvPermissionUtils.idPermissionSetting = idPermissionSetting;
    }

    /**
     * On the isUpAndroid12 branch the camera group goes through startCheck, so a denial there
     * arrives as onRequestPermissionFailure, never as the never-ask-again callback.
     */
    public static void launchCamera(Context context, final RequestPermission permission) {
        if (QvSystemUtil.isUpAndroid12()) {
            startCheck(context, permission, Permission.Group.CAMERA);
        } else {
            requestPermission(context, permission, Permission.Group.CAMERA);
        }
    }

    public static void location(Context context, RequestPermission permission) {
        if (QvSystemUtil.isUpAndroid12()) {
            locationUp12(context, permission, false);
        } else {
            locationDown12(context, permission);
        }
    }

    /**
     * Requests coarse and fine location together through AndPermission, which either reports all
     * of them granted or hands the denied list to one failure callback.
     */
    public static void locationDown12(final Context context, final RequestPermission permission) {
        LogUtil.i("locationDown12");
        requestPermission(context, permission,
                Permission.ACCESS_COARSE_LOCATION,
                Permission.ACCESS_FINE_LOCATION);
    }

    /**
     * Asks for coarse and fine location through startCheck and wraps the caller's callback so that
     * one specific partial denial gets a second attempt. haveRetry is false on the first call and
     * true on the retry, which caps the attempts at two.
     */
    public static void locationUp12(final Context context, final RequestPermission requestPermission, boolean haveRetry) {
        // Read before the request, so it records whether coarse location was already held; the
        // retry rule below uses this snapshot, not the state after the prompt.
        boolean haveCoarseLocation = PackageManager.PERMISSION_GRANTED == ContextCompat.checkSelfPermission(context, Permission.ACCESS_COARSE_LOCATION);
        LogUtil.i("locationUp12 haveCoarseLocation: " + haveCoarseLocation);
        startCheck(context, new RequestPermission() {
            @Override
            public void onRequestPermissionSuccess() {
                requestPermission.onRequestPermissionSuccess();
            }

            @Override
            public void onRequestPermissionFailure(List<String> permissions) {
                LogUtil.i("onRequestPermissionFailure: " + permissions);
                //仅精准定位失败且没有模糊定位权限时，延迟800毫秒后重试一次
                if (permissions.size() == 1 && Permission.ACCESS_FINE_LOCATION.equalsIgnoreCase(permissions.get(0))
                        && !haveCoarseLocation && !haveRetry) {
                    // Example: coarse not held beforehand and the user grants only approximate
                    // location, so permissions is [ACCESS_FINE_LOCATION]; after 800 ms
                    // locationUp12 runs again with haveRetry true, and a second such failure goes
                    // straight to the caller.
                    QvRxJavaUtils.Wait(800L, () -> locationUp12(context, requestPermission, true));
                } else {
                    requestPermission.onRequestPermissionFailure(permissions);
                }
            }

            @Override
            public void onRequestPermissionFailureWithNeverAskAgain(List<String> permissions) {
                LogUtil.i("onRequestPermissionFailureWithNeverAskAgain: " + permissions);
                //仅精准定位失败且没有模糊定位权限时，立即重试一次
                if (permissions.size() == 1 && Permission.ACCESS_FINE_LOCATION.equalsIgnoreCase(permissions.get(0))
                        && !haveCoarseLocation && !haveRetry) {
                    locationUp12(context, requestPermission, true);
                } else {
                    requestPermission.onRequestPermissionFailureWithNeverAskAgain(permissions);
                }
            }
        }, Permission.ACCESS_COARSE_LOCATION, Permission.ACCESS_FINE_LOCATION);
    }

    /**
     * Opens this app's details page in system settings; FLAG_ACTIVITY_NEW_TASK lets a non-Activity
     * context start it. A null context does nothing.
     */
    private static void openSystemSettingPermission(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        context.startActivity(intent);
    }

    public static void recordAudio(Activity activity, final RequestPermission permission) {
        // Goes through the RxPermissions overload, so results are judged per permission and only
        // the first denied name is reported.
        requestPermission(permission, new RxPermissions(activity), Manifest.permission.RECORD_AUDIO);
    }

    /**
     * 录音
     */
    public static void recordAudioCompatible(Activity activity, final RequestPermission permission) {
        // Same permission through AndPermission instead, so the rationale dialog and the
        // always-denied check apply.
        requestPermission(activity, permission, Manifest.permission.RECORD_AUDIO);
    }

    /**
     * Returns silently, calling no callback, when context is null or no permission is given.
     * Otherwise AndPermission may first show RuntimeRationale, then calls onGranted once all are
     * granted or onDenied with the denied subset.
     */
    public static void requestPermission(Context context, final RequestPermission requestPermission, String... permissions) {
        if (context == null || permissions == null || permissions.length == 0) {
            return;
        }

        LogUtil.i("start requestPermission");
        AndPermission
                .with(context)
                .runtime()
                .permission(permissions)
                .rationale(RuntimeRationale.getInstance())
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> data) {
                        LogUtil.i("onRequestPermissionSuccess");
                        requestPermission.onRequestPermissionSuccess();
                    }
                })
                .onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> data) {
                        // The denied list is reported as never-ask-again when
                        // hasAlwaysDeniedPermission says so for it, otherwise as an ordinary
                        // failure the caller may ask again about.
                        if (AndPermission.hasAlwaysDeniedPermission(context, data)) {
                            LogUtil.i("onRequestPermissionFailureWithNeverAskAgain");
                            requestPermission.onRequestPermissionFailureWithNeverAskAgain(data);
                        } else {
                            LogUtil.i("onRequestPermissionFailure");
                            requestPermission.onRequestPermissionFailure(data);
                        }
                    }
                })
                .start();
    }

    public static void sendSms(Context context, final RequestPermission permission) {
        // Both send and receive SMS are requested, and success needs both granted.
        requestPermission(context, permission, Permission.SEND_SMS, Permission.RECEIVE_SMS);
    }

    /**
     * When the manufacturer string contains the listed name, this opens the app details page
     * directly and callback is never called; elsewhere AndPermission opens its settings screen and
     * calls callback when the user comes back.
     */
    private static void setPermission(Context context, Setting.Action callback) {
        if (MANUFACTURER.contains("xiaomi")) {
            openSystemSettingPermission(context);
        } else {
            AndPermission
                    .with(context)
                    .runtime()
                    .setting()
                    .onComeback(callback)
                    .start();
        }
    }

    /**
     * Shows a cancelable dialog whose settings button leads to setPermission and whose cancel
     * button only closes it. Does nothing before init, or while the previous dialog from this
     * method is still showing.
     */
    public static void showSettingDialog(final Context context, final Setting.Action callback) {
        if (!checkId()) {
            return;
        }
        if (alertDialogSetting != null && alertDialogSetting.isShowing()) {
            return;
        }
        alertDialogSetting = new AlertDialog.Builder(context)
                .setTitle(idPermissionTitle)
                .setMessage(idPermissionMessage)
                .setPositiveButton(idPermissionSetting, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        setPermission(context, callback);
                    }
                })
                .setNegativeButton(idPermissionCancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .create();
        alertDialogSetting.show();
    }

    /**
     * Unlike showSettingDialog, the dialog cannot be cancelled, has no cancel button, skips the
     * already-showing check and is returned so the caller can dismiss it; returns null before
     * init.
     */
    public static AlertDialog showSettingDialog2(final Context context, final Setting.Action callback) {
        if (!checkId()) {
            return null;
        }
        return new AlertDialog.Builder(context)
                .setCancelable(false)
                .setTitle(idPermissionTitle)
                .setMessage(idPermissionMessage)
                .setPositiveButton(idPermissionSetting, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        setPermission(context, callback);
                    }
                })
                .show();
    }

    /**
     * Reports success with no UI when every permission is already held. Otherwise the whole array,
     * including permissions already granted, goes to QvPermissionActivity, whose result callback
     * reports success or the list of ungranted names; this path never calls
     * onRequestPermissionFailureWithNeverAskAgain.
     */
    public static void startCheck(Context context, final RequestPermission permission, String... permissions) {
        boolean needRequest = false;
        for (String permission1 : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission1) != PackageManager.PERMISSION_GRANTED) {
                needRequest = true;
                // One missing permission is enough to request the whole set.
                break;
            }
        }
        if (needRequest) {
            QvPermissionActivity.requestPermission(context, permissions, (permissions1, grantResults) -> {
                LogUtil.i("permissions: " + Arrays.toString(permissions) + " ,grant: " + Arrays.toString(grantResults));
                // Results are read by index, pairing grantResults[i] with permissions1[i].
                // Example: [COARSE, FINE] with [GRANTED, DENIED] gives failPermissions = [FINE].
                List<String> failPermissions = new ArrayList<>(permissions1.length);
                for (int i = 0; i < permissions1.length; i++) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        failPermissions.add(permissions1[i]);
                    }
                }
                if (failPermissions.isEmpty()) {
                    permission.onRequestPermissionSuccess();
                } else {
                    permission.onRequestPermissionFailure(failPermissions);
                }
            });
        } else {
            permission.onRequestPermissionSuccess();
        }
    }

    /**
     * Success-only adapter: failures fall to SimpleRequestPermission, which shows the settings
     * dialog.
     */
    public static void recordAudio(Activity activity, final CheckCallBack callback) {
        recordAudio(activity, new SimpleRequestPermission(activity) {
            @Override
            public void onRequestPermissionSuccess() {
                callback.onRequestSuccess();
            }
        });
    }

    /**
     * Same success-only adapter over the AndPermission record-audio path.
     */
    public static void recordAudioCompatible(Activity activity, final CheckCallBack callback) {
        recordAudioCompatible(activity, new SimpleRequestPermission(activity) {
            @Override
            public void onRequestPermissionSuccess() {
                callback.onRequestSuccess();
            }
        });
    }

    /**
     * Same success-only adapter over sendSms; a denial of either SMS permission shows the settings
     * dialog.
     */
    public static void sendSms(Context context, final CheckCallBack callback) {
        sendSms(context, new SimpleRequestPermission(context) {
            @Override
            public void onRequestPermissionSuccess() {
                callback.onRequestSuccess();
            }
        });
    }

    /**
     * Same success-only adapter over externalStorage.
     */
    public static void externalStorage(Context context, final CheckCallBack callback) {
        externalStorage(context, new SimpleRequestPermission(context) {
            @Override
            public void onRequestPermissionSuccess() {
                callback.onRequestSuccess();
            }
        });
    }

    /**
     * Same success-only adapter over launchCamera.
     */
    public static void launchCamera(Context context, final CheckCallBack callback) {
        launchCamera(context, new SimpleRequestPermission(context) {
            @Override
            public void onRequestPermissionSuccess() {
                callback.onRequestSuccess();
            }
        });
    }

    /**
     * Same success-only adapter over location, including its single retry.
     */
    public static void location(Context context, final CheckCallBack callback) {
        location(context, new SimpleRequestPermission(context) {
            @Override
            public void onRequestPermissionSuccess() {
                callback.onRequestSuccess();
            }
        });
    }

    /**
     * Takes permission groups, each a String[] such as Permission.Group.STORAGE, instead of single
     * names; the callbacks behave as in the String... overload but without logging.
     */
    public static void requestPermission(
            final Context context, final RequestPermission requestPermission, String[]... permissions) {
        if (context == null || permissions == null || permissions.length == 0) {
            return;
        }

        AndPermission
                .with(context)
                .runtime()
                .permission(permissions)
                .rationale(RuntimeRationale.getInstance())
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> data) {
                        requestPermission.onRequestPermissionSuccess();
                    }
                })
                .onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> data) {
                        if (AndPermission.hasAlwaysDeniedPermission(context, data)) {
                            requestPermission.onRequestPermissionFailureWithNeverAskAgain(data);
                        } else {
                            requestPermission.onRequestPermissionFailure(data);
                        }
                    }
                })
                .start();
    }

    /**
     * Drops permissions RxPermissions already reports as granted and succeeds at once if none
     * remain. The rest go to requestEach, whose per-permission results are gathered into lists,
     * and each list reports its first denial or else success.
     */
    public static void requestPermission(final RequestPermission requestPermission, RxPermissions rxPermission, String... permissions) {
        if (permissions == null || permissions.length == 0) {
            return;
        }

        List<String> permissionNeedCheck = new ArrayList<>();
        for (String p : permissions) {
            if (!rxPermission.isGranted(p)) {
                permissionNeedCheck.add(p);
            }
        }
        if (permissionNeedCheck.isEmpty()) {
            requestPermission.onRequestPermissionSuccess();
            return;
        }

        rxPermission.requestEach(permissionNeedCheck.toArray(new String[permissionNeedCheck.size()]))
                .buffer(permissions.length)
                .subscribe(new Observer<List<com.tbruyelle.rxpermissions2.Permission>>() {
                    @Override
                    public void onError(Throwable e) {
                        // Errors are only logged; the caller's callback is not called.
                        LogUtil.printStackTrace(e);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(List<com.tbruyelle.rxpermissions2.Permission> list) {
                        for (com.tbruyelle.rxpermissions2.Permission permission : list) {
                            // Stops at the first denied entry:
                            // shouldShowRequestPermissionRationale true means the user can still
                            // be asked, false means the prompt is blocked, and only that one name
                            // is reported.
                            if (!permission.granted) {
                                if (permission.shouldShowRequestPermissionRationale) {
                                    LogUtil.i("Request permissions failure");
                                    requestPermission.onRequestPermissionFailure(Arrays.asList(permission.name));
                                } else {
                                    LogUtil.i("Request permissions failure with ask never again");
                                    requestPermission.onRequestPermissionFailureWithNeverAskAgain(Arrays.asList(permission.name));
                                }
                                return;
                            }
                        }
                        LogUtil.i("Request permissions success");
                        requestPermission.onRequestPermissionSuccess();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Success-only callback used by the convenience overloads.
     */
    public interface CheckCallBack {
        void onRequestSuccess();
    }

    /**
     * AndPermission rationale hook kept as one lazily created instance through the holder class,
     * so every request shares the same dialog field.
     */
    public static final class RuntimeRationale implements Rationale<List<String>> {

        public static RuntimeRationale getInstance() {
            return SingletonHolder.instance;
        }

        private static class SingletonHolder {
            private static final RuntimeRationale instance = new RuntimeRationale();
        }

        private RuntimeRationale() {
        }

        /**
         * Last rationale dialog; a new one is built only when none is showing, so overlapping
         * requests do not stack dialogs.
         */
        private AlertDialog dialog;

        @Override
        public void showRationale(final Context context, List<String> data, final RequestExecutor executor) {
            // Before init this returns without calling execute or cancel, and while a dialog is
            // already showing the new request's executor is likewise left uncalled.
            if (!checkId()) {
                return;
            }
            if (dialog == null || !dialog.isShowing()) {
                dialog = new AlertDialog.Builder(context)
                        .setCancelable(false)
                        .setTitle(idPermissionTitle)
                        .setMessage(idPermissionMessage)
                        .setPositiveButton(idPermissionResume, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // execute lets AndPermission go on to the system prompt; cancel,
                                // below, stops the request.
                                executor.execute();
                            }
                        })
                        .setNegativeButton(idPermissionCancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                executor.cancel();
                            }
                        })
                        .show();
            }
        }
    }

    /**
     * Result contract shared by every request path here; which failure method a path can reach
     * depends on the path, as noted on each.
     */
    public interface RequestPermission {
        /**
         * 权限请求成功.
         */
        void onRequestPermissionSuccess();

        /**
         * 权限请求失败
         */
        void onRequestPermissionFailure(List<String> permissions);

        /**
         * 权限请求失败, 并且权限被锁死
         */
        void onRequestPermissionFailureWithNeverAskAgain(List<String> permissions);
    }

    /**
     * Base for success-only callers: both failure kinds show the settings dialog with no comeback
     * action, so subclasses only implement onRequestPermissionSuccess.
     */
    public static abstract class SimpleRequestPermission implements RequestPermission {

        private Context mContext;

        public SimpleRequestPermission(Context context) {
            mContext = context;
        }

        @Override
        public void onRequestPermissionFailure(List<String> permissions) {
            // A null callback is passed, so returning from settings triggers nothing.
            QvPermissionUtils.showSettingDialog(mContext, null);
        }

        @Override
        public void onRequestPermissionFailureWithNeverAskAgain(List<String> permissions) {
            QvPermissionUtils.showSettingDialog(mContext, null);
        }
    }
}

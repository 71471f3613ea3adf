/*
 * Turns device alarm pushes into on-screen actions and keeps the push token registered. initPush
 * fetches the FCM token and hands it to updatePushToken, which stores it and passes it to
 * QvAlarmCore only when it has changed. handlePush branches on the alarm event: incoming calls
 * wake the screen and then open a call screen, or on Android Q and later in the background post a
 * full-screen notification; other events go through showAlarmNotification and postNotification.
 * The static callInProgress flag drops repeated call pushes until startCallActivity runs, and
 * notificationId numbers every posted notification.
 */
package app.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import app.preview.presenter.PreviewPresenter;

import com.fermax.wibox.R;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;
import com.taltalia.core.QvAlarmCore;
import com.taltalia.qvlib.base.QvBaseApp;
import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.qvweb.publico.utils.RxJavaUtils;
import com.taltalia.ubell.main.view.LoadingActivity;
import com.taltalia.ubell.publico.common.AppState;
import com.taltalia.ubell.publico.entity.AppTask;
import com.taltalia.ubell.publico.entity.eventBus.MessageAppTaskAddEvent;
import com.taltalia.ubell.publico.util.AppConfig;
import com.taltalia.ubell.publico.util.AppUtils;
import com.taltalia.ubell.push.entity.AlarmMessageInfo;
import com.taltalia.ubell.push.view.CacheActivity;
import com.taltalia.ubell.push.view.PushCallActivity;

import org.greenrobot.eventbus.EventBus;

public class PushHelper {
    /**
     * Incremented before each post, so the first notification gets id 1; it is also the
     * PendingIntent request code.
     */
    private static int notificationId = 0;
    /**
     * Set by handlePush when a call push is accepted and cleared at the end of startCallActivity;
     * while it is true, further call pushes are only logged.
     */
    private static boolean callInProgress = false;

    /**
     * Checks run in order: a null or empty token, a token equal to the stored one, or any mode
     * other than 1 each return without storing anything. Only when all three pass are the mode and
     * token saved, and QvAlarmCore is then told to use FCM and given the token. Example: mode 1
     * with the already stored token stops at the equality check.
     */
    public static void updatePushToken(int newMode, String newToken){
        LogUtil.i("PushModeInit: " + newMode + " token: " + newToken);
        AppConfig.getDefaultInstance().getApmMode();
        String oldToken = AppConfig.getDefaultInstance().getAppToken();

        if (TextUtils.isEmpty(newToken)) {
            LogUtil.i("token is null");
            return;
        }
        if (newToken.equals(oldToken)) {
            LogUtil.i("token equal");
            return;
        }

        if (1 != newMode) {
            LogUtil.i("type deny");
            return;
        }

        AppConfig.getDefaultInstance().setApmMode(newMode);
        AppConfig.getDefaultInstance().setAppToken(newToken);
        QvAlarmCore.getInstance().setUserFcmPush(newMode == 1);
        QvAlarmCore.getInstance().initCid(newToken);
    }

    /**
     * The stored mode and token are read only for logging. Auto-init is switched on if it is off,
     * then the current token is offered as mode 1; a null token is dropped by updatePushToken's
     * first check. Any exception is logged and swallowed.
     */
    public static void initPush(Context context){

        int mode = AppConfig.getDefaultInstance().getApmMode();
        String token = AppConfig.getDefaultInstance().getAppToken();
        LogUtil.i("InitPush: " + "current mode = " + mode + "\n" + "current token = " + token);

        try {
            FirebaseMessaging fm = FirebaseMessaging.getInstance();
            if (!fm.isAutoInitEnabled())
                fm.setAutoInitEnabled(true);

            String fcmToken = FirebaseInstanceId.getInstance().getToken();
            updatePushToken(1, fcmToken);
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }
    }

    /**
     * Called only for call events (19). autoLogin is raised first, then the target is
     * PushCallActivity when the app has live activities and LoadingActivity otherwise.
     */
    private static void startCallActivity(Context context, AlarmMessageInfo info) {
        AppState.autoLogin = true;
        Class c = QvBaseApp.getActivityCount() > 0 ? PushCallActivity.class : LoadingActivity.class;
        // On Android Q and later, a backgrounded app posts a full-screen call notification instead
        // of starting the activity directly.
        if (AppUtils.isAndroidQOrLater() && QvBaseApp.isBackground()) {
            showAlarmNotification(context, info);
        } else {
            Intent intent = new Intent(context, c);
            intent.putExtra("intent_in_background", QvBaseApp.isBackground());
            intent.putExtra("alarm_message_info", info);
            // NEW_TASK is needed because the context may not be an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            LogUtil.i("start activity");
            context.startActivity(intent);
        }
        // Cleared here after either branch, so handlePush accepts the next call push; on the
        // delayed path the flag stays set until the wait ends.
        callInProgress = false;
    }

    /**
     * needRefresh records whether a preview was playing when the push arrived. Events other than
     * 19, 20 and 2 are ignored.
     */
    public static void handlePush(AlarmMessageInfo info, Context context){
        LogUtil.i("HandlePush: " + info.toString());
        AppState.needRefresh = PreviewPresenter.sPlaying;
        switch (info.getAlarmEvent()) {
            case 19:
                // A second call push that arrives while one is being processed is dropped, not
                // queued.
                if (callInProgress) {
                    LogUtil.i("process calling...");
                } else {
                    callInProgress = true;
                    // wakeUpScreen returns whether the screen was already on; false means it was
                    // only just woken, so the start is deferred.
                    boolean screenOn = wakeUpScreen();

                    if (screenOn) {
                        startCallActivity(context, info);
                    } else {
                        // give the screen a moment to turn on before showing the call
                        LogUtil.i("call wait");
                        RxJavaUtils.Wait(1, () -> startCallActivity(context, info));
                    }
                }
                break;
            // Answered-call events notify only on Android Q and later while in the background;
            // otherwise nothing is shown.
            case 20:
                if (AppUtils.isAndroidQOrLater() && QvBaseApp.isBackground()) {
                    showAlarmNotification(context, info);
                }
                break;
            // Event 2 always notifies and is titled with the motion string.
            case 2:
                showAlarmNotification(context, info);
                break;
        }
    }

    /**
     * Cancels every notification this app has posted, including all ids issued by
     * postNotification; a missing service only logs.
     */
    public static void cancelAllNotifications(Context context){
        LogUtil.i("CancelAllNotify");
        NotificationManager notifyManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notifyManager == null) {
            LogUtil.e("notifyManager is null!");
            return;
        }
        notifyManager.cancelAll();
    }

    /**
     * A null info is ignored. alarmId is parsed with Integer.valueOf, so a non-numeric id throws
     * NumberFormatException before anything is saved.
     */
    public static void saveAlarmRecord(AlarmMessageInfo info) {
        if (info == null)
            return;

        AppTask task = new AppTask();
        task.setType(0);
        task.setUid(info.getCid());
        task.setChannel(info.getChannel());
        task.setId(Integer.valueOf(info.getAlarmId()));
        task.save();
        // Posted after save so that subscribers reloading on this event see the new record.
        EventBus.getDefault().post(new MessageAppTaskAddEvent());
    }

    /**
     * Picks CacheActivity when activities exist, else LoadingActivity, and maps the event to a
     * title; unknown events return without posting. Only event 19 is treated as an incoming call,
     * and it asks for the lock sound only when the device is locked.
     */
    private static void showAlarmNotification(Context context, AlarmMessageInfo info) {
        String deviceName = info.getCameraName();

        Class c = QvBaseApp.getActivityCount() > 0 ? CacheActivity.class : LoadingActivity.class;
        boolean isLocked = AppUtils.isDeviceLocked();
        boolean isBackground = QvBaseApp.isBackground();
        LogUtil.i("is back: " + isBackground + " lock: " + isLocked);

        String title;
        boolean needLock = false;
        boolean needCall = false;
        switch (info.getAlarmEvent()) {
            case 2:
                title = context.getString(R.string.key_alarm_motion);
                break;
            case 19:
                title = context.getString(R.string.key_call);
                needLock = isLocked;
                needCall = true;
                break;
            case 20:
                title = context.getString(R.string.key_call_answered);
                break;
            default:
                return;
        }

        // For title T and alarm time X, the sub-text reads "T (X)".
        String subText = title + " (" + info.getAlarmTime() + ")";
        Intent intent = new Intent(context, c);
        intent.putExtra("intent_in_background", isBackground);
        // Background and lock state are captured when the notification is posted, not when the
        // user opens it.
        intent.putExtra("intent_in_lock", isLocked);
        intent.putExtra("alarm_message_info", info);
        postNotification(context, intent, title, deviceName, subText, needLock, needCall);
    }

    /**
     * Each post gets a fresh id that serves as both request code and notification id, so
     * FLAG_UPDATE_CURRENT cannot overwrite the extras of an earlier notification still on screen.
     * A missing NotificationManager returns after the id has already been used up.
     */
    private static void postNotification(Context context, Intent intent, String title, String contentText, String subText, boolean onLock, boolean isIncomingCall) {
        notificationId++;
        // setFlags replaces any earlier flags; CLEAR_TASK with NEW_TASK makes the opened activity
        // start a fresh task in place of any existing one.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationManager notifyManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notifyManager == null) {
            LogUtil.e("notifyManager is null!");
            return;
        }

        // One channel per title: title T uses "T_channel", so call, answered and motion alerts get
        // separate channels.
        String channelId = title + "_channel";
        Uri soundUri;

        // onLock selects a sound shipped in the app's package; otherwise the system default
        // notification sound is used.
        if (onLock) {
            soundUri = Uri.parse("android.resource://" + context.getPackageName() + "/2131689472");
        } else {
            soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        }

        // On Android O and later, sound and importance come from the channel. Once a channel id
        // exists, creating it again does not change those settings, so the sound chosen the first
        // time a title's channel was made is the one that stays.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel mChannel = new NotificationChannel(channelId, title, importance);
            mChannel.enableLights(true);
            mChannel.setShowBadge(true);
            mChannel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);
            mChannel.enableVibration(true);
            AudioAttributes attributes = new AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .setUsage(AudioAttributes.USAGE_ALARM)
                    .build();
            mChannel.setSound(soundUri, attributes);
            notifyManager.createNotificationChannel(mChannel);
        }

        // setSound on the builder takes effect only below Android O, where there are no channels.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(R.drawable.ico_logo)
                .setContentText(contentText)
                .setAutoCancel(true)
                .setDefaults(6)
                .setSound(soundUri)
                .setSubText(subText);
        // Calls use a full-screen intent so the call screen can appear over other apps or the lock
        // screen. Other alerts open only when tapped and are then dismissed by autoCancel.
        if (isIncomingCall) {
            builder.setPriority(1);
            builder.setCategory("call");
            builder.setFullScreenIntent(pendingIntent, true);
        } else {
            builder.setContentIntent(pendingIntent);
        }
        Notification notification = builder.build();

        notifyManager.notify(notificationId, notification);
    }

    /**
     * Returns the screen state as it was before any wake-up.
     */
    private static boolean wakeUpScreen() {
        LogUtil.i("wakeUpScreen");
        PowerManager powerManager = (PowerManager) QvBaseApp.getInstance().getSystemService(Context.POWER_SERVICE);
        // A missing PowerManager counts as screen on, so the caller starts the call screen at
        // once.
        if (powerManager == null) {
            return true;
        }

        boolean screenOn = powerManager.isScreenOn();
        if (!screenOn) {
            // ACQUIRE_CAUSES_WAKEUP turns the screen on when the lock is acquired. The lock is
            // released right after, so only the wake-up itself is relied on.
            PowerManager.WakeLock wakeLock = powerManager.newWakeLock(PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "call:bright");
            wakeLock.acquire(8000);
            wakeLock.release();
        }

        return screenOn;
    }
}

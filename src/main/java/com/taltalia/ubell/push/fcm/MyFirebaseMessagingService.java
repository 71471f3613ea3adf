/*
 * Receives Firebase Cloud Messaging events. Each incoming message's data map is turned into an
 * AlarmMessageInfo tagged PUSH_MODE_FCM and posted on the default EventBus for any subscriber to
 * handle. A refreshed token is handed to PushHelper, and send errors are only logged.
 */
package com.taltalia.ubell.push.fcm;

import android.text.TextUtils;

import app.push.PushHelper;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.ubell.push.entity.AlarmMessageInfo;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);

        LogUtil.i("Receive message ID: " + remoteMessage.getMessageId());

        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            LogUtil.i("Receive data Message data payload: " + remoteMessage.getData());
        }

        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            LogUtil.i("Receive Message Notification Body: " + remoteMessage.getNotification().getBody());
        }

        // Stays null unless the required numeric fields parse, which tells the check below to post
        // nothing.
        AlarmMessageInfo msg = null;
        Map<String, String> data = remoteMessage.getData();
        String sensorChNo = data.get("SensorChNo");
        // -1 marks a missing or non-numeric SensorChNo: "3" gives channel 3, while "" or "x"
        // leaves -1 and the message is still built.
        int sensorChNoInt = -1;
        if (!TextUtils.isEmpty(sensorChNo)) {
            try {
                sensorChNoInt = Integer.parseInt(sensorChNo);
            } catch (Exception e) {
                LogUtil.i("Integer.parseInt fail: " + sensorChNo);
            }
        }
        // NotReadCount and AlarmEvent have no fallback: a missing key yields null, parseInt
        // throws, and the catch leaves msg null.
        try {
            msg = new AlarmMessageInfo(
                    data.get("AlarmId"), data.get("DevUmid"), sensorChNoInt, data.get("CameraName"),
                    Integer.parseInt(data.get("NotReadCount")), Integer.parseInt(data.get("AlarmEvent")),
                    data.get("AlarmTime"), AlarmMessageInfo.PUSH_MODE_FCM);
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }

        if (msg == null) {
            return;
        }
        EventBus.getDefault().post(msg);
    }

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        LogUtil.i("onNewToken: " + token);
        // Runs whenever Firebase issues a token, including the first one; the token is logged and
        // passed on with the constant 1.
        PushHelper.updatePushToken(1, token);
    }

    @Override
    public void onSendError(String msgId, Exception exception) {
        super.onSendError(msgId, exception);
        LogUtil.i("onSendError: " + msgId);
        LogUtil.printStackTrace(exception);
    }
}

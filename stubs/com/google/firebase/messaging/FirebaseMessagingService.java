// Stand-in for Firebase's FirebaseMessagingService (Firebase is not served);
// written from the project's calls: the service the app extends, with onMessageReceived(RemoteMessage),
// onNewToken(String) and onSendError(String, Exception) to override; nothing arrives from a network here.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    public void onNewToken(String token) {
    }

    public void onSendError(String msgId, Exception exception) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

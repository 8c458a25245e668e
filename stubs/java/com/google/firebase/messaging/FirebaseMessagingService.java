// Stand-in for Firebase Cloud Messaging's FirebaseMessagingService (com.google.firebase.messaging, not
// served). There is no push transport: a run or a test delivers a message by starting the app's service
// with an intent whose string extras are the message data (the extra EXTRA_NOTIFICATION_BODY, if present,
// is the notification body), or a new token with the extra EXTRA_TOKEN.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import java.util.HashMap;
import java.util.Map;

public abstract class FirebaseMessagingService extends Service {
    public static final String EXTRA_NOTIFICATION_BODY = "notification_body";
    public static final String EXTRA_TOKEN = "token";

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    public void onNewToken(String token) {
    }

    @Override
    @SuppressWarnings("deprecation")
    public int onStartCommand(Intent intent, int flags, int startId) {
        Bundle extras = intent == null ? null : intent.getExtras();
        if (extras != null && extras.containsKey(EXTRA_TOKEN)) {
            onNewToken(extras.getString(EXTRA_TOKEN));
        } else if (extras != null) {
            Map<String, String> data = new HashMap<>();
            for (String key : extras.keySet()) {
                Object value = extras.get(key);
                if (value instanceof String && !EXTRA_NOTIFICATION_BODY.equals(key)) {
                    data.put(key, (String) value);
                }
            }
            String body = extras.getString(EXTRA_NOTIFICATION_BODY);
            // Runs on the main thread, as onStartCommand does; the real service calls
            // onMessageReceived and onNewToken on a background thread.
            onMessageReceived(new RemoteMessage(data, body == null ? null : new RemoteMessage.Notification(body)));
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

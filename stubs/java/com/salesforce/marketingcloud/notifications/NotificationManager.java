// Stand-in for the Marketing Cloud SDK's NotificationManager (com.salesforce.marketingcloud.notifications,
// not served): the default notification channel and the app's two notification callbacks.
package com.salesforce.marketingcloud.notifications;

import android.app.NotificationChannel;
import android.content.Context;
import android.os.Build;

public class NotificationManager {
    public static final String DEFAULT_CHANNEL_ID = "marketing_cloud_default";

    /** Makes the intent a tap on the notification of message sends. */
    public interface NotificationLaunchIntentProvider {
        android.app.PendingIntent getNotificationPendingIntent(Context context, NotificationMessage message);
    }

    /** Picks the channel id the notification of message is posted in. */
    public interface NotificationChannelIdProvider {
        String getNotificationChannelId(Context context, NotificationMessage message);
    }

    /** Creates the default channel (from Android 8) and returns its id. */
    public static String createDefaultNotificationChannel(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            android.app.NotificationManager manager = context.getSystemService(android.app.NotificationManager.class);
            manager.createNotificationChannel(new NotificationChannel(DEFAULT_CHANNEL_ID, "Marketing",
                    android.app.NotificationManager.IMPORTANCE_DEFAULT));
        }
        return DEFAULT_CHANNEL_ID;
    }
}

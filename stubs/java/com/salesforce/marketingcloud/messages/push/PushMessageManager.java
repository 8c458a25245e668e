// Stand-in for the Marketing Cloud SDK's PushMessageManager (com.salesforce.marketingcloud.messages.push,
// not served). No Marketing Cloud service is reached. A push is a Marketing Cloud push when its data has
// KEY_MESSAGE_ID; KEY_ALERT is its text, KEY_URL the URL it opens, and the other entries are its custom
// keys. handleMessage records the message, puts it in the inbox when the config enables the inbox, and,
// once push is enabled, posts its notification as the app's NotificationCustomizationOptions describe.
package com.salesforce.marketingcloud.messages.push;

import android.app.PendingIntent;
import android.content.Context;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.google.firebase.messaging.RemoteMessage;
import com.salesforce.marketingcloud.MarketingCloudConfig;
import com.salesforce.marketingcloud.messages.inbox.InboxMessage;
import com.salesforce.marketingcloud.messages.inbox.InboxMessageManager;
import com.salesforce.marketingcloud.notifications.NotificationCustomizationOptions;
import com.salesforce.marketingcloud.notifications.NotificationMessage;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PushMessageManager {
    public static final String KEY_MESSAGE_ID = "mc_message_id";
    public static final String KEY_ALERT = "alert";
    public static final String KEY_URL = "url";

    private final MarketingCloudConfig config;
    private final InboxMessageManager inboxMessageManager;
    private final List<NotificationMessage> receivedMessages = new ArrayList<>();
    private boolean pushEnabled;
    private String pushToken;

    public PushMessageManager(MarketingCloudConfig config, InboxMessageManager inboxMessageManager) {
        this.config = config;
        this.inboxMessageManager = inboxMessageManager;
    }

    public static boolean isMarketingCloudPush(RemoteMessage remoteMessage) {
        return remoteMessage.getData().containsKey(KEY_MESSAGE_ID);
    }

    public synchronized void enablePush() {
        pushEnabled = true;
    }

    public synchronized void setPushToken(String token) {
        pushToken = token;
    }

    /** The token the device receives pushes with, or null before the app gave one. */
    public synchronized String getPushToken() {
        return pushToken;
    }

    /** The Marketing Cloud pushes handled so far, oldest first. */
    public synchronized List<NotificationMessage> getReceivedMessages() {
        return new ArrayList<>(receivedMessages);
    }

    public boolean handleMessage(RemoteMessage remoteMessage) {
        if (!isMarketingCloudPush(remoteMessage)) {
            return false;
        }
        Map<String, String> data = remoteMessage.getData();
        Map<String, String> customKeys = new HashMap<>(data);
        customKeys.remove(KEY_MESSAGE_ID);
        customKeys.remove(KEY_ALERT);
        customKeys.remove(KEY_URL);
        NotificationMessage message = new NotificationMessage(data.get(KEY_MESSAGE_ID), data.get(KEY_ALERT),
                data.get(KEY_URL), data, customKeys);
        boolean show;
        synchronized (this) {
            receivedMessages.add(message);
            show = pushEnabled;
        }
        if (config.inboxEnabled) {
            inboxMessageManager.addMessage(new InboxMessage(message.getId(), message.getAlert(), customKeys, new Date()));
        }
        NotificationCustomizationOptions options = config.notificationCustomizationOptions;
        if (show && options != null) {
            Context context = config.context;
            PendingIntent contentIntent = options.launchIntentProvider.getNotificationPendingIntent(context, message);
            String channelId = options.channelIdProvider.getNotificationChannelId(context, message);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId)
                    .setSmallIcon(options.smallIconResId)
                    .setContentText(message.getAlert())
                    .setContentIntent(contentIntent)
                    .setAutoCancel(true);
            try {
                NotificationManagerCompat.from(context).notify(message.getId().hashCode(), builder.build());
            } catch (SecurityException e) {
                // No notification permission: the message stays recorded and in the inbox only.
            }
        }
        return true;
    }
}

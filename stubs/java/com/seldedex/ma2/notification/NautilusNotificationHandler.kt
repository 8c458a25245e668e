// Stand-in for the maker's SDK module notification: shows the platform's push messages (data keys
// ma2_push_id, ma2_push_id_type, cmd, title, body) as notifications on the app's channel; tapping
// one opens the intent the app's NotificationIntentProvider gives for it (else the launcher).
package com.seldedex.ma2.notification

import android.Manifest
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import com.google.firebase.messaging.RemoteMessage

object NautilusNotificationHandler {

    interface NotificationIntentProvider {
        fun provideIntent(command: String, pushId: String?, pushIdType: String?, pushTitle: String?): Intent
    }

    private const val CHANNEL_ID = "ma2_notification"
    private var intentProvider: NotificationIntentProvider? = null

    fun setNotificationIntentProvider(provider: NotificationIntentProvider?) {
        intentProvider = provider
    }

    fun hasNotificationPermission(context: Context): Boolean =
        NotificationManagerCompat.from(context).areNotificationsEnabled() &&
            (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU ||
                ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED)

    fun createNotificationChannel(context: Context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return
        context.getSystemService(NotificationManager::class.java)
            .createNotificationChannel(NotificationChannel(CHANNEL_ID, "お知らせ", NotificationManager.IMPORTANCE_DEFAULT))
    }

    fun isNautilusPushNotification(remoteMessage: RemoteMessage): Boolean = remoteMessage.data.containsKey("ma2_push_id")

    fun handleNautilusMessage(context: Context, remoteMessage: RemoteMessage) {
        val data = remoteMessage.data
        val pushId = data["ma2_push_id"]
        val title = data["title"]
        val intent = intentProvider?.provideIntent(data["cmd"] ?: "", pushId, data["ma2_push_id_type"], title)
            ?: context.packageManager.getLaunchIntentForPackage(context.packageName) ?: return
        val requestCode = pushId?.toIntOrNull() ?: 0
        val pendingIntent = PendingIntent.getActivity(
            context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        createNotificationChannel(context)
        val notification = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(context.applicationInfo.icon.takeIf { it != 0 } ?: android.R.drawable.ic_dialog_info)
            .setContentTitle(title)
            .setContentText(data["body"] ?: remoteMessage.notification?.body)
            .setAutoCancel(true)
            .setContentIntent(pendingIntent)
            .build()
        if (hasNotificationPermission(context)) NotificationManagerCompat.from(context).notify(requestCode, notification)
    }
}

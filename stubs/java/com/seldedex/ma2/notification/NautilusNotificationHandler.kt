// Stand-in for the maker's SDK module notification: shows the platform's push messages (data keys
// ma2_push_id, ma2_push_id_type, cmd, title, body) as notifications on the app's channel; tapping
// one opens TapActivity, which asks the app's NotificationIntentProvider for the intent with that
// notification's fields and opens it (else the launcher).
package com.seldedex.ma2.notification

import android.Manifest
import android.app.Activity
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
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
        val intent = Intent(context, TapActivity::class.java)
        listOf("cmd", "ma2_push_id", "ma2_push_id_type", "title").forEach { intent.putExtra(it, data[it]) }
        val requestCode = pushId?.toIntOrNull() ?: 0
        val pendingIntent = PendingIntent.getActivity(
            context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        createNotificationChannel(context)
        val notification = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(context.applicationInfo.icon.takeIf { it != 0 } ?: android.R.drawable.ic_dialog_info)
            .setContentTitle(data["title"])
            .setContentText(data["body"] ?: remoteMessage.notification?.body)
            .setAutoCancel(true)
            .setContentIntent(pendingIntent)
            .build()
        if (hasNotificationPermission(context)) NotificationManagerCompat.from(context).notify(requestCode, notification)
    }

    /** The tap on a notification: opens the intent the app gives for that notification's fields. */
    class TapActivity : Activity() {
        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            val field = { key: String -> intent.getStringExtra(key) }
            (intentProvider?.provideIntent(field("cmd") ?: "", field("ma2_push_id"), field("ma2_push_id_type"), field("title"))
                ?: packageManager.getLaunchIntentForPackage(packageName))?.let { startActivity(it) }
            finish()
        }
    }
}

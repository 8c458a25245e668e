// Stand-in for the maker's SDK module apputil: asks once for permission to post notifications
// (POST_NOTIFICATIONS from Android 13; before that the system setting decides). Added as a
// lifecycle observer, it registers its permission request when the activity is created; request()
// then asks the user if needed. onPermitted runs when notifications are allowed, onCompleted
// after every outcome.
package com.seldedex.ma2.apputil

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

class PermitNotificationRequest(
    private val activity: ComponentActivity,
    private val onPermitted: Runnable,
    private val onCompleted: Runnable
) : DefaultLifecycleObserver {

    private var launcher: ActivityResultLauncher<String>? = null
    private var requested = false

    override fun onCreate(owner: LifecycleOwner) {
        launcher = activity.registerForActivityResult(ActivityResultContracts.RequestPermission()) { complete(it) }
    }

    fun request() {
        if (requested) return
        requested = true
        val launcher = launcher
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && launcher != null &&
            ContextCompat.checkSelfPermission(activity, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED
        ) {
            launcher.launch(Manifest.permission.POST_NOTIFICATIONS)
        } else {
            complete(NotificationManagerCompat.from(activity).areNotificationsEnabled())
        }
    }

    private fun complete(permitted: Boolean) {
        if (permitted) onPermitted.run()
        onCompleted.run()
    }
}

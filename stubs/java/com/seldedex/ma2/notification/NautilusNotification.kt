// Stand-in for the maker's SDK module notification: the device's registration for the platform's
// pushes. The device id is made once and kept; push targets can only be registered for a
// registered device. There is no push server: registered targets and reported push opens are
// recorded (pushTargets, openedPushes). Answers come on the main thread, as from a network call.
package com.seldedex.ma2.notification

import android.content.Context
import android.location.Location
import android.os.Handler
import android.os.Looper
import com.seldedex.ma2.core.NautilusApp
import com.seldedex.ma2.core.RegistrationTarget
import java.util.UUID

object NautilusNotification {

    interface NotificationDeviceRegistrationResponseListener {
        fun onSuccess(result: String)
        fun onApiProcessFailure(error: NotificationApiError)
        fun onFailure(exception: Exception)
    }

    interface RegisterPushTargetResponseListener {
        fun onSuccess(result: Unit)
        fun onApiProcessFailure(error: NotificationApiError)
        fun onFailure(exception: Exception)
    }

    data class PushOpen(val pushId: Int, val pushIdType: Int, val type: PushOpenType, val location: Location?)

    val pushTargets = mutableListOf<RegistrationTarget>()
    val openedPushes = mutableListOf<PushOpen>()
    private val handler = Handler(Looper.getMainLooper())

    private val prefs
        get() = NautilusApp.context.getSharedPreferences("ma2sdk_notification", Context.MODE_PRIVATE)

    internal fun registerDevice(): String =
        getNotificationDeviceId() ?: UUID.randomUUID().toString().also { prefs.edit().putString("device_id", it).apply() }

    fun registerNotificationDevice(listener: NotificationDeviceRegistrationResponseListener) {
        try {
            val deviceId = registerDevice()
            handler.post { listener.onSuccess(deviceId) }
        } catch (e: Exception) {
            handler.post { listener.onFailure(e) }
        }
    }

    fun getNotificationDeviceId(): String? = prefs.getString("device_id", null)

    fun registerPushTarget(target: RegistrationTarget, listener: RegisterPushTargetResponseListener) {
        try {
            if (getNotificationDeviceId() == null) {
                handler.post { listener.onApiProcessFailure(NotificationApiError(400, "the device is not registered")) }
                return
            }
            pushTargets += target
            handler.post { listener.onSuccess(Unit) }
        } catch (e: Exception) {
            handler.post { listener.onFailure(e) }
        }
    }

    fun registerOpenPushMessage(pushId: Int, pushIdType: Int, type: PushOpenType, location: Location?) {
        openedPushes += PushOpen(pushId, pushIdType, type, location)
    }
}

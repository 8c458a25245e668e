// Stand-in for the OneID sign-in SDK's entry point OneID (com.evtetec.id.android, not served). No sign-in
// service is reached: the identity flow signs this install's guest in at once; the guest keeps one SWID
// per install (kept in SharedPreferences) and has no date of birth, as the flow asks for none. Results
// reach the callbacks on the main thread, after the call returns.
package com.evtetec.id.android

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.os.Handler
import android.os.Looper
import java.util.UUID

class OneID private constructor(private val config: Config, context: Context) {

    enum class Environment { PROD }

    private val prefs: SharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    /** Signs the guest of this install in and reports it; fails when the client id is blank. */
    fun launchIdentityFlow(activity: Activity, callback: OneIDCallback<GuestCallbackData>) {
        if (config.clientId.isBlank()) {
            deliver(callback, GuestCallbackData(error = GuestCallbackData.Error("INVALID_CLIENT_ID", "The client id is blank")))
            return
        }
        prefs.edit().putBoolean(KEY_SIGNED_IN, true).apply()
        deliver(callback, GuestCallbackData(guest = guest()))
    }

    /** Reports the signed-in guest, or fails when no guest has signed in on this install. */
    fun getGuest(activity: Activity, callback: OneIDCallback<GuestCallbackData>) {
        if (prefs.getBoolean(KEY_SIGNED_IN, false)) {
            deliver(callback, GuestCallbackData(guest = guest()))
        } else {
            deliver(callback, GuestCallbackData(error = GuestCallbackData.Error("GUEST_NOT_SIGNED_IN", "No guest has signed in")))
        }
    }

    private fun guest(): GuestCallbackData.Guest {
        val swid = prefs.getString(KEY_SWID, null) ?: UUID.randomUUID().toString().uppercase().also {
            prefs.edit().putString(KEY_SWID, it).apply()
        }
        return GuestCallbackData.Guest(GuestCallbackData.Profile(swid, null))
    }

    private fun deliver(callback: OneIDCallback<GuestCallbackData>, data: GuestCallbackData) {
        Handler(Looper.getMainLooper()).post { if (data.error == null) callback.onSuccess(data) else callback.onFailure(data) }
    }

    companion object {
        private const val PREFS_NAME = "oneid_guest"
        private const val KEY_SWID = "swid"
        private const val KEY_SIGNED_IN = "signed_in"

        private var instance: OneID? = null

        /** Sets the SDK up for this process and reports OneIDState.Ready. */
        fun initialize(config: Config, listener: OneIDListener, context: Context, initStateListener: OneIDStateCallback) {
            instance = OneID(config, context.applicationContext)
            Handler(Looper.getMainLooper()).post { initStateListener.stateChange(OneIDState.Ready) }
        }

        fun shared(): OneID = instance ?: throw IllegalStateException("OneID.initialize has not been called")
    }
}

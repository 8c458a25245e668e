// Stand-in for the maker's SDK module identify: the member's ids on the platform. The customer id
// (cId) is the one the platform issued and the device keeps (prefs ma2sdk_identify "cId", else seed
// ma2sdk/identify.json; none if absent); the
// installation id (pId) is made once on this device and kept. setServerStatusToLogin records the
// member's login with its manage code; without a cId the platform refuses it. Answers come on the
// main thread, as from a network call.
package com.seldedex.ma2.identify

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.seldedex.ma2.core.NautilusApp
import com.seldedex.ma2.core.NautilusSeed
import java.util.UUID

object NautilusIdentify {

    interface UpdateServerStatusListener {
        fun onSuccess(result: Boolean)
        fun onApiProcessFailure(error: IdentifyApiError)
        fun onFailure(exception: Exception)
    }

    private val prefs
        get() = NautilusApp.context.getSharedPreferences("ma2sdk_identify", Context.MODE_PRIVATE)

    val currentCId: String?
        get() = prefs.getString("cId", null) ?: NautilusSeed.json("identify.json").optString("cId").ifEmpty { null }

    @get:JvmName("cIdValue")
    val cId: String?
        get() = currentCId

    fun getCId(): String? = currentCId

    val pId: String
        get() = prefs.getString("pId", null) ?: UUID.randomUUID().toString().also { prefs.edit().putString("pId", it).apply() }

    fun setServerStatusToLogin(manageCode: String, listener: UpdateServerStatusListener) {
        val handler = Handler(Looper.getMainLooper())
        try {
            if (currentCId == null) {
                handler.post { listener.onApiProcessFailure(IdentifyApiError(401, "no customer id issued")) }
                return
            }
            prefs.edit().putString("login_manage_code", manageCode).apply()
            handler.post { listener.onSuccess(true) }
        } catch (e: Exception) {
            handler.post { listener.onFailure(e) }
        }
    }
}

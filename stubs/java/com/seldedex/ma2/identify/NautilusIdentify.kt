// Stand-in for the maker's SDK module identify: the member's ids on the platform. The customer id
// (cId) is the one the platform issued and the device keeps (prefs ma2sdk_identify "cId", else seed
// ma2sdk/identify.json; none if absent); the
// installation id (pId) is made once on this device and kept. setServerStatusToLogin tells the
// platform's server (POST api/{stage}/1/login, as the app's custom API calls) that the member with
// this manage code logged in with the cId; without a cId the platform refuses it. Answers come on
// the main thread.
package com.seldedex.ma2.identify

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.seldedex.ma2.apputil.defaultDeploymentEnvironment
import com.seldedex.ma2.config.NautilusConfig
import com.seldedex.ma2.core.NautilusApp
import com.seldedex.ma2.core.NautilusSeed
import com.seldedex.ma2.core.platformUrl
import com.seldedex.ma2.util.network.NetworkClientSettings
import com.seldedex.ma2.util.network.NetworkUtil
import java.io.IOException
import java.util.UUID
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import org.json.JSONObject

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
            val body = JSONObject().put("a_cid", currentCId).put("a_pid", pId).put("a_manage_code", manageCode)
            val request = Request.Builder().url("$platformUrl/api/${defaultDeploymentEnvironment.baasStage}/1/login")
                .header("X-DearOne-Secret", NautilusConfig.getNautilusApiKey())
                .post(body.toString().toRequestBody("application/json".toMediaType())).build()
            NetworkUtil.okHttpClient(NetworkClientSettings.default).newCall(request).enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    handler.post { listener.onFailure(e) }
                }

                override fun onResponse(call: Call, response: Response) {
                    val code = response.use { it.code }
                    handler.post {
                        if (code == 200) listener.onSuccess(true) else listener.onApiProcessFailure(IdentifyApiError(code, "login refused"))
                    }
                }
            })
        } catch (e: Exception) {
            handler.post { listener.onFailure(e) }
        }
    }
}

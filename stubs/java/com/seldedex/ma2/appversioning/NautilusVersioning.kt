// Stand-in for the maker's SDK module appversioning: compares the running app's versionName with
// the versions the platform publishes (seed ma2sdk/versioning.json): below required_version an
// update is required, below latest_version one is available. A published "error" is answered as
// an API error; an app without a versionName, or an unreadable seed, as a failure. Answers come
// on the main thread, as from a network call.
package com.seldedex.ma2.appversioning

import android.os.Handler
import android.os.Looper
import com.seldedex.ma2.core.NautilusApp
import com.seldedex.ma2.core.NautilusSeed

object NautilusVersioning {

    interface Callback {
        fun onNoUpdateAvailable()
        fun onAppUpdateRequired()
        fun onAppUpdateAvailable()
        fun onApiProcessFailureCheckAppVersion(error: VersioningApiError)
        fun onFailureCheckAppVersion(exception: Exception)
    }

    fun checkVersion(callback: Callback) {
        val answer: () -> Unit = try {
            val seed = NautilusSeed.json("versioning.json")
            val context = NautilusApp.context
            val current = context.packageManager.getPackageInfo(context.packageName, 0).versionName
                ?: throw IllegalStateException("the app has no versionName")
            val error = seed.optJSONObject("error")
            when {
                error != null -> { { callback.onApiProcessFailureCheckAppVersion(VersioningApiError(error.getInt("code"), error.getString("message"))) } }
                compare(current, seed.getString("required_version")) < 0 -> callback::onAppUpdateRequired
                compare(current, seed.getString("latest_version")) < 0 -> callback::onAppUpdateAvailable
                else -> callback::onNoUpdateAvailable
            }
        } catch (e: Exception) {
            { callback.onFailureCheckAppVersion(e) }
        }
        Handler(Looper.getMainLooper()).post(answer)
    }

    private fun compare(a: String, b: String): Int {
        val x = a.split(".").map { it.toIntOrNull() ?: 0 }
        val y = b.split(".").map { it.toIntOrNull() ?: 0 }
        for (i in 0 until maxOf(x.size, y.size)) {
            val c = x.getOrElse(i) { 0 }.compareTo(y.getOrElse(i) { 0 })
            if (c != 0) return c
        }
        return 0
    }
}

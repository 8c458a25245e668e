// Stand-in for the maker's SDK module config: the platform's remote config. fetch (at SDK start)
// and reload read the published values (seed ma2sdk/config.json, "values"); activate makes the
// fetched values the ones getValueForKey answers from, as the platform's fetch/activate does.
// The app's platform identity (API key, shop account app id) comes from seed ma2sdk/app.json and
// its version, locale and OS from the running device.
package com.seldedex.ma2.config

import android.os.Build
import com.seldedex.ma2.core.NautilusApp
import com.seldedex.ma2.core.NautilusSeed
import com.seldedex.ma2.tools.logging.Plank
import org.json.JSONObject
import java.util.Locale

object NautilusConfig {
    private var fetched: JSONObject? = null
    private var active: JSONObject? = null

    @get:JvmName("isReadyValue")
    val isReady: Boolean
        get() = active != null || fetched != null

    fun isReady(): Boolean = isReady

    @get:JvmName("nautilusAppInfoValue")
    val nautilusAppInfo: NautilusAppInfo
        get() {
            val context = NautilusApp.context
            val version = context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: "0"
            return NautilusAppInfo(
                appVersion = version,
                appLocale = Locale.getDefault().toLanguageTag(),
                osVersion = Build.VERSION.RELEASE ?: "",
                userAgent = "${context.packageName}/$version (Android ${Build.VERSION.RELEASE}; ${Build.MODEL})"
            )
        }

    fun getNautilusAppInfo(): NautilusAppInfo = nautilusAppInfo

    val shopAccountAppId: Int
        get() = NautilusSeed.json("app.json").getInt("shop_account_app_id")

    fun getNautilusApiKey(): String = NautilusSeed.json("app.json").getString("api_key")

    internal fun fetch() {
        fetched = NautilusSeed.json("config.json").getJSONObject("values")
    }

    fun activate() {
        fetched?.let { active = it }
    }

    fun reload(): Boolean = try {
        fetch()
        activate()
        true
    } catch (e: Exception) {
        Plank.e("NautilusConfig", "reload failed", e)
        false
    }

    fun getValueForKey(key: String, default: Any?): NautilusConfigValue =
        NautilusConfigValue(active?.takeIf { it.has(key) && !it.isNull(key) }?.get(key) ?: default)
}

// Stand-in for the maker's SDK module banner: serves the banner categories and the banners of a
// category from the seed ma2sdk/banner.json (only banners inside their publish window at server
// time, in seed order), keeps banner action logs until flushed and records the flushed ones.
// Replies come on the main thread, as from a network call.
package com.seldedex.ma2.banner

import android.util.Log
import com.seldedex.ma2.core.NautilusSeed
import com.seldedex.ma2.core.objects
import com.seldedex.ma2.core.reply
import com.seldedex.ma2.core.datetime.NautilusZonedDateTime
import com.seldedex.ma2.server_time.NautilusServerTime
import org.json.JSONObject

object NautilusBanner {

    interface CategoryListResponseListener {
        fun onSuccess(result: List<BannerCategory>)
        fun onApiProcessFailure(error: BannerApiError)
        fun onFailure(exception: Exception)
    }

    interface BannerListResponseListener {
        fun onSuccess(result: List<Banner>)
        fun onApiProcessFailure(error: BannerApiError)
        fun onFailure(exception: Exception)
    }

    // Storing a log replies with onSuccess(Unit); flushing, whose callers ignore the result,
    // replies with onSuccess(), so each caller overrides only the form it uses.
    interface SendBannerLogResponseListener {
        fun onSuccess(result: Unit) = onSuccess()
        fun onSuccess() {}
        fun onApiProcessFailure(error: BannerApiError) {}
        fun onFailure(exception: Exception)
    }

    private val pendingLogs = mutableListOf<BannerLog>()
    private val sentLogs = mutableListOf<BannerLog>()

    fun getBannerCategoryList(listener: CategoryListResponseListener) = reply(listener::onFailure, {
        val categories = seed().getJSONArray("categories")
        (0 until categories.length()).map {
            val category = categories.getJSONObject(it)
            BannerCategory(category.getInt("categoryId"), category.getString("alias"))
        }
    }, listener::onSuccess)

    fun getBannerList(categoryId: Int, listener: BannerListResponseListener) = reply(listener::onFailure, {
        val seed = seed()
        val categories = seed.getJSONArray("categories")
        val now = NautilusServerTime.now()?.zonedDateTime
        val banners = seed.getJSONArray("banners")
        if ((0 until categories.length()).none { categories.getJSONObject(it).getInt("categoryId") == categoryId }) {
            null
        } else {
            banners.objects()
                .filter { it.getInt("categoryId") == categoryId && (now == null || isPublished(it, now)) }
                .map { toBanner(it) }
        }
    }) { result ->
        if (result == null) {
            listener.onApiProcessFailure(BannerApiError(404, "banner category $categoryId not found"))
        } else {
            listener.onSuccess(result)
        }
    }

    fun storeBannerActionLog(log: BannerLog, listener: SendBannerLogResponseListener) = reply(listener::onFailure, {
        pendingLogs.add(log)
    }) { listener.onSuccess(Unit) }

    fun flushBannerActionLog(listener: SendBannerLogResponseListener) = reply(listener::onFailure, {
        pendingLogs.forEach { Log.i("NautilusBanner", "sent banner log: $it") }
        sentLogs.addAll(pendingLogs)
        pendingLogs.clear()
    }) { listener.onSuccess(Unit) }

    private fun isPublished(banner: JSONObject, now: java.time.ZonedDateTime): Boolean {
        val start = NautilusZonedDateTime(banner.optString("publishStart")).zonedDateTime
        val end = NautilusZonedDateTime(banner.optString("publishEnd")).zonedDateTime
        return (start == null || !now.isBefore(start)) && (end == null || now.isBefore(end))
    }

    private fun toBanner(json: JSONObject): Banner {
        val web = json.optJSONObject("webLink")
        val app = json.optJSONObject("appLink")
        return Banner(
            bannerId = json.getInt("bannerId"),
            title = json.getString("title"),
            publishedAt = NautilusZonedDateTime(json.getString("publishStart")),
            imagePath = json.optString("imagePath").ifEmpty { null },
            linkType = json.optString("linkType").ifEmpty { null }?.let { NautilusBannerLinkType.valueOf(it) },
            webLink = web?.let { Banner.WebLink(it.optString("linkUrl").ifEmpty { null }, it.optBoolean("flgUseCid")) },
            appLink = app?.let { Banner.AppLink(it.optString("transParam").ifEmpty { null }) },
            gaTag = json.optString("gaTag").ifEmpty { null }
        )
    }

    private fun seed(): JSONObject = NautilusSeed.json("banner.json")
}

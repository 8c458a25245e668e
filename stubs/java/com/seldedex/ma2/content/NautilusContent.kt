// Stand-in for the maker's SDK module content: serves the content categories and the common and
// private content lists from the seed ma2sdk/content.json. A list holds the items published at the
// given time (server time when null), filtered by the call's ids, categories, favourite flag,
// search word and aliases, sorted by sortNumber then newest publish start, then cut by offset and
// limit. Content logs are checked against the known items and recorded. Replies come on the main
// thread, as from a network call.
package com.seldedex.ma2.content

import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.seldedex.ma2.core.NautilusSeed
import com.seldedex.ma2.core.objects
import com.seldedex.ma2.core.reply
import com.seldedex.ma2.core.datetime.NautilusZonedDateTime
import com.seldedex.ma2.server_time.NautilusServerTime
import org.json.JSONArray
import org.json.JSONObject

object NautilusContent {

    interface CategoryListResponseListener {
        fun onSuccess(result: List<ContentCategory>)
        fun onApiProcessFailure(error: ContentApiError)
        fun onFailure(exception: Exception)
    }

    interface ContentListResponseListener {
        fun onSuccess(result: List<Content>)
        fun onApiProcessFailure(error: ContentApiError)
        fun onFailure(exception: Exception)
    }

    interface SendContentLogResponseListener {
        fun onSuccess(result: Unit)
        fun onApiProcessFailure(error: ContentApiError)
        fun onFailure(exception: Exception)
    }

    private val handler = Handler(Looper.getMainLooper())
    private val sentLogs = mutableListOf<ContentLog>()

    fun getContentCategoryList(listener: CategoryListResponseListener) = reply(listener::onFailure, {
        seed().getJSONArray("categories").objects()
            .map { ContentCategory(it.getInt("categoryId"), it.getString("categoryName"), it.optString("alias").ifEmpty { null }) }
    }, listener::onSuccess)

    fun getCommonContentList(
        offset: Int?, limit: Int?, favoriteOnly: Boolean, contentIds: List<Int>?, categoryIds: List<Int>?,
        searchWord: String?, aliases: List<String>?, dateTime: NautilusZonedDateTime?, listener: ContentListResponseListener
    ) = getContentList(ContentType.COMMON, offset, limit, favoriteOnly, contentIds, categoryIds, searchWord, aliases, dateTime, listener)

    fun getPrivateContentList(
        offset: Int?, limit: Int?, favoriteOnly: Boolean, contentIds: List<Int>?, categoryIds: List<Int>?,
        searchWord: String?, aliases: List<String>?, dateTime: NautilusZonedDateTime?, listener: ContentListResponseListener
    ) = getContentList(ContentType.PRIVATE, offset, limit, favoriteOnly, contentIds, categoryIds, searchWord, aliases, dateTime, listener)

    fun sendContentLog(logs: List<ContentLog>, listener: SendContentLogResponseListener) = reply(listener::onFailure, {
        val known = ContentType.values().flatMap { type -> contents(type).map { it.contentId } }
        logs.map { it.content.contentId }.firstOrNull { it !in known }
    }) { unknownId ->
        if (unknownId != null) {
            listener.onApiProcessFailure(ContentApiError(404, "content $unknownId not found"))
        } else {
            logs.forEach { Log.i("NautilusContent", "sent content log: $it") }
            sentLogs.addAll(logs)
            listener.onSuccess(Unit)
        }
    }

    private fun getContentList(
        type: ContentType, offset: Int?, limit: Int?, favoriteOnly: Boolean, contentIds: List<Int>?, categoryIds: List<Int>?,
        searchWord: String?, aliases: List<String>?, dateTime: NautilusZonedDateTime?, listener: ContentListResponseListener
    ) {
        if ((offset ?: 0) < 0 || (limit ?: 1) < 1) {
            handler.post { listener.onApiProcessFailure(ContentApiError(400, "invalid offset $offset or limit $limit")) }
            return
        }
        reply(listener::onFailure, {
            val at = (dateTime ?: NautilusServerTime.now())?.zonedDateTime
            contents(type)
                .filter { at == null || isPublished(it, at) }
                .filter { contentIds == null || it.contentId in contentIds }
                .filter { categoryIds == null || it.categoryIds.orEmpty().any { id -> id in categoryIds } }
                .filter { !favoriteOnly || it.isFavorited == true }
                .filter { searchWord == null || listOfNotNull(it.searchWord, it.contentTitle, it.contentText).any { s -> s.contains(searchWord) } }
                .filter { aliases == null || it.alias in aliases }
                .sortedWith(compareBy<Content, Int?>(nullsLast()) { it.sortNumber }
                    .thenByDescending { it.publishStartDateTime.zonedDateTime?.toInstant() }
                    .thenBy { it.contentId })
                .drop(offset ?: 0)
                .take(limit ?: Int.MAX_VALUE)
        }, listener::onSuccess)
    }

    private fun isPublished(content: Content, at: java.time.ZonedDateTime): Boolean {
        val start = content.publishStartDateTime.zonedDateTime
        val end = content.publishEndDateTime?.zonedDateTime
        return (start == null || !at.isBefore(start)) && (end == null || at.isBefore(end))
    }

    private fun contents(type: ContentType): List<Content> =
        seed().getJSONArray(if (type == ContentType.COMMON) "common" else "private").objects().map { toContent(it, type) }

    private fun toContent(json: JSONObject, type: ContentType) = Content(
        id = json.getInt("contentId"),
        disneyContentId = json.optString("disneyContentId"),
        title = json.optString("title").ifEmpty { null },
        text = json.optString("text"),
        publishStartDate = NautilusZonedDateTime(json.getString("publishStart")),
        publishEndDate = date(json, "publishEnd"),
        eventStartDate = date(json, "eventStart"),
        eventEndDate = date(json, "eventEnd"),
        barcodeText = json.optString("barcodeText").ifEmpty { null },
        barcodeImageUrl = json.optString("barcodeImageUrl").ifEmpty { null }?.let { Uri.parse(it) },
        categoryIds = json.optJSONArray("categoryIds")?.let { ids -> MutableList(ids.length()) { ids.getInt(it) } },
        sortNumber = if (json.has("sortNumber")) json.getInt("sortNumber") else null,
        searchWord = json.optString("searchWord").ifEmpty { null },
        contentImages = (json.optJSONArray("images") ?: JSONArray()).objects()
            .map { ContentImage(Uri.parse(it.getString("url")), it.optDouble("aspectRatio", 1.0), it.optInt("sortNumber")) }
            .toMutableList(),
        contentType = type,
        isFavorited = json.optBoolean("isFavorited"),
        alias = json.optString("alias").ifEmpty { null }
    )

    private fun date(json: JSONObject, key: String) = json.optString(key).ifEmpty { null }?.let { NautilusZonedDateTime(it) }

    private fun seed(): JSONObject = NautilusSeed.json("content.json")
}

// Stand-in for the maker's SDK module collection_card: the cards (by area) come from the seed
// ma2sdk/collection_card.json, each with the check point that grants it. Publishing at a check
// point grants its cards not yet granted (time: server time); the list shows every card with its
// grant time; the member setting holds one granted card. Grants and setting are kept in memory
// for the life of the process. Replies come on the main thread, as from a network call.
package com.seldedex.ma2.collection_card

import android.net.Uri
import com.seldedex.ma2.core.NautilusSeed
import com.seldedex.ma2.core.objects
import com.seldedex.ma2.core.reply
import com.seldedex.ma2.core.datetime.NautilusZonedDateTime
import com.seldedex.ma2.server_time.NautilusServerTime

object NautilusCollectionCard {

    interface NautilusPublishCollectionCardResponseListener {
        fun onSuccess(result: NautilusPublishedContents?)
        fun onApiProcessFailure(error: NautilusCollectionCardApiError)
        fun onFailure(exception: Exception)
    }

    interface NautilusGetCollectionCardListResponseListener {
        fun onSuccess(meta: NautilusCollectionMeta?, contents: NautilusCollectionContents?)
        fun onApiProcessFailure(error: NautilusCollectionCardApiError)
        fun onFailure(exception: Exception)
    }

    interface NautilusGetMemberSettingCollectionCardResponseListener {
        fun onSuccess(result: NautilusMemberSettingContents?)
        fun onApiProcessFailure(error: NautilusCollectionCardApiError)
        fun onFailure(exception: Exception)
    }

    interface NautilusSetMemberSettingCollectionCardResponseListener {
        fun onSuccess(result: Unit?)
        fun onApiProcessFailure(error: NautilusCollectionCardApiError)
        fun onFailure(exception: Exception)
    }

    private class Card(val areaAlias: String, val imageId: Int, val url: Uri, val checkPointId: String)

    private val grantedAt = mutableMapOf<Int, NautilusZonedDateTime>()
    private var selectedImageId: Int? = null

    fun publishCollectionCard(info: NautilusPublishCollectionCardInfo, listener: NautilusPublishCollectionCardResponseListener) =
        reply(listener::onFailure, {
            val cards = cards().filter { it.checkPointId == info.checkPointId }
            if (cards.isEmpty()) return@reply null
            val now = NautilusServerTime.now() ?: throw IllegalStateException("no server time")
            cards.filter { it.imageId !in grantedAt }.map {
                grantedAt[it.imageId] = now
                image(it)
            }
        }) { granted ->
            if (granted == null) {
                listener.onApiProcessFailure(NautilusCollectionCardApiError(404, "check point ${info.checkPointId} not found"))
            } else {
                listener.onSuccess(NautilusPublishedContents(granted))
            }
        }

    fun getCollectionCardList(listener: NautilusGetCollectionCardListResponseListener) = reply(listener::onFailure, {
        val cards = cards()
        val areas = cards.groupBy { it.areaAlias }.map { (alias, areaCards) -> NautilusCollectionArea(alias, areaCards.map { image(it) }) }
        NautilusCollectionMeta(cards.size) to NautilusCollectionContents(areas)
    }) { (meta, contents) -> listener.onSuccess(meta, contents) }

    fun getMemberSettingCollectionCard(listener: NautilusGetMemberSettingCollectionCardResponseListener) = reply(listener::onFailure, {
        cards().firstOrNull { it.imageId == selectedImageId }
            ?.let { NautilusMemberSettingContents(NautilusMemberSettingSelectedImageData(it.imageId, it.url)) }
    }, listener::onSuccess)

    fun setMemberSettingCollectionCard(id: Int, listener: NautilusSetMemberSettingCollectionCardResponseListener) = reply(listener::onFailure, {
        cards().any { it.imageId == id && it.imageId in grantedAt }.also { if (it) selectedImageId = id }
    }) { isSet ->
        if (isSet) {
            listener.onSuccess(Unit)
        } else {
            listener.onApiProcessFailure(NautilusCollectionCardApiError(404, "card $id not granted to the member"))
        }
    }

    private fun image(card: Card) = NautilusCollectionAreaImage(card.imageId, card.url, grantedAt[card.imageId])

    private fun cards(): List<Card> {
        val areas = NautilusSeed.json("collection_card.json").getJSONArray("areas")
        return areas.objects().flatMap { area ->
            area.getJSONArray("images").objects().map {
                Card(area.getString("areaAlias"), it.getInt("imageId"), Uri.parse(it.getString("url")), it.getString("checkPointId"))
            }
        }
    }
}

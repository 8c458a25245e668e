// Stand-in for the maker's SDK module stamp_ui: the platform's stamp cards (seed
// ma2sdk/stamp_card.json) and the stamps this device got (prefs ma2sdk_stamp_card). A code of a
// card adds one stamp: each code once, up to the card's stampCount, and for a card with a place
// only within its radius of the device.
package com.seldedex.ma2.stamp_ui

import android.content.Context
import android.location.Location
import com.seldedex.ma2.core.NautilusApp
import com.seldedex.ma2.core.NautilusSeed
import com.seldedex.ma2.core.objects
import org.json.JSONObject

internal object NautilusStampCards {
    const val EXTRA_CARD_ID = "card_id"

    private val prefs
        get() = NautilusApp.context.getSharedPreferences("ma2sdk_stamp_card", Context.MODE_PRIVATE)

    fun cards(): List<JSONObject> = NautilusSeed.json("stamp_card.json").getJSONArray("cards").objects()

    fun card(id: Int): JSONObject? = cards().firstOrNull { it.getInt("cardId") == id }

    fun stamps(id: Int): Set<String> = prefs.getStringSet("card_$id", null) ?: emptySet()

    fun stamp(id: Int, code: String, location: Location?): NautilusStampResult {
        val card = card(id) ?: return NautilusStampResult.UNKNOWN_CODE
        val codes = card.getJSONArray("codes")
        val stamps = stamps(id)
        return when {
            (0 until codes.length()).none { codes.getString(it) == code } -> NautilusStampResult.UNKNOWN_CODE
            code in stamps -> NautilusStampResult.ALREADY_STAMPED
            stamps.size >= card.getInt("stampCount") -> NautilusStampResult.COMPLETE
            !within(card.optJSONObject("place"), location) -> NautilusStampResult.OUT_OF_RANGE
            else -> {
                prefs.edit().putStringSet("card_$id", stamps + code).apply()
                NautilusStampResult.STAMPED
            }
        }
    }
}

// Stand-in for the maker's SDK module stamp_rally_ui: the platform's stamp rallies and their spots
// (seed ma2sdk/stamp_rally.json) and the spots this device stamped (prefs ma2sdk_stamp_rally). A
// spot's code stamps it once, and only with the device within the spot's radius.
package com.seldedex.ma2.stamp_rally_ui

import android.content.Context
import android.location.Location
import com.seldedex.ma2.core.NautilusApp
import com.seldedex.ma2.core.NautilusSeed
import com.seldedex.ma2.core.objects
import com.seldedex.ma2.stamp_ui.NautilusStampResult
import com.seldedex.ma2.stamp_ui.within
import org.json.JSONObject

internal object NautilusStampRallies {
    const val EXTRA_RALLY_ID = "rally_id"

    private val prefs
        get() = NautilusApp.context.getSharedPreferences("ma2sdk_stamp_rally", Context.MODE_PRIVATE)

    fun rallies(): List<JSONObject> = NautilusSeed.json("stamp_rally.json").getJSONArray("rallies").objects()

    fun rally(id: Int): JSONObject? = rallies().firstOrNull { it.getInt("rallyId") == id }

    fun spots(rally: JSONObject): List<JSONObject> = rally.getJSONArray("spots").objects()

    fun stamped(id: Int): Set<String> = prefs.getStringSet("rally_$id", null) ?: emptySet()

    fun stamp(id: Int, code: String, location: Location?): NautilusStampResult {
        val spot = rally(id)?.let { spots(it) }?.firstOrNull { it.getString("code") == code }
            ?: return NautilusStampResult.UNKNOWN_CODE
        val spotId = spot.getInt("spotId").toString()
        return when {
            spotId in stamped(id) -> NautilusStampResult.ALREADY_STAMPED
            !within(spot, location) -> NautilusStampResult.OUT_OF_RANGE
            else -> {
                prefs.edit().putStringSet("rally_$id", stamped(id) + spotId).apply()
                NautilusStampResult.STAMPED
            }
        }
    }
}

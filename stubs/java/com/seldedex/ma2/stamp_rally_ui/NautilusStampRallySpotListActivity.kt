// Stand-in for the maker's SDK module stamp_rally_ui: the spot list screen of a stamp rally (extra
// "rally_id"): a row per spot, stamped or not (and its distance once the location is known).
package com.seldedex.ma2.stamp_rally_ui

import com.seldedex.ma2.stamp_ui.NautilusStampScreenActivity

open class NautilusStampRallySpotListActivity : NautilusStampScreenActivity() {
    override fun rows() {
        val rallyId = intent.getIntExtra(NautilusStampRallies.EXTRA_RALLY_ID, 0)
        val rally = NautilusStampRallies.rally(rallyId) ?: return finish()
        val stamped = NautilusStampRallies.stamped(rallyId)
        NautilusStampRallies.spots(rally).forEach { spot ->
            val mark = if (spot.getInt("spotId").toString() in stamped) "Stamped" else "Not yet"
            row("spot:${spot.getInt("spotId")}", "${spot.getString("name")}  $mark${distanceText(spot)}")
        }
    }
}

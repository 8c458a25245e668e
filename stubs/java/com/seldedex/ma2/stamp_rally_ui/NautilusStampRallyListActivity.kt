// Stand-in for the maker's SDK module stamp_rally_ui: the stamp rally list screen. A row per rally
// with its stamped spots (and, once the location is known, the distance to its nearest spot not yet
// stamped) opens the rally's detail screen.
package com.seldedex.ma2.stamp_rally_ui

import com.seldedex.ma2.stamp_ui.NautilusStampScreenActivity
import com.seldedex.ma2.stamp_ui.distance

open class NautilusStampRallyListActivity : NautilusStampScreenActivity() {
    override fun rows() {
        NautilusStampRallies.rallies().forEach { rally ->
            val id = rally.getInt("rallyId")
            val spots = NautilusStampRallies.spots(rally)
            val stamped = NautilusStampRallies.stamped(id)
            val nearest = spots.filter { it.getInt("spotId").toString() !in stamped }.minByOrNull { distance(it, location) ?: 0f }
            row("rally:$id", "${rally.getString("title")}  ${stamped.size}/${spots.size}${distanceText(nearest)}") {
                open(NautilusStampRallyUI.router[NautilusStampRallyScreenType.STAMP_RALLY_DETAIL], NautilusStampRallies.EXTRA_RALLY_ID to id)
            }
        }
    }
}

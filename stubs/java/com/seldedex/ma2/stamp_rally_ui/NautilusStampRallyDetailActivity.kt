// Stand-in for the maker's SDK module stamp_rally_ui: the stamp rally detail screen (extra
// "rally_id"): its stamped spots, a button to the spot list and one to the code reader; a spot's
// code read is stamped with the device location the activity supplied, and what it did is shown.
package com.seldedex.ma2.stamp_rally_ui

import com.seldedex.ma2.stamp_ui.NautilusStampScreenActivity

open class NautilusStampRallyDetailActivity : NautilusStampScreenActivity() {
    private var message = ""
    private val rallyId get() = intent.getIntExtra(NautilusStampRallies.EXTRA_RALLY_ID, 0)

    override fun rows() {
        val rally = NautilusStampRallies.rally(rallyId) ?: return finish()
        row("title", rally.getString("title"))
        row("spots", "Spots ${NautilusStampRallies.stamped(rallyId).size}/${NautilusStampRallies.spots(rally).size}") {
            open(NautilusStampRallyUI.router[NautilusStampRallyScreenType.STAMP_RALLY_SPOT_LIST], NautilusStampRallies.EXTRA_RALLY_ID to rallyId)
        }
        row("read", "Read a code") { readCode(NautilusStampRallyUI.router[NautilusStampRallyScreenType.QR_CODE_READER]) }
        row("message", message)
    }

    override fun read(code: String) {
        message = NautilusStampRallies.stamp(rallyId, code, location).message
        show()
    }
}

// Stand-in for the maker's SDK module stamp_ui: the stamp card detail screen (extra "card_id"): its
// stamps, and a button that opens the code reader; a code read is stamped with the device location
// the activity supplied, and what it did is shown.
package com.seldedex.ma2.stamp_ui

open class NautilusStampCardDetailActivity : NautilusStampScreenActivity() {
    private var message = ""
    private val cardId get() = intent.getIntExtra(NautilusStampCards.EXTRA_CARD_ID, 0)

    override fun rows() {
        val card = NautilusStampCards.card(cardId) ?: return finish()
        row("title", card.getString("title") + distanceText(card.optJSONObject("place")))
        row("stamps", "Stamps ${NautilusStampCards.stamps(cardId).size}/${card.getInt("stampCount")}")
        row("read", "Read a code") { readCode(NautilusStampCardUI.router[NautilusStampCardScreenType.QR_CODE_READER]) }
        row("message", message)
    }

    override fun read(code: String) {
        message = NautilusStampCards.stamp(cardId, code, location).message
        show()
    }
}

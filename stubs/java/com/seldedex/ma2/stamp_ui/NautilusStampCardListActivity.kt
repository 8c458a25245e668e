// Stand-in for the maker's SDK module stamp_ui: the stamp card list screen. A row per card with its
// stamps so far (and the distance to a card's place once the location is known) opens the card's
// detail screen.
package com.seldedex.ma2.stamp_ui

open class NautilusStampCardListActivity : NautilusStampScreenActivity() {
    override fun rows() {
        NautilusStampCards.cards().forEach { card ->
            val id = card.getInt("cardId")
            val stamps = "${NautilusStampCards.stamps(id).size}/${card.getInt("stampCount")}"
            row("card:$id", "${card.getString("title")}  $stamps${distanceText(card.optJSONObject("place"))}") {
                open(NautilusStampCardUI.router[NautilusStampCardScreenType.STAMP_CARD_DETAIL], NautilusStampCards.EXTRA_CARD_ID to id)
            }
        }
    }
}

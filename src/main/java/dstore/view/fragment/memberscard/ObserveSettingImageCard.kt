/*
 * Collects the selected card type, skips nulls, and for each value lays out the member card before
 * sending the selection event.
 */
package dstore.view.fragment.memberscard

internal suspend fun DStoreMembersCardFragment.observeSettingImageCard(
    viewModel: DStoreMembersCardViewModel,
) {
    viewModel.settingImageCard.collect { cardType ->
        cardType ?: return@collect
        setupLayoutMemberCard(cardType)
        sendSelectedCardEvent(cardType)
    }
}

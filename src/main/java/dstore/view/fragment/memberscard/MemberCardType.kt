/*
 * Models a card as either a free member with no data or a paid member whose image data may be
 * null.
 */
package dstore.view.fragment.memberscard

import com.seldedex.ma2.collection_card.NautilusMemberSettingSelectedImageData

/**
 * 会員カード種類
 */
sealed class MemberCardType {
    object FreeMember : MemberCardType()

    class PaidMember(
        val imageData: NautilusMemberSettingSelectedImageData?
    ) : MemberCardType()
}

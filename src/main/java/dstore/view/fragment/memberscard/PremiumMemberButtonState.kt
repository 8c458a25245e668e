/*
 * Picks the state of the premium-member button from the member's rank, expiry reminder, renewal
 * setting and update flag. The factory in the companion is the only logic, and the states that
 * need a date carry it ready to show.
 */
package dstore.view.fragment.memberscard

import dstore.entity.DStoreMembersInfo
import dstore.member.DisneyMemberRank
import dstore.utils.MemberCardUtils
import dstore.utils.MemberRankUtils

/**
 * プレミアム会員ボタンの状態
 */
sealed class PremiumMemberButtonState {
    /**
     * The object states carry no data. Only the states that show a date hold one.
     */
    object Basic : PremiumMemberButtonState()
    object Premium : PremiumMemberButtonState()
    object PremiumCantExtend : PremiumMemberButtonState()
    class ChangeCreditCard(val expireDate: String) : PremiumMemberButtonState()
    class ExtendPremium(val expireDate: String) : PremiumMemberButtonState()

    companion object {
        /**
         * Free ranks get Basic. Paid ranks get Premium until the expiry is within the reminder
         * months; then an automatically renewed plan gets ChangeCreditCard, and any other one
         * ExtendPremium when updatePossible is "1", otherwise PremiumCantExtend.
         */
        fun from(membersInfo: DStoreMembersInfo): PremiumMemberButtonState {
            // A rank that is not paid stops here, before any expiry check.
            if (!DisneyMemberRank.from(membersInfo.rank).isPaid()) return Basic
            // No reminder means the expiry is not near yet.
            if (MemberRankUtils.isPaidMemberExpiredIn(membersInfo) == MemberRankUtils.DisplayedLimitReminder.NOT_DISPLAYED) {
                return Premium
            }
            // Falls back to the raw expiresDate when formatting returns null.
            val expireDate = MemberCardUtils.toFormattedExpireDate(membersInfo.expiresDate) ?: membersInfo.expiresDate
            return when {
                MemberRankUtils.isPaymentContinuation(membersInfo) -> ChangeCreditCard(expireDate)
                // Only the exact string "1" matches, so "true" or " 1" leads to PremiumCantExtend.
                membersInfo.updatePossible == "1" -> ExtendPremium(expireDate)
                else -> PremiumCantExtend
            }
        }
    }
}

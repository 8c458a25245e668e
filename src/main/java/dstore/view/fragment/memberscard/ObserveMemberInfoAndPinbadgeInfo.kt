/*
 * Collects the combined member and pin badge info and stops the refresh spinner on every emission.
 * Each non-null value then runs the rank-down check and sets the check-in button state. It also
 * caches the pin badge image and fills the rank and point-use layouts, in that order.
 */
package dstore.view.fragment.memberscard

import com.seldedex.ma2.tools.logging.Plank
import dstore.checkin.CheckInButtonState
import dstore.repository.ma.response.CheckinStatus
import dstore.utils.MemberCardUtils

internal suspend fun DStoreMembersCardFragment.observeMemberInfoAndPinbadgeInfo(
    viewModel: DStoreMembersCardViewModel,
) {
    viewModel.memberInfoAndPinbadgeInfo.collect { memberInfoAndPinbadgeInfo ->
        binding.swipeRefreshLayout.isRefreshing = false
        Plank.d("[observeViewModel] memberInfoAndPinbadgeInfo" + memberInfoAndPinbadgeInfo)
        // The spinner is already stopped above, so a null emission still ends any pending refresh.
        if (memberInfoAndPinbadgeInfo == null) return@collect

        checkNeedRankDownDialog(memberInfoAndPinbadgeInfo.membersInfo)

        val pinbadgeStatus = memberInfoAndPinbadgeInfo.pinbadgeInfo.pinbadge?.checkinStatus
        // Only the not-checked-in status starts the auto check. Any other status marks check-in as
        // completed, including a null one from a missing pin badge.
        if (pinbadgeStatus == CheckinStatus.NOT_CHECKED_IN) {
            Plank.d("[observeViewModel] autoConfirmCheckInAvailableState")
            autoConfirmCheckInAvailableState()
        } else {
            onCheckInButtonStateChanged(CheckInButtonState.CHECKED_IN_COMPLETED)
        }

        MemberCardUtils.cachePinbadgeImage(
            requireContext(),
            memberInfoAndPinbadgeInfo.pinbadgeInfo.pinbadge
        )

        setupMemberRankLayout(memberInfoAndPinbadgeInfo)
        setupUsePointLayout(memberInfoAndPinbadgeInfo)
    }
}

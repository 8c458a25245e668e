package dstore.view.fragment.memberscard

import dstore.entity.DStoreMembersInfo
import dstore.repository.ma.response.GetPinbadgeApiResponse

/**
 * 会員情報とピンバッジ情報の組
 */
data class MemberInfoAndPinbadgeInfo(
    val membersInfo: DStoreMembersInfo,
    val pinbadgeInfo: GetPinbadgeApiResponse
)

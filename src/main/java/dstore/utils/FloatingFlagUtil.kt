/*
 * Holds process-wide visibility flags for the top banner and floating menu, reachable from Java as
 * static members.
 */
package dstore.utils

import dstore.member.DisneyMemberRank

object FloatingFlagUtil {
    var isTopBannerShowing = true
        set

    private var isMenuFloatingShowing = true

    @JvmStatic
    fun isMenuFloatingShowing(memberRank: DisneyMemberRank): Boolean {
        // The menu shows only when the flag is set and the rank is not linking, so a true flag
        // with a linking rank returns false.
        return isMenuFloatingShowing && !memberRank.isLinkingMyDisney()
    }

    @JvmStatic
    fun setMenuFloatingShowing(isShowing: Boolean) {
        isMenuFloatingShowing = isShowing
    }
}

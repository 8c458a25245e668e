/*
 * Badge manager whose fetch ignores its inputs and never calls the listener.
 */
package dstore.badge

import com.seldedex.fulton.badge.FultonBadgeManager

class BadgeManager : FultonBadgeManager("BadgeManager") {

    override fun fetch(dateTimeString: String?, listener: BadgeManagerListener) {}
}

// Stand-in for the maker's SDK module fulton (badge): shows or hides the dot badge of a bottom-tab
// item; subclasses fetch whether there is something new.
package com.seldedex.fulton.badge

import com.google.android.material.bottomnavigation.BottomNavigationView

abstract class FultonBadgeManager(val name: String) {

    interface BadgeManagerListener

    abstract fun fetch(dateTimeString: String?, listener: BadgeManagerListener)

    fun showTabBadge(bottomNavigationView: BottomNavigationView, menuItemId: Int, show: Boolean) {
        if (bottomNavigationView.menu.findItem(menuItemId) == null) return
        if (show) {
            bottomNavigationView.getOrCreateBadge(menuItemId).isVisible = true
        } else {
            bottomNavigationView.removeBadge(menuItemId)
        }
    }
}

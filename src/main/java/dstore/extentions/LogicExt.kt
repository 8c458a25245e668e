/*
 * Finds the CommonResourceHtmlFragment that the activity of a Logic is showing. It searches the
 * activity's top-level fragments first, then looks inside a NavHostFragment at its primary
 * navigation fragment.
 */
package dstore.extentions

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import dstore.ma1.Logic
import dstore.view.fragment.CommonResourceHtmlFragment

// CommonResourceHtmlFragmentを取得する　なければnull
val Logic.currentFragment: Fragment?
    get() {
        val activity = this.activity
        return when (activity) {
            is AppCompatActivity -> {
                val fragmentManager = activity.supportFragmentManager
                val fragments = fragmentManager.fragments
                // Fragments are checked in the order the fragment manager lists them, and the
                // first match is returned.
                for (fragment in fragments) {
                    if (fragment is CommonResourceHtmlFragment) {
                        return fragment
                    }
                    if (fragment is NavHostFragment) {
                        // Only the nav host's primary navigation fragment is checked, not its
                        // other children or back stack.
                        val navFragment = fragment.childFragmentManager.primaryNavigationFragment
                        if (navFragment is CommonResourceHtmlFragment) {
                            return navFragment
                        }
                    }
                }
                return null
            }
            else -> {
                return null
            }
        }
    }

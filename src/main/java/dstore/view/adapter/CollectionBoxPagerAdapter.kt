/*
 * Supplies the two pages of a `ViewPager2` collection box: position 0 is the coupon list and
 * position 1 is the gallery.
 */
package dstore.view.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import dstore.view.fragment.library.CollectionFsiCouponFragment
import dstore.view.fragment.library.CollectionGalleryFragment

class CollectionBoxPagerAdapter(fragmentManager: FragmentManager, lifecycle: Lifecycle)
    : FragmentStateAdapter(fragmentManager, lifecycle) {

    companion object {
        /**
         * Fixes the page count, so `createFragment` only ever sees positions 0 and 1.
         */
        private const val TAB_COUNT = 2
    }

    override fun createFragment(position: Int): Fragment {
        // Any position other than 0 falls through to the gallery.
        return if (position == 0) {
            CollectionFsiCouponFragment.newInstance()
        } else {
            CollectionGalleryFragment.newInstance()
        }
    }

    override fun getItemCount(): Int {
        return TAB_COUNT
    }
}

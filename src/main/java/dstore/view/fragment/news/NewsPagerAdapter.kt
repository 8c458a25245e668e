/*
 * Supplies ViewPager2 with one NewsListFragment per tab name and passes the page position to
 * newInstance. The page count is the length of tabNameList, and both calls log a debug line
 * through Plank.
 */
package dstore.view.fragment.news

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.seldedex.ma2.tools.logging.Plank

class NewsPagerAdapter(
    private val tabNameList: Array<String>,
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle
) : FragmentStateAdapter(fragmentManager, lifecycle) {

    private val TAG = NewsPagerAdapter::class.java.simpleName

    override fun getItemCount(): Int {
        Plank.d(TAG, "[getItemCount]")
        return tabNameList.size
    }

    override fun createFragment(position: Int): Fragment {
        Plank.d(TAG, "[createFragment]")
        return NewsListFragment.newInstance(position)
    }

}

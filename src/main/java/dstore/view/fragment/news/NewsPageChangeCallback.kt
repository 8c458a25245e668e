package dstore.view.fragment.news

import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.seldedex.ma2.tools.logging.Plank
import kotlinx.coroutines.launch

class NewsPageChangeCallback(
    private val view:View,
    private val fragment: NewsRootFragment
): ViewPager2.OnPageChangeCallback() {

    override fun onPageSelected(position: Int) {
        super.onPageSelected(position)
        Plank.d("[onPageSelected] $position")
        // Posted so the adapter refresh runs after this page-change dispatch, not inside it.
        view.post{
            Plank.d("[onPageSelected] post $position")
            fragment.viewLifecycleOwner.lifecycleScope.launch {
                fragment.binding.collectionViewpager.adapter?.notifyDataSetChanged()
            }
        }
        // Stored so NewsRootFragment reopens this page when its view is recreated.
        fragment.mCurrentPosition = position

    }
}

/*
 * Hosts the library screen: a toolbar with a help menu item, a settings button, and a two-page
 * pager linked to tabs. The view binding is created in onCreateView and cleared in onDestroyView.
 * The selected page is kept in a field, so the pager reopens on the same page when the view is
 * rebuilt. Page changes and resumes send view-tracking events. The toolbar and tabs are tinted
 * with the color from CharacterDayManager.
 */
package dstore.view.fragment.library

import android.os.Bundle
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayoutMediator
import com.seldedex.ma2.R
import com.seldedex.ma2.databinding.FragmentLibraryRootBinding
import dstore.character_day.CharacterBarColorInterface
import dstore.character_day.CharacterDayManager
import dstore.ma1.CoreUtil
import dstore.ma1.SharedPreferencesUtil
import dstore.utils.AdobeMobileUtil
import dstore.view.activity.SettingActivity
import dstore.view.adapter.CollectionBoxPagerAdapter
import java.util.Calendar

class LibraryRootFragment : Fragment(), CharacterBarColorInterface {
    private var _binding: FragmentLibraryRootBinding? = null
    /**
     * Only valid between onCreateView and onDestroyView; reading it outside that window throws a
     * NullPointerException.
     */
    private val binding get() = _binding!!

    /**
     * Outlives the view while the fragment instance lives, so a recreated view restores the last
     * selected page instead of the first one.
     */
    private var mCurrentPosition = POSITION_FSI_COUPON

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentLibraryRootBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.toolBar.inflateMenu(R.menu.menu_how_to_use)
        binding.toolBar.run {
            // Returning true consumes the help click; any other item returns false so default menu
            // handling still applies.
            setOnMenuItemClickListener {
                return@setOnMenuItemClickListener when (it.itemId) {
                    R.id.action_help -> {
                        AdobeMobileUtil.setUserActionTracking(requireActivity(), "collectionhelp")
                        CoreUtil.startWebBrowser(requireActivity(),
                            "https://shop.example/club/app.html/?ex_crm=shop_crm_club", "shop", false, null)
                        true
                    }
                    else -> false
                }
            }
        }
        binding.collectionViewpager.apply {
            adapter = CollectionBoxPagerAdapter(childFragmentManager, lifecycle)
            setCurrentItem(mCurrentPosition)
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    mCurrentPosition = position
                    // Only positions 0 and 1 send a tracking event; any other page index sends
                    // nothing.
                    when (currentItem) {
                        POSITION_FSI_COUPON -> AdobeMobileUtil.setViewTracking(activity,
                            "fsicouponlist")
                        POSITION_GALLERY -> AdobeMobileUtil.setViewTracking(activity,
                            "kabegamilist")
                    }
                }
            })
        }
        // Indexed by pager position, so the order must match the adapter's pages; a third page
        // would throw ArrayIndexOutOfBoundsException here.
        val tabLabels = arrayOf("クーポン", "ギャラリー")
        TabLayoutMediator(binding.tabs, binding.collectionViewpager,
            TabLayoutMediator.TabConfigurationStrategy { tab, position -> tab.text =
                tabLabels[position] }).attach()
        binding.menuButton.setOnClickListener {
            // Skips the launch when the fragment is no longer attached to an activity.
            activity?.let {
                startActivity(SettingActivity.createIntent(it))
            }
        }
        setBarColor(toolbar = binding.toolBar)
        val characterColor = CharacterDayManager.getColor()
        binding.tabs.setSelectedTabIndicatorColor(characterColor)
        // Unselected tabs use the default text color; the selected tab and its indicator use the
        // character color.
        binding.tabs.setTabTextColors(requireContext().getColor(R.color.colorDefaultText), characterColor)
    }

    override fun onResume() {
        super.onResume()
        // Sends the gallery view name on every resume, whichever tab is showing, and sets the
        // preference flag to true each time.
        AdobeMobileUtil.setViewTracking(requireContext(), "kabegamilist")
        AdobeMobileUtil.addScreenHistory(AdobeMobileUtil.SCREEN.LIBRARY)
        SharedPreferencesUtil.setBoolean("IS_SHOWN_5_TAB_CONTENTS", true)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    companion object {
        private const val POSITION_FSI_COUPON = 0
        private const val POSITION_GALLERY = 1
        fun newInstance(): LibraryRootFragment {
            return LibraryRootFragment()
        }
        /**
         * Uses local time with zero-padded fields and a 24-hour clock, so 3 pm gives the hour
         * digits "15" in a 14-character string.
         */
        fun getNowDateTime(): String {
            val now = Calendar.getInstance()
            val dateTimeFormat = "yyyyMMddHHmmss"
            val date = DateFormat.format(dateTimeFormat, now).toString()
            return date
        }

    }
}

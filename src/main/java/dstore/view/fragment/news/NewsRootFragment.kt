package dstore.view.fragment.news

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.tabs.TabLayoutMediator
import com.seldedex.ma2.R
import com.seldedex.ma2.app.MainActivity
import com.seldedex.ma2.databinding.FragmentNewsRootBinding
import dagger.hilt.android.AndroidEntryPoint
import dstore.MarketingCloudSDKWrapper
import dstore.character_day.CharacterBarColorInterface
import dstore.character_day.CharacterDayManager
import dstore.extentions.updateNewsTabBadge
import dstore.ma1.SharedPreferencesUtil
import dstore.utils.AdobeMobileUtil
import dstore.view.activity.InboxActivity
import dstore.view.activity.SettingActivity

@AndroidEntryPoint
class NewsRootFragment :Hilt_NewsRootFragment(), CharacterBarColorInterface {

    /**
     * Set in onCreateView and cleared in onDestroyView, so it is non-null only while the view
     * exists.
     */
    private var _binding: FragmentNewsRootBinding? = null

    /**
     * Throws if read before onCreateView or after onDestroyView.
     */
    internal val binding: FragmentNewsRootBinding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentNewsRootBinding.inflate(inflater, container, false)
        return binding.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.toolBar.run {
            inflateMenu(R.menu.menu_benefits_list)
            setOnMenuItemClickListener {
                InboxActivity.show(requireActivity())
                (activity as? MainActivity)?.updateNewsTabBadge(0)
                false
            }
        }

        binding.menuButton.setOnClickListener {
            activity?.let { activity ->
                startActivity(SettingActivity.createIntent(activity))
            }
        }
        // Order must match the pages of NewsPagerAdapter, since each tab takes its title by page
        // position.
        val tabTexts = arrayOf("すべて","新商品","キャンペーン","お知らせ")
        binding.run {
            collectionViewpager.run {
                adapter = NewsPagerAdapter(tabTexts,childFragmentManager,lifecycle)
                offscreenPageLimit = 1
                // Reopens the page last recorded by NewsPageChangeCallback when the view is
                // rebuilt, because this fragment outlives its view.
                setCurrentItem(mCurrentPosition)
                registerOnPageChangeCallback(NewsPageChangeCallback(view,this@NewsRootFragment))
            }
            TabLayoutMediator(tabs,collectionViewpager) { tab, position ->
                tab.text = tabTexts[position]
            }.attach()
            setBarColor(null, toolBar)
            tabs.setBackgroundColor(CharacterDayManager.getColor())
        }
    }

    override fun onResume() {
        super.onResume()
        AdobeMobileUtil.setViewTracking(requireContext(), "news")
        AdobeMobileUtil.addScreenHistory(AdobeMobileUtil.SCREEN.NEWS_LIST)
        SharedPreferencesUtil.setBoolean("IS_SHOWN_5_TAB_CONTENTS",true)
        // Checked on every resume, so the inbox icon reflects messages read in InboxActivity.
        val resId = if( MarketingCloudSDKWrapper.getUnreadMessageCount()>0) R.drawable.push_icon_n else R.drawable.push_icon
        binding.toolBar.menu.findItem(R.id.menu_inbox).setIcon(resId)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    companion object {
        fun newInstance(): NewsRootFragment {
            return NewsRootFragment()
        }
    }

    /**
     * Kept on the fragment rather than the binding, so it survives onDestroyView.
     */
    var mCurrentPosition = 0
}

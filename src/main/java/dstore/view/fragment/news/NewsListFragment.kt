/*
 * Shows one tab of a news list, chosen by a section number: 0 loads all news and 1 to 3 load one
 * category through the view model. onCreateView reads the number from the arguments. onViewCreated
 * starts watching the view model's finishFlag and wires swipe-to-refresh. onResume starts a fetch
 * only while the view model reports loading or initial state, and onPause cancels it under the
 * same condition. When finishFlag turns true, the collector hides both loading indicators and, if
 * mergeList has items, builds a new adapter. It then restores the scroll position that an
 * idle-scroll listener keeps in the view model.
 */
package dstore.view.fragment.news

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.seldedex.ma2.databinding.FragmentNewsListBinding
import com.seldedex.ma2.tools.logging.Plank

import dagger.hilt.android.AndroidEntryPoint

import dstore.maintenance.CheckMaintenanceTarget
import dstore.utils.AdobeMobileUtil

import kotlinx.coroutines.launch

@AndroidEntryPoint

class NewsListFragment : Hilt_NewsListFragment(), CheckMaintenanceTarget {

    /**
     * Read only through binding, whose getter throws if this is still null, so binding is valid
     * only from onCreateView on.
     */
    private var _binding: FragmentNewsListBinding? = null
    /**
     * Section number: 0 means all news and 1 to 3 a category; any other value makes onResume and
     * refreshView request nothing.
     */
    private var position = 0

    /**
     * ビューモデル
     */
    private val viewModel: NewsViewModel by viewModels()

    /**
     * バインド用変数
     */
    private val binding get() = _binding!!

    private var adapter: NewsListRecyclerViewAdapter? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = FragmentNewsListBinding.inflate(inflater, container, false)
        // requireArguments throws when the fragment was built without arguments, which newInstance
        // supplies; a missing key gives 0, the all-news tab.
        position = requireArguments().getInt(ARG_SECTION_NUMBER, 0)
        val root: View = binding.root
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        Plank.d(TAG, "[onViewCreated] position=${position}")

        observeViewModel()

        binding.swipeRefresh.setOnRefreshListener {
            // Zeroing the saved position makes the collector show the refreshed list from its top.
            viewModel.scrollPosition = 0
            refreshView(position)
        }
    }

    override fun onResume() {
        super.onResume()
        Plank.d(TAG, "[onResume] start position=${position}")

        // A finished load is not requested again, so coming back to this tab reuses the list
        // already held by the view model.
        if (viewModel.isLoading() || viewModel.isInit()) {
            Plank.d(TAG, "[onResume] getData position=${position}")

            when (position) {
                0 -> viewModel.getDataAll()
                1, 2, 3 -> viewModel.getDataByCategory(position)
            }

            // The collector sets this back to GONE once finishFlag is true.
            binding.progress.visibility = View.VISIBLE
        }

        // If the user last stopped with item 7 as the first fully visible row, the list reopens at
        // item 7.
        binding.recycler.scrollToPosition(viewModel.scrollPosition)

        Plank.d(TAG, "[onResume] end position=${position}")
    }

    override fun onPause() {
        super.onPause()

        Plank.d(TAG, "[onPause] position=${position}")

        // Stops an unfinished request while the tab is paused; onResume requests again under the
        // same condition.
        if (viewModel.isInit() || viewModel.isLoading()) {
            viewModel.cancel()
        }
    }

    /**
     * スワイプ更新による画面再描画
     */
    private fun refreshView(position: Int) {
        Plank.d(TAG, "[refreshView] position=${position}")

        // The collector clears this spinner when finishFlag becomes true.
        binding.swipeRefresh.isRefreshing = true

        when (position) {
            0 -> viewModel.getDataAll()
            1, 2, 3 -> viewModel.getDataByCategory(position)
        }
    }

    /**
     * ビューモデルの監視
     */
    private fun observeViewModel() = viewLifecycleOwner.lifecycleScope.launch {
        // Collection stops when the view drops below STARTED and restarts when it starts again, so
        // binding is only touched while the view exists.
        repeatOnLifecycle(Lifecycle.State.STARTED) {

            launch {
                viewModel.finishFlag.collect {

                    Plank.d(TAG,
                        "[observeViewModel] position=${position} flag=${viewModel.finishFlag.value}")

                    // ニュース取得完了
                    if (viewModel.finishFlag.value) {
                        // ローディング画面を解除
                        binding.swipeRefresh.isRefreshing = false
                        binding.progress.visibility = View.GONE

                        // リストを更新する
                        if (viewModel.mergeList.value.isNullOrEmpty()) {
                            Plank.d(TAG, "[observeViewModel] position=${position} listSize=null or 0")

                        } else {
                            // return@collect drops only this emission; collection goes on for
                            // later ones.
                            val listSize = viewModel.mergeList.value?.size ?: return@collect
                            Plank.d(TAG,
                                "[observeViewModel] position=${position} listSize=${listSize}")

                            // Each finished load replaces the adapter with one wrapping the
                            // current mergeList.
                            adapter = viewModel.mergeList.value?.let { it1 ->
                                NewsListRecyclerViewAdapter(
                                    it1
                                )
                            } ?: return@collect
                            adapter?.notifyDataSetChanged()

                            binding.apply {
                                recycler.adapter = adapter

                                val applicationContext = requireActivity().applicationContext
                                recycler.layoutManager =
                                    LinearLayoutManager(applicationContext)

                                recycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                                    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                                        super.onScrollStateChanged(recyclerView, newState)
                                        when (newState) {
                                            RecyclerView.SCROLL_STATE_IDLE -> {
                                                // Stored only when scrolling stops;
                                                // findFirstCompletelyVisibleItemPosition gives
                                                // RecyclerView.NO_POSITION, which is -1, when no row
                                                // is fully visible.
                                                viewModel.scrollPosition =
                                                    (recycler.layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition()
                                                Plank.d("[observeViewModel] scrollStop  position=${position} scroll=${viewModel.scrollPosition}")
                                            }
                                        }
                                    }

                                    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                                    }
                                })

                                Plank.d("[observeViewModel] recycler not null  position=${position} scroll=${viewModel.scrollPosition}")
                                // Applies the saved position to the new adapter, or 0 right after
                                // a swipe refresh.
                                recycler.scrollToPosition(viewModel.scrollPosition)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Fragmentが表示されたイベントを送信
     */
    private fun sendNewsListShowEvent() {
        // 新ニュース選択イベント送信
        val context = context ?: return
        when (position) {
            0 -> {
                AdobeMobileUtil.setViewTracking(context, "news_all")
                AdobeMobileUtil.addScreenHistory(AdobeMobileUtil.SCREEN.NEWS_ALL)
            }
            1 -> {
                AdobeMobileUtil.setViewTracking(context, "news_product")
                AdobeMobileUtil.addScreenHistory(AdobeMobileUtil.SCREEN.NEWS_PRODUCT)
            }
            2 -> {
                AdobeMobileUtil.setViewTracking(context, "news_campaign")
                AdobeMobileUtil.addScreenHistory(AdobeMobileUtil.SCREEN.NEWS_CAMPAIGN)
            }
            3 -> {
                AdobeMobileUtil.setViewTracking(context, "news_info")
                AdobeMobileUtil.addScreenHistory(AdobeMobileUtil.SCREEN.NEWS_INFO)
            }
        }
    }

    companion object {
        private const val ARG_SECTION_NUMBER = "section_number"
        internal const val TAG = "NewsListFragment"

        /**
         * Puts position under ARG_SECTION_NUMBER, the key onCreateView reads back.
         */
        fun newInstance(position: Int) =
            NewsListFragment().apply {
                arguments = Bundle().apply {
                    putInt(ARG_SECTION_NUMBER, position)
                }
            }
    }
}

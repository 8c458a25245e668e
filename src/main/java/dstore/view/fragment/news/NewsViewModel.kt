/*
 * Loads the news screen's items from three sources and publishes them as one list sorted newest
 * first: common content and private content come from NautilusContent, and RSS feeds come from
 * NewsRepository. A load first fetches the category list and caches it, then starts every request.
 * Each source callback sets its finish flag and then writes either its real result flow or a dummy
 * flow whose only job is to force an emission. A coroutine combines all six flows, and once the
 * required flags are set it writes the sorted merge to mergeList and raises finishFlag. Each
 * public load call first resets the flags and lists through clearData.
 */
package dstore.view.fragment.news

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.seldedex.ma2.content.Content
import com.seldedex.ma2.content.ContentApiError
import com.seldedex.ma2.content.ContentCategory
import com.seldedex.ma2.content.NautilusContent
import com.seldedex.ma2.tools.logging.Plank
import dstore.repository.NewsRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine

class NewsViewModel @Inject constructor(
    private val newsRepository: NewsRepository,
    private val savedStateHandle: SavedStateHandle
) : ViewModel() {

    private val TAG = NewsViewModel::class.java.simpleName
    /**
     * Cached category list. Null means it has not been fetched yet, so each load fetches it again
     * until one fetch succeeds. Only init sets it back to null.
     */
    private var contentCategoryList: List<ContentCategory>? = null
    /**
     * Ids of the fetched categories, appended in the order they arrive. clearData does not reset
     * this list.
     */
    private var categoryIdList: MutableList<Int>? = mutableListOf()
    /**
     * Real results, one flow per source. clearData empties each list object in place, so a reset
     * does not emit. A callback then assigns a new list, which emits when it differs from the
     * current value.
     */
    private var contentList = MutableStateFlow<MutableList<DisneyContentData>>(mutableListOf())
    private var privateList = MutableStateFlow<MutableList<DisneyContentData>>(mutableListOf())
    private var rssList = MutableStateFlow<MutableList<DisneyContentData>>(mutableListOf())
    /**
     * Written only when a source fails or returns nothing. These values are never added to the
     * merged list; changing them just makes combine emit again so the finish check runs.
     */
    private val dummyCommonList = MutableStateFlow<List<DisneyContentData>>(mutableListOf())
    private val dummyPrivateList = MutableStateFlow<List<DisneyContentData>>(mutableListOf())
    private val dummyRssList = MutableStateFlow<List<DisneyContentData>>(mutableListOf())

    /**
     * Sorted merge of all sources, set only when the finish check passes, and exposed read-only as
     * mergeList.
     */
    private val _mergeList = MutableStateFlow<MutableList<DisneyContentData>>(mutableListOf())
    val mergeList = _mergeList.asStateFlow()
    // 取得元ごとの完了フラグ
    private var isContentFinish = false
    private var isPrivateContentFinish = false
    private var isRSSFinishInformation = false
    private var isRSSFinishCampaign = false
    private var isRSSFinishNewProduct = false
    // ステータス用
    private val _finishFlag = MutableStateFlow(false)
    val finishFlag = _finishFlag.asStateFlow() // 読み込み完了時に利用

    /**
     * スクロールポジション
     */
    var scrollPosition: Int
        get() = savedStateHandle.get<Int>("SCROLL_POSITION") ?: 0
        set(value) {
            // Stored in the SavedStateHandle, so it outlives process recreation. The getter
            // returns 0 when nothing was saved.
            savedStateHandle["SCROLL_POSITION"] = value
        }

    // ステータス
    private var status = STATUS_INIT

    /**
     * ニュースリポジトリのリスナー
     */
    private val repositoryListener = object : NewsRepository.NewsRepositoryListener {
        // Receives one RSS category's items. The flag is set before rssList changes because the
        // combine collector checks the flags on the emission this assignment triggers. With the
        // order reversed, the last result could arrive without completing the load.
        override fun onSuccess(categoryRSS: NewsRepository.CategoryRSS?, disneyContentData: List<DisneyContentData>) {
            Plank.d(TAG, "[NewsRepository] onSuccess")
            // A null category sets no flag and leaves the lists unchanged, so it can never
            // complete a load.
            if(categoryRSS == null) return

            // 種別ごとにフラグを立てる
            when(categoryRSS.name) {
                "INFORMATION" -> {
                    isRSSFinishInformation = true
                }
                "CAMPAIGN" -> {
                    isRSSFinishCampaign = true
                }
                "NEW_PRODUCT" -> {
                    isRSSFinishNewProduct = true
                }
            }

            // Replaces the RSS list with a fresh copy of this callback's items.
            rssList.value = disneyContentData.toMutableList()
            // An empty list equals the cleared value and is not emitted, so the unmerged dummy flow
            // is changed to run the finish check.
            if (disneyContentData.isEmpty()) {
                dummyRssList.value = if (dummyRssList.value.isEmpty()) mutableListOf(DisneyContentData.dummyContent()) else mutableListOf()
            }
        }

        // A failed category still counts as finished, so one failing feed does not block the
        // merge; the dummy toggle below supplies the emission.
        override fun onFail(categoryRSS: NewsRepository.CategoryRSS) {
            Plank.d(TAG, "[NewsRepository] onFail")
            val dummy = mutableListOf(DisneyContentData.dummyContent())

            // 種別ごとにフラグを立てる
            when(categoryRSS.name) {
                "INFORMATION" -> {
                    isRSSFinishInformation = true
                }
                "CAMPAIGN" -> {
                    isRSSFinishCampaign = true
                }
                "NEW_PRODUCT" -> {
                    isRSSFinishNewProduct = true
                }
            }
            // A list equal to the current one is not emitted, so a second failure empties it instead.
            dummyRssList.value = if (dummyRssList.value.isEmpty()) dummy else mutableListOf()
        }

        // Only logs. Completion is signalled through onSuccess or onFail.
        override fun onComplete(categoryRSS: NewsRepository.CategoryRSS) {
            Plank.d(TAG, "[NewsRepository] onComplete")
        }
    }

    /**
     * コンストラクタ
     */
    init {
        Plank.d("NewsViewModel", "[init]")
        // Full reset, including the cached categories.
        clearData(true)
        // RSS results reach this model only through repositoryListener, which is registered right
        // after this call.
        newsRepository.setNewsRepositoryListener(null)

        // リポジトリリスナーを登録
        newsRepository.setNewsRepositoryListener(repositoryListener)
    }

    /**
     * 全データ取得
     */
    fun getDataAll() {
        Plank.d(TAG, "[getDataAll] start")

        // Partial reset: flags and lists are cleared but the cached categories are kept, so a
        // repeat load skips the category request.
        clearData(false)
        status = STATUS_LOADING

        // Categories are fetched once and cached. If that request fails, nothing more is loaded
        // and the load finishes with an empty list.
        if(contentCategoryList == null) {
            NautilusContent.getContentCategoryList(
                object : NautilusContent.CategoryListResponseListener {
                    override fun onApiProcessFailure(error: ContentApiError) {
                        Plank.d(TAG, "[getContentCategoryList] onApiProcessFailure")
                        status = STATUS_FINISH
                        _finishFlag.value = true
                    }

                    override fun onFailure(exception: Exception) {
                        Plank.d(TAG, "[getContentCategoryList] onFailure")
                        status = STATUS_FINISH
                        _finishFlag.value = true
                    }

                    override fun onSuccess(result: List<ContentCategory>) {
                        Plank.d(TAG, "[getContentCategoryList] onSuccess")
                        // Cached for later loads, and passed to convertContent for each item.
                        contentCategoryList = result
                        // idを保持しておく
                        result.forEach { categoryIdList?.add(it.categoryId) }
                        // The categories must be stored before the content requests start, because
                        // their results are converted using contentCategoryList.
                        getContentAndRssAll()
                    }
                }
            )
        } else {
            getContentAndRssAll()
        }
    }

    /**
     * カテゴリ指定の場合
     */
    fun getDataByCategory(position: Int) {
        // Loads one category chosen by tab position. For positions outside 1 to 3, nothing is
        // requested after the reset, and finishFlag is not raised by this call.
        Plank.d(TAG, "[getDataByCategory] start position=${position}")

        clearData(false)
        status = STATUS_LOADING

        // Same cached-category path as getDataAll; a category-list failure ends the load the same
        // way.
        if(contentCategoryList == null) {
            NautilusContent.getContentCategoryList(
                object : NautilusContent.CategoryListResponseListener {
                    override fun onApiProcessFailure(error: ContentApiError) {
                        Plank.d(TAG, "[getContentCategoryList] onApiProcessFailure position=${position}")
                        status = STATUS_FINISH
                        _finishFlag.value = true
                    }

                    override fun onFailure(exception: Exception) {
                        Plank.d(TAG, "[getContentCategoryList] onFailure position=${position}")
                        status = STATUS_FINISH
                        _finishFlag.value = true
                    }

                    override fun onSuccess(result: List<ContentCategory>) {
                        Plank.d(TAG, "[getContentCategoryList] onSuccess position=${position}")

                        contentCategoryList = result
                        // idを保持しておく
                        result.forEach { categoryIdList?.add(it.categoryId) }
                        // ポジションからカテゴリ名に変換
                        val targetCategory = positionToCategory(position, contentCategoryList)
                        // Mapping the position needs the fetched list, so on a first load it
                        // happens inside onSuccess.
                        if(targetCategory != null) {
                            getContentAndRssByCategory(targetCategory)
                        }
                    }
                }
            )
        } else {
            // ポジションからカテゴリ名に変換
            val targetCategory = positionToCategory(position, contentCategoryList)
            if(targetCategory != null) {
                getContentAndRssByCategory(targetCategory)
            }
        }
    }

    /**
     * ローディング用
     */
    fun isLoading(): Boolean {
        // True from the start of a load until a finish check passes or a category fetch fails;
        // cancel returns it to init.
        return status == STATUS_LOADING
    }

    fun isInit(): Boolean {
        return status == STATUS_INIT
    }

    /**
     * キャンセルを行う
     */
    fun cancel() {
        // Cancels the repository's RSS work and returns to init. Flags and lists keep their values
        // until the next clearData.
        newsRepository.cancel()
        status = STATUS_INIT
    }

    /**
     * ポジションからcategory名に変換
     */
    private fun positionToCategory(position: Int, categoryList: List<ContentCategory>?): ContentCategory? {
        // Example: position 2 returns the first category whose alias is campaign, or null if there
        // is none. Both callers pass a list they have already seen as non-null.
        when(position) {
            1 -> {
                return categoryList!!.firstOrNull { it.alias == "newItem" }
            }
            2 -> {
                return categoryList!!.firstOrNull { it.alias == "campaign" }
            }
            3 -> {
                return categoryList!!.firstOrNull { it.alias == "news" }
            }
            else -> {
                return null
            }
        }
    }

    /**
     * 共通コンテンツ取得
     */
    private fun getContent(category: ContentCategory?) {
        Plank.d(TAG, "[getContent] category=${category?.alias}")
        // A null category sends null ids, which applies no filter. Otherwise the request is
        // limited to that one category id.
        val ids = if(category != null) mutableListOf(category.categoryId) else null

        // finish時にだけ通知する
        val contentItems = mutableListOf<DisneyContentData>()   // 1つ1つcontentItemsに詰め替えて最後にvalueをセットする
        // Items are gathered in contentItems and assigned once, so each request emits at most
        // once.
        NautilusContent.getCommonContentList(
            0,
            null,
            false,
            null,
            ids,
            null,
            null,
            null,
            object : NautilusContent.ContentListResponseListener {

                override fun onFailure(exception: Exception) {
                    Plank.d(TAG, "[getCommonContentList] onFailure")
                    // A failure puts one dummy into the dummy flow, never into contentList, so it
                    // triggers the finish check without adding an item.
                    contentItems.add(DisneyContentData.dummyContent())
                    // Flag first, then the flow value, for the same reason as in
                    // repositoryListener.
                    isContentFinish = true
                    dummyCommonList.value = contentItems
                }

                override fun onApiProcessFailure(error: ContentApiError) {
                    Plank.d(TAG, "[getCommonContentList] onApiProcessFailure")
                    contentItems.add(DisneyContentData.dummyContent())
                    isContentFinish = true
                    dummyCommonList.value = contentItems
                }

                override fun onSuccess(result: List<Content>) {
                    // An empty result is handled like a failure, because assigning an empty
                    // contentList would equal the cleared value and not emit.
                    if (result.isEmpty()) {
                        Plank.d(TAG, "[getCommonContentList] onSuccess list=0 category=${category?.alias}")
                        contentItems.add(DisneyContentData.dummyContent())
                        isContentFinish = true
                        dummyCommonList.value = contentItems
                    } else {
                        Plank.d(TAG, "[getCommonContentList] onSuccess list!=0 category=${category?.alias}")
                        result.forEach { content ->
                            val contentData = DisneyContentData.convertContent(content, contentCategoryList)
                            contentItems.add(contentData)
                        }
                        isContentFinish = true
                        contentList.value = contentItems

                    }
                }
            }
        )
    }

    /**
     * Mirrors getContent for private content, feeding privateList or dummyPrivateList and setting
     * isPrivateContentFinish.
     */
    private fun getPrivateContent(category: ContentCategory?) {
        Plank.d(TAG, "[getPrivateContent] category=${category?.alias}")
        val ids = if(category != null) mutableListOf(category.categoryId) else null

        // finish時にだけ通知する
        val contentItems = mutableListOf<DisneyContentData>()   // 1つ1つcontentItemsに詰め替えて最後にvalueをセットする
        NautilusContent.getPrivateContentList(
            0,
            null,
            false,
            null,
            ids,
            null,
            null,
            null,
            object : NautilusContent.ContentListResponseListener {

                override fun onFailure(exception: Exception) {
                    Plank.d(TAG, "[getPrivateContentList] onFailure category=${category?.alias}")
                    contentItems.add(DisneyContentData.dummyContent())
                    isPrivateContentFinish = true
                    dummyPrivateList.value = contentItems
                }

                override fun onApiProcessFailure(error: ContentApiError) {
                    Plank.d(TAG, "[getPrivateContentList] onApiProcessFailure category=${category?.alias}")
                    contentItems.add(DisneyContentData.dummyContent())
                    isPrivateContentFinish = true
                    dummyPrivateList.value = contentItems
                }

                override fun onSuccess(result: List<Content>) {
                    if (result.isEmpty()) {
                        Plank.d(TAG, "[getPrivateContentList] onSuccess list=0 category=${category?.alias}")
                        contentItems.add(DisneyContentData.dummyContent())
                        isPrivateContentFinish = true
                        dummyPrivateList.value = contentItems
                    } else {
                        Plank.d(TAG, "[getPrivateContentList] onSuccess list!=0 category=${category?.alias}")
                        result.forEach { content ->
                            val contentData = DisneyContentData.convertContent(content, contentCategoryList)
                            contentItems.add(contentData)
                        }
                        isPrivateContentFinish = true
                        privateList.value = contentItems
                    }
                }
            }
        )
    }

    // 全カテゴリ
    private fun getContentAndRssAll() = CoroutineScope(Dispatchers.IO).launch {
        // Each call launches on a new IO scope. The inner combines group the real lists and the
        // dummy lists. The outer lambda concatenates only the real ones, in the order common,
        // private, then RSS, and ignores the dummy triple. Because StateFlows always hold a value,
        // this emits at once with the current lists.
        val flow = combine(
            combine(contentList, privateList, rssList) {contentList, privateList, rssList ->
                Triple(contentList, privateList, rssList)
            },
            combine(dummyCommonList, dummyPrivateList, dummyRssList) {rssList, privateList, dummyRssList ->
                Triple(rssList, privateList, dummyRssList)
            }
        ) { pair, pairDummy ->
            val list = mutableListOf<DisneyContentData>()
            list.addAll(pair.first)
            list.addAll(pair.second)
            list.addAll(pair.third)
            return@combine list
        }

        // Results that arrive before this collector subscribes are not lost, because each
        // StateFlow keeps its latest value.
        launch {
            // Runs on every emission; merged values seen before all the flags are set are dropped.
            // Example: common 3 items, private 2 and RSS 4, with all five flags true, publishes 9
            // items sorted.
            flow.collect { valueList ->
                Plank.d(TAG, "[getContentAndRssAll] collect valueSize=${valueList.size}")
                // All five sources must be finished: both content requests and all three RSS
                // categories.
                if(isContentFinish && isPrivateContentFinish && isRSSFinishNewProduct && isRSSFinishCampaign && isRSSFinishInformation) {
                    Plank.d(TAG, "[getContentAndRssAll] collect finish valueSize=${valueList.size}")
                    status = STATUS_FINISH
                    _mergeList.value = mergeSort(valueList)
                    _finishFlag.value = true
                }
            }
        }

        // finish時にnewsRepositoryから通知する
        newsRepository.getRssAllCategory()

        // 各API呼び出し
        getContent(null)
        getPrivateContent(null)
    }

    // カテゴリ指定
    private fun getContentAndRssByCategory(category: ContentCategory) = CoroutineScope(Dispatchers.IO).launch {
        // Same merging flow as getContentAndRssAll; only the finish condition and the requests
        // differ.
        val flow = combine(
            combine(contentList, privateList, rssList) {contentList, privateList, rssList ->
                Triple(contentList, privateList, rssList)
            },
            combine(dummyCommonList, dummyPrivateList, dummyRssList) {rssList, privateList, dummyRssList ->
                Triple(rssList, privateList, dummyRssList)
            }
        ) { pair, pairDummy ->
            val list = mutableListOf<DisneyContentData>()
            list.addAll(pair.first)
            list.addAll(pair.second)
            list.addAll(pair.third)
            return@combine list
        }

        launch {
            flow.collect { valueList ->
                Plank.d(TAG, "[getContentAndRssByCategory] collect ${category.alias} valueSize=${valueList.size}")
                // Only one RSS category is requested here, so any one RSS flag counts as the RSS
                // part being finished.
                if(isContentFinish && isPrivateContentFinish && (isRSSFinishNewProduct || isRSSFinishCampaign || isRSSFinishInformation)) {
                    Plank.d(TAG, "[getContentAndRssByCategory] collect finish ${category.alias} valueSize=${valueList.size}")
                    status = STATUS_FINISH
                    _mergeList.value = mergeSort(valueList)
                    _finishFlag.value = true
                }
            }
        }

        // When the category has no RSS counterpart, no feed is requested and no RSS flag is set by
        // this call.
        var categoryRSS = NewsRepository.CategoryRSS.getCategoryRssFromContentCategory(category)
        // finish時にnewsRepositoryから通知する
        if(categoryRSS != null) newsRepository.getRss(categoryRSS)

        // 各API呼び出し
        getContent(category)
        getPrivateContent(category)
    }

    /**
     * 公開開始日時の降順に並び替え
     */
    private fun mergeSort(value: MutableList<DisneyContentData>): MutableList<DisneyContentData> {
        // Compares the date-time strings as text, newest first, so the order matches time only
        // when all strings share one fixed-width layout. A missing date becomes the text null.
        // Example: the texts b and a put b first.
        return value.sortedWith { o1, o2 ->
            o2.publishStartDateTime?.dateTimeString.toString().compareTo(o1.publishStartDateTime?.dateTimeString.toString())
        }.toMutableList()
    }

    /**
     * データのクリア
     */
    private fun clearData(initFlag: Boolean) {
        // Resets only what a load writes. The dummy flows keep their values, and the toggles in
        // repositoryListener rely on the current value to change it.
        status = STATUS_INIT
        _finishFlag.value = false
        if(initFlag) contentCategoryList = null
        isRSSFinishNewProduct = false
        isRSSFinishCampaign = false
        isRSSFinishInformation = false
        isContentFinish = false
        isPrivateContentFinish = false
        // Clearing in place keeps the same list objects, so no flow emits, and the lists the
        // combine last saw become empty too.
        rssList.value.clear()
        contentList.value.clear()
        privateList.value.clear()
        _mergeList.value?.clear()
    }

    companion object {
        /**
         * Load states: INIT before any load or after cancel, LOADING during a load, FINISH after
         * it ends.
         */
        private const val STATUS_INIT = 0
        private const val STATUS_LOADING = 1
        private const val STATUS_FINISH = 2
    }
}

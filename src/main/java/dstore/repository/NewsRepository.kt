/*
 * Fetches news RSS feeds through Retrofit with the Simple XML converter and RxJava, maps their
 * items to DisneyContentData and reports results to a listener on the main thread. getRss loads
 * one category. getRssAllCategory loads all categories one after another through
 * fetchNextRssCategory and onNextRssCategory, which pass one shared result list and a shrinking
 * category queue along the chain. Each request replaces the subscription field, so cancel() stops
 * whichever request is current. The listener is optional and may be set or cleared at any time.
 */
package dstore.repository

import com.seldedex.ma2.content.ContentCategory
import com.seldedex.ma2.tools.logging.Plank

import dstore.entity.RSS
import dstore.extentions.toDisneyContentData
import dstore.view.fragment.news.DisneyContentData

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory
import retrofit2.converter.simplexml.SimpleXmlConverterFactory
import retrofit2.http.GET
import retrofit2.http.Path

import rx.Observable
import rx.Observer
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * 新着情報RSSを取得するクラス
 */
class NewsRepository {

    private var subscription: Subscription? = null

    private var listener: NewsRepositoryListener? = null

    fun cancel() = subscription?.let {
        it.unsubscribe()
    }

    fun setNewsRepositoryListener(listener: NewsRepositoryListener?) {
        this.listener = listener
    }

    /**
     * Builds a new Retrofit instance for every request; the logging interceptor is attached but
     * set to NONE, so it logs nothing.
     */
    private fun getAdapter() : Retrofit {
        val logInterceptor = HttpLoggingInterceptor()
        logInterceptor.level = HttpLoggingInterceptor.Level.NONE
        val client = OkHttpClient.Builder()
        client.addInterceptor(logInterceptor)
        return Retrofit.Builder()
                .baseUrl(baseUrl)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(SimpleXmlConverterFactory.create())
                .client(client.build())
                .build()
    }

    /**
     * value is the path segment appended to baseUrl; for example, CAMPAIGN requests baseUrl
     * followed by campaign.
     */
    enum class CategoryRSS(val value:String) {
        NEW_PRODUCT("new"),
        CAMPAIGN("campaign"),
        INFORMATION("info");

        /**
         * Returns the Japanese display label for the category.
         */
        fun getContentCategoryName():String{
            return when(this){
                NEW_PRODUCT -> "新商品"
                CAMPAIGN -> "キャンペーン"
                INFORMATION -> "お知らせ"
            }
        }

        companion object {
            @JvmStatic
            fun getCategoryRssFromContentCategory(contentCategory: ContentCategory): CategoryRSS? {
                // Maps a content category alias to its feed; for example, newItem gives
                // NEW_PRODUCT, and any unknown alias gives null.
                return when(contentCategory.getAlias()){
                    "news" -> CategoryRSS.INFORMATION
                    "campaign" -> CategoryRSS.CAMPAIGN
                    "newItem" -> CategoryRSS.NEW_PRODUCT
                    else -> null
                }
            }
        }
    }

    fun getRss(category:CategoryRSS){
        // Drops any earlier request first, including a running all-category chain, so only this
        // category's callbacks reach the listener.
        cancel()

        subscription = getAdapter().create(Rss::class.java)
                .execRss(category.value)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<RSS> {
                    override fun onCompleted() {
                        Plank.d(TAG, "[onCompleted]")
                        listener?.onComplete(category)
                    }
                    override fun onError(e: Throwable?) {
                        Plank.e(TAG, "[onError]", e)
                        listener?.onFail(category)
                    }
                    override fun onNext(rss: RSS?) {
                        Plank.d(TAG, "[onNext]")
                        val items: List<RSS.Item>? = rss?.channel?.item
                        // A missing channel or item list is reported as an empty list rather than
                        // as a failure.
                        if (items == null || items.isEmpty()) {
                            listener?.onSuccess(category, listOf<DisneyContentData>())
                        } else {
                            listener?.onSuccess(category, items.map { it.toDisneyContentData(category) })
                        }
                    }

                })
    }

    /**
     * 新着情報全てのコンテンツを取得する
     */
    fun getRssAllCategory(){
        Plank.d(TAG, "[getRssAllCategory]")
        // Copies the enum values into a mutable queue in declaration order: NEW_PRODUCT, CAMPAIGN,
        // INFORMATION.
        val allCategory = CategoryRSS.values().map { it }.toCollection(ArrayList())
        val resultList = ArrayList<DisneyContentData>()
        fetchNextRssCategory(this, resultList, allCategory)
    }

    /**
     * getRssAllCategory()にて、RSSを全カテゴリ分取得する。
     * 取得を順次行うための処理
     */
    private fun fetchNextRssCategory(repository: NewsRepository, resultList: MutableList<DisneyContentData>, categoryList: ArrayList<CategoryRSS>) {
        // Takes the head of the queue; the list must be non-empty, which getRssAllCategory and the
        // empty check in onNextRssCategory ensure.
        val category = categoryList[0]
        categoryList.removeAt(0)

        // Overwrites subscription so cancel() aborts the current step, which also ends the chain,
        // since the next step starts only from this step's callbacks.
        repository.subscription = repository.getAdapter().create(Rss::class.java)
                .execRss(category.value)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<RSS> {
                    // onNext has already started the next category, so this reports the shared
                    // list as accumulated so far. For example, after NEW_PRODUCT with two items it
                    // carries those two, and the same list object keeps growing afterwards.
                    override fun onCompleted() {
                        Plank.d(TAG, "[getRssAllCategory] onCompleted")
                        if (resultList == null) {
                            listener?.onSuccess(category, listOf<DisneyContentData>())
                        } else {
                            listener?.onSuccess(category, resultList)
                        }
                        listener?.onComplete(category)
                    }
                    override fun onError(e: Throwable?) {
                        Plank.e(TAG, "[getRssAllCategory] onError ${category.value}", e)
                        listener?.onFail(category)
                        // A failed category is reported through onFail and skipped, and the chain
                        // goes on, so one failing feed does not stop the rest.
                        onNextRssCategory(categoryList, repository, resultList)
                    }
                    override fun onNext(rss: RSS?) {
                        Plank.d(TAG, "[getRssAllCategory] onNext")
                        val items: List<RSS.Item>? = rss?.channel?.item
                        if (items == null || items.isEmpty()) {
                            Plank.d(TAG, "[getRssAllCategory] onNext null")
                            onNextRssCategory(categoryList, repository, resultList)
                        } else {
                            // Items are appended to the shared list in category order, so earlier
                            // categories come first in the final result.
                            val list = items.map { it.toDisneyContentData(category) }
                            list.forEach {
                                resultList.add(it)
                            }
                            onNextRssCategory(categoryList, repository, resultList)
                        }
                    }
                })
    }

    /**
     * 残りのカテゴリがあれば次を取得し、なければ結果を通知する
     */
    private fun onNextRssCategory(categoryList: ArrayList<CategoryRSS>, repository: NewsRepository, resultList: MutableList<DisneyContentData>) {
        Plank.d(TAG, "[getRssAllCategory] getRss, oNext")
        // With the queue empty, the full list is delivered with a null category, marking the end
        // of the chain; for example, 2, 0 and 3 items per category give a final list of 5.
        if (categoryList.isEmpty()) {
            listener?.onSuccess(null, resultList)
        } else {
            fetchNextRssCategory(repository, resultList, categoryList)
        }
    }

    private interface Rss {
        @GET("{category}")
        fun execRss(@Path("category") category: String): Observable<RSS>
    }

    interface NewsRepositoryListener {
        fun onSuccess(categoryRSS: CategoryRSS?, disneyContentData: List<DisneyContentData>)
        fun onComplete(categoryRSS: CategoryRSS)
        fun onFail(categoryRSS: CategoryRSS)
    }

    companion object {
        /**
         * The feed base URL can be overridden with the news.rss.url system property.
         */
        private val baseUrl = System.getProperty("news.rss.url", "https://feeds.example/rss/")

        private val TAG: String = NewsRepository::class.java.simpleName
    }
}

package dstore.view.fragment.news

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.seldedex.ma2.R
import com.seldedex.ma2.core.NautilusSeed
import dstore.view.activity.InboxActivity
import dstore.view.activity.NewsDetailActivity
import dstore.view.fragment.news.detail.NewsDetailFragment
import dstore.view.fragment.MainTabs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.server.LocalServer

@RunWith(RobolectricTestRunner::class)
class NewsListFragmentTest {

    /** MAApplication starts the global Koin app; each test gets a new MAApplication. */
    @After
    fun stop() {
        NautilusSeed.publish("content.json", null)
        stopKoin()
    }

    @Test
    fun allTabMergesContentAndRssNewestFirstAndOpensDetail() {
        val (_, root) = MainTabs.open("news")
        root as NewsRootFragment
        val list = { root.childFragmentManager.fragments.filterIsInstance<NewsListFragment>().firstOrNull() }
        val recycler = { list()?.view?.findViewById<RecyclerView>(R.id.recycler) }
        assertTrue(MainTabs.waitFor { (recycler()?.adapter?.itemCount ?: 0) > 0 })
        val adapter = recycler()!!.adapter as NewsListRecyclerViewAdapter
        val items = adapter.javaClass.getDeclaredField("contentsList").apply { isAccessible = true }.get(adapter) as List<DisneyContentData>
        val titles = items.map { it.contentTitle }
        // SDK content and RSS items in one list
        assertTrue(titles.toString(), "Winter mugs" in titles && "Store hours over the holidays" in titles)
        assertEquals(items.sortedByDescending { java.time.OffsetDateTime.parse(it.publishStartDateTime!!.dateTimeString).toInstant() }.map { it.contentTitle }, titles)

        recycler()!!.measure(0, 0)
        recycler()!!.layout(0, 0, 1080, 1920)
        recycler()!!.getChildAt(0).performClick()
        val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(NewsDetailActivity::class.java.name, next.component!!.className)
    }

    @Test
    fun detailFromPushContentIdSendsTheContentToThePage() {
        LocalServer.start()
        val intent = android.content.Intent(RuntimeEnvironment.getApplication(), NewsDetailActivity::class.java)
            .putExtra("content_id", 202)
            .putExtra("content_type", NewsDetailActivity.NewsDetailFromPushNavigation.ContentType.COMMON)
        val controller = Robolectric.buildActivity(NewsDetailActivity::class.java, intent).setup()
        // the page template, filled with the content's fields, is loaded once the content arrives; again after the screen turns
        for (turned in listOf(false, true)) {
            if (turned) controller.recreate()
            val fragment = controller.get().supportFragmentManager.fragments.filterIsInstance<NewsDetailFragment>().single()
            val webView = fragment.requireView().findViewById<android.webkit.WebView>(R.id.topWebView)
            assertTrue(MainTabs.waitFor { shadowOf(webView).lastLoadDataWithBaseURL != null })
            val page = shadowOf(webView).lastLoadDataWithBaseURL.data
            assertTrue(page, "Double points weekend" in page && "キャンペーン" in page)
        }
    }

    /** A category list that cannot be read ends the load: the progress goes. */
    @Test
    fun failedCategoryListEndsTheLoading() {
        NautilusSeed.publish("content.json", "unreadable")
        val (_, root) = MainTabs.open("news")
        val list = root.childFragmentManager.fragments.filterIsInstance<NewsListFragment>().first()
        assertTrue(MainTabs.waitFor { list.requireView().findViewById<android.view.View>(R.id.progress).visibility == android.view.View.GONE })
    }

    @Test
    fun inboxIconCountsUnreadAndInboxMarksReadAndOpensDetail() {
        val inbox = com.salesforce.marketingcloud.MarketingCloudSdk.getInstance().inboxMessageManager
        inbox.addMessage(com.salesforce.marketingcloud.messages.inbox.InboxMessage("m1", "Double points", mapOf("cmd" to "benefit_app:202"), java.util.Date()))
        val (activity, root) = MainTabs.open("news")
        val toolBar = root.requireView().findViewById<androidx.appcompat.widget.Toolbar>(R.id.tool_bar)
        val item = toolBar.menu.findItem(R.id.menu_inbox)
        assertEquals(R.drawable.push_icon_n, shadowOf(item.icon).createdFromResId)
        toolBar.menu.performIdentifierAction(R.id.menu_inbox, 0)
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(InboxActivity::class.java.name, started.component!!.className)

        val inboxActivity = Robolectric.buildActivity(InboxActivity::class.java, started).setup().get()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals(0, inbox.unreadMessageCount)
        val list = inboxActivity.findViewById<RecyclerView>(R.id.recycler_inbox)
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        list.getChildAt(0).findViewById<android.view.View>(R.id.button_detail).performClick()
        val detail = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(NewsDetailActivity::class.java.name, detail.component!!.className)
        assertEquals(202, detail.getIntExtra("content_id", -1))
        activity.finish()
    }
}

/*
 * Fetches every news RSS category from LocalServer through NewsRepository and checks the merged
 * list it reports. The listener takes the merged list from the onSuccess call with a null category
 * and records each category's onComplete. The test pumps the main looper until both have arrived.
 * The default time zone is switched before the fetch and restored after it, to show that the
 * parsed times do not follow the device's zone.
 */
package dstore.repository

import android.os.Looper
import dstore.view.fragment.news.DisneyContentData
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.LocalServer

/** The news tab's feed: every RSS category fetched in turn and merged into one list. */
@RunWith(RobolectricTestRunner::class)
class NewsRssTest {

    /** MAApplication starts the global Koin app; each test gets a new MAApplication. */
    private val deviceZone = java.util.TimeZone.getDefault()

    @After
    fun stopApp() {
        stopKoin()
        // TimeZone.setDefault affects the whole JVM, so the zone saved when the class was created
        // is put back.
        java.util.TimeZone.setDefault(deviceZone)
    }

    @Test
    fun allCategoriesMerged() {
        // a phone set to a zone other than Japan's
        java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone("Europe/London"))
        LocalServer.start()
        var merged: List<DisneyContentData>? = null
        val completed = mutableListOf<NewsRepository.CategoryRSS>()
        val repository = NewsRepository()
        repository.setNewsRepositoryListener(object : NewsRepository.NewsRepositoryListener {
            override fun onSuccess(categoryRSS: NewsRepository.CategoryRSS?, disneyContentData: List<DisneyContentData>) {
                // Only the call with a null category carries the merged list, and per-category
                // calls are ignored; toList keeps a copy of what was passed in.
                if (categoryRSS == null) merged = disneyContentData.toList()
            }

            override fun onComplete(categoryRSS: NewsRepository.CategoryRSS) {
                completed.add(categoryRSS)
            }

            override fun onFail(categoryRSS: NewsRepository.CategoryRSS) {}
        })
        repository.getRssAllCategory()
        val deadline = System.currentTimeMillis() + 20_000
        // The loop waits up to 20,000 ms for the merged list and for three completions, one per
        // category.
        while ((merged == null || completed.size < 3) && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // newest first within each category, categories in the order new, campaign, info
        assertEquals(listOf("Winter mugs", "New plush arrived", "Point campaign", "Holiday opening hours"), merged!!.map { it.contentTitle })
        assertEquals(listOf("新商品", "新商品", "キャンペーン", "お知らせ"), merged!!.map { it.categoryNames!!.single() })
        // Completions must arrive in the order CategoryRSS declares its values, with no category
        // missing or repeated.
        assertEquals(NewsRepository.CategoryRSS.values().toList(), completed)
        // the feed's publish time, as given, in Japan time
        assertEquals("2026-12-12T09:30:00+09:00", merged!!.first().publishStartDateTime!!.dateTimeString)
    }
}

/*
 * Checks the special campaign screen against the period in the JSON that a system property
 * supplies. Inside the period, the manager shows the screen, its fragment loads the manager's URL,
 * and https links open in an outside viewer. With no period set, neither navigation nor the bottom
 * bar offers the screen. Each test opens the main screen through MainTabs, which starts a new
 * MAApplication and with it the global Koin app, so the @After step stops Koin and clears the
 * property before the next test.
 */
package dstore.view.fragment.special

import android.content.Intent
import android.webkit.WebView
import com.seldedex.ma2.R
import com.seldedex.ma2.appnavigation.NautilusNavigation
import dstore.ma1.MADateTimeUtil
import dstore.view.fragment.MainTabs
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter

@RunWith(RobolectricTestRunner::class)
class SpecialWebViewFragmentTest {

    /** MAApplication starts the global Koin app; each test gets a new MAApplication. */
    @After
    fun stop() {
        stopKoin()
        // Clearing the property matters for hiddenOutsidePeriod, which needs no period to be set.
        System.clearProperty(SPECIAL_JSON)
    }

    @Test
    fun shownInsidePeriodLoadsUrlAndOpensLinksOutside() {
        val app = RuntimeEnvironment.getApplication()
        val (activity, _) = MainTabs.open("top")
        // a campaign is on: the server's special.json has a period that holds today
        val jst = ZonedDateTime.now(ZoneId.of("Asia/Tokyo"))
        // XXX prints the zone offset with a colon, so yesterday and tomorrow come out with a
        // +09:00 offset, the same form as the fixed values in hiddenOutsidePeriod.
        val format = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssXXX")
        System.setProperty(SPECIAL_JSON, """{"from": "${jst.minusDays(1).format(format)}", "to": "${jst.plusDays(1).format(format)}", "specialPageUrl": "{base}/special/winter.html"}""")
        // the splash screen initializes the app's one SpecialConfigManager
        val manager = activity.specialConfigManager
        // initialize suspends, so runBlocking waits for it to finish before isShowSpecialScreen is
        // asked.
        runBlocking { manager.initialize(app) }
        assertTrue(manager.isShowSpecialScreen())
        // the special destination, hosted in the main screen (with six seed tabs the bottom bar cannot take a sixth item)
        val fragment = SpecialWebViewFragment.newInstance()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val webView = fragment.requireView().findViewById<WebView>(R.id.web_view)
        // The page loads asynchronously, so waitFor polls until the shadow has recorded a load;
        // the loaded URL must then be exactly the manager's.
        assertTrue(MainTabs.waitFor { shadowOf(webView).lastLoadedUrl != null })
        assertEquals(manager.getUrl(), shadowOf(webView).lastLoadedUrl)

        // Each call removes one recorded start, so emptying the list makes the next recorded start
        // the one the tap causes.
        while (shadowOf(app).nextStartedActivity != null) Unit // what the main screen started (permission requests)
        // tapLink is true when the fragment takes the link out of the page. The VIEW intent it
        // opens carries the same URL with one more query parameter, appended after the existing
        // ones with an ampersand.
        assertTrue(MainTabs.tapLink(webView, "https://www.example.com/event?a=b"))
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("https://www.example.com/event?a=b&ex_crm=TDS_crm_dsc_app_special", opened.data.toString())
        // other schemes stay in the page
        assertFalse(MainTabs.tapLink(webView, "tel:0120000000"))
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun hiddenOutsidePeriod() {
        // no tab and no destination while the manager does not show the screen
        val (activity, _) = MainTabs.open("top")
        // With no period in the property, the manager reports the screen hidden, and both the
        // navigation call and the menu search must come up empty.
        assertFalse(activity.specialConfigManager.isShowSpecialScreen())
        assertFalse(NautilusNavigation.navigate("special"))
        assertFalse(activity.binding.homeNavigation.menu.children().any { it.title == "SPECIAL" })
        // the period: both ends inside, a second outside either end not
        val from = "2026-12-01T00:00:00+09:00"
        val to = "2026-12-31T23:59:59+09:00"
        // Both bounds count as inside the period: from matches itself, and the next line gives the
        // last second of the period in UTC rather than at +09:00. One second before from and one
        // second after to are outside.
        assertTrue(MADateTimeUtil.isSpecialScreenDate(from, from, to))
        assertTrue(MADateTimeUtil.isSpecialScreenDate("2026-12-31T14:59:59Z", from, to))
        assertFalse(MADateTimeUtil.isSpecialScreenDate("2026-11-30T23:59:59+09:00", from, to))
        assertFalse(MADateTimeUtil.isSpecialScreenDate("2027-01-01T00:00:00+09:00", from, to))
    }

    /**
     * Lists the menu's items by index, since Menu offers no collection of them.
     */
    private fun android.view.Menu.children() = (0 until size()).map { getItem(it) }

    private companion object {
        const val SPECIAL_JSON = "stubs.server.json.special.json"
    }
}

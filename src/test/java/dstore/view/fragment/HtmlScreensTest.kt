/*
 * Drives the settings, my-page and payment-member notice screens end to end under Robolectric and
 * checks what each page is given and where its links lead. Each test opens a main tab through
 * MainTabs and taps the menu that starts a screen. It then reports the page ready, which makes the
 * app push member data. data() polls the WebView's last loaded javascript: URL until that data
 * arrives and parses it as JSON. tap() feeds links straight to the WebView client, sleeping first
 * so back-to-back taps are not dropped. The Koin context and the floating-menu flag are shared
 * app-wide and reset after every test.
 */
package dstore.view.fragment

import android.net.Uri
import android.webkit.WebView
import androidx.appcompat.widget.Toolbar
import com.seldedex.ma2.R
import com.seldedex.ma2.app.AppRun
import dstore.ma1.Dispatcher
import dstore.ma1.SharedPreferencesUtil
import dstore.ma1.local.LocalStorage
import dstore.utils.FloatingFlagUtil
import dstore.view.activity.MyPageActivity
import dstore.view.activity.PaymentMemberUpdateNoticeActivity
import dstore.view.activity.SettingActivity
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The app's HTML screens: settings, my page and the payment-member notice (JavaScript does not run: links are handed to the client as the WebView would). */
@RunWith(RobolectricTestRunner::class)
class HtmlScreensTest {

    /**
     * The app starts a global Koin context with each application, so stopping it lets the next
     * test's application start its own. The floating-menu flag is set back to true so every test
     * starts with the notice shown, whatever the last test did to it.
     */
    @After
    fun stop() {
        stopKoin()
        FloatingFlagUtil.setMenuFloatingShowing(true)
    }

    /** Hands the page's link [href], resolved against the page's base URL, to the WebView's client. */
    private fun tap(webView: WebView, href: String): Boolean {
        Thread.sleep(Dispatcher.forbidDispatchMills + 50) // the dispatcher drops a second call within 200 ms
        // Prefixing the local HTML path makes a query-only href absolute. For example,
        // "?logic=Logic&method=informJsReady" becomes that path followed by the query, as a
        // relative link on the page would resolve.
        return MainTabs.tapLink(webView, LocalStorage.getLocalStorageURIPathToHTML() + href)
    }

    /** Creates the screen the app started and reports its page ready, as the page does on DOMContentLoaded. */
    private fun page(type: Class<out android.app.Activity>): Pair<android.app.Activity, WebView> {
        // AppRun.follow is given the class that the previous tap should have started, so page()
        // must be called right after the tap that launches the screen.
        val activity = AppRun.follow(type)
        val webView = activity.findViewById<WebView>(R.id.topWebView)
        // Without this ready call the app pushes no data and data() times out. The assertion also
        // checks that the client took the link rather than letting the WebView load it.
        assertTrue(tap(webView, "?logic=Logic&method=informJsReady"))
        return activity to webView
    }

    /** Waits for the page to get data holding [key] through updateAsync.setData and returns them. */
    private fun data(webView: WebView, key: String): JSONObject {
        // Waits for the key in quotes, so an earlier setData call carrying other fields is not
        // mistaken for the payload the caller wants.
        assertTrue(MainTabs.waitFor { "\"$key\"" in (shadowOf(webView).lastLoadedUrl ?: "") })
        // Strips the JavaScript call wrapper to leave the JSON argument. For example,
        // javascript:updateAsync.setData({"a":1}); yields {"a":1}. It throws if what remains is
        // not a JSON object.
        return JSONObject(shadowOf(webView).lastLoadedUrl.removePrefix("javascript:updateAsync.setData(").removeSuffix(");"))
    }

    /**
     * The member number is stored before the tab opens so the screens read this member. The menu
     * button starts SettingActivity, which page() then follows and reports ready.
     */
    private fun settingsFromTopTab(dscId: String): WebView {
        SharedPreferencesUtil.setString("DSC_ID", dscId)
        val (_, top) = MainTabs.open("top")
        AppRun.tap(top.requireView().findViewById(R.id.menu_button))
        return page(SettingActivity::class.java).second
    }

    /** Settings from the top tab's menu button: the page, the free member's rank, points, banner and notice, a banner to its web page. */
    @Test
    fun settingsShowsTheMemberAndOpensAMenuBanner() {
        val webView = settingsFromTopTab("2900010000053")
        // The page HTML is handed over through loadDataWithBaseURL, so the base URL checked next
        // decides how the page's relative links and assets resolve.
        val page = shadowOf(webView).lastLoadDataWithBaseURL
        assertEquals("https://appassets.androidplatform.net/html/", page.baseUrl)
        // The whole page is the assertion message, so a failure prints the markup that lacked the
        // link or the expected text.
        assertTrue(page.data, "method=transMultipurpose2" in page.data && "3.4.2" in page.data)
        val data = data(webView, "member_point")
        // Comparing a pair checks rank and points in one assertion and shows both on failure.
        assertEquals("1" to "80", data.getString("member_rank") to data.getString("member_point"))
        assertTrue(data.getBoolean("show_menu_float_notice"))
        assertFalse(data.getBoolean("show_web_ar_btn"))
        val banner = data.getJSONArray("dsc_banner").getJSONObject(0)
        assertEquals("1006", banner.getString("id"))

        // the banner's link as the page builds it (bannerLinks): the URL encoded twice
        val url = banner.getJSONObject("link").getJSONObject("webParam").getString("href")
        // The outside URL is encoded twice, as the page builds it, and the next line checks that
        // the app ends up opening the banner's own target.
        assertTrue(tap(webView, "?logic=Logic&method=transWebContents&PARAM_KEY_ADB_ACTION=tapbannermenu&PARAM_KEY_BANNER_CONTENT_ID=1006&PARAM_KEY_BANNER_NUM=1&PARAM_KEY_OUTSIDE_URL=" + Uri.encode(Uri.encode(url))))
        assertEquals("https://www.example.com/club/guide/", MainTabs.opened())

        // the hotel discount item: the signed hotel page for this member
        assertTrue(tap(webView, "?logic=Logic&method=transWebContents&PARAM_KEY_ADB_ACTION=taphotelwaribiki"))
        val hotel = MainTabs.opened()
        // The signed hotel link must carry this member's number and the app's fixed query
        // parameters.
        assertTrue(hotel, "/rdhotel.aspx?" in hotel && "&app_customer_id=2900010000053&ex_crm=TDS_crm_dsc_app&fromapp=true&" in hotel)
    }

    /** My page from the card tab's menu: the page and its member-information link to the signed member page. */
    @Test
    fun myPageFromCardMenuOpensTheMemberPage() {
        SharedPreferencesUtil.setString("DSC_ID", "2900010000015")
        val (_, card) = MainTabs.open("card")
        val toolbar = card.requireView().findViewById<Toolbar>(R.id.tool_bar)
        assertTrue(toolbar.menu.performIdentifierAction(R.id.action_show_my_page, 0))
        val (_, webView) = page(MyPageActivity::class.java)
        // The my-page markup must contain the member-page link before the tap below uses it.
        assertTrue("PARAM_KEY_ADB_ACTION=tapmypagetop" in shadowOf(webView).lastLoadDataWithBaseURL.data)

        assertTrue(tap(webView, "?logic=Logic&method=transWebContents&PARAM_KEY_ADB_ACTION=tapmypagetop"))
        val url = MainTabs.opened()
        assertTrue(url, "/customer/menu_dsc.aspx?" in url && "app_customer_id=2900010000015" in url && "&signature=" in url)
    }

    /** A paid member's settings (paid banner, no notice for a linked member) lead to the update notice, which shows the membership and closes. */
    @Test
    fun paidMemberOpensTheUpdateNoticeFromSettings() {
        val settings = settingsFromTopTab("2900010000046")
        val member = data(settings, "member_point")
        assertEquals("2", member.getString("member_rank"))
        assertFalse(member.getBoolean("show_menu_float_notice"))
        assertEquals("1007", member.getJSONArray("dsc_banner").getJSONObject(0).getString("id"))

        // This link starts the update notice activity, which page() follows and reports ready.
        assertTrue(tap(settings, "?logic=Logic&method=transMultipurpose3"))
        val (notice, webView) = page(PaymentMemberUpdateNoticeActivity::class.java)
        assertTrue("method=closeUpdateGuide" in shadowOf(webView).lastLoadDataWithBaseURL.data)
        // The notice's data uses the plural key member_points, unlike the settings key
        // member_point, so the key waited on differs.
        val data = data(webView, "member_points")
        // Joining rank, expiry and points with slashes checks all three in one comparison.
        assertEquals("2/2027-12-31T23:59:59/1200", listOf("member_rank", "member_expiration_date", "member_points").joinToString("/") { data.getString(it) })
        assertEquals("1008", data.getJSONArray("dsc_banner").getJSONObject(0).getString("id"))
        assertTrue(tap(webView, "?logic=Logic&method=closeUpdateGuide"))
        // Closing finishes the notice activity, so isFinishing is the visible result.
        assertTrue(notice.isFinishing)
    }

    /** The closed floating notice tells the page and stays closed when the settings open again. */
    @Test
    fun closedFloatingNoticeStaysClosed() {
        val webView = settingsFromTopTab("2900010000053")
        assertTrue(data(webView, "member_point").getBoolean("show_menu_float_notice"))
        assertTrue(tap(webView, "?logic=Logic&method=closeMenuFloatNotice"))
        // After the close link, the app pushes only the flag as a one-field setData call.
        assertEquals("javascript:updateAsync.setData({\"show_menu_float_notice\":false});", shadowOf(webView).lastLoadedUrl)

        // A second SettingActivity is built directly rather than through the menu, and it needs
        // its own ready call before it sends data.
        val again = Robolectric.buildActivity(SettingActivity::class.java).setup().get().findViewById<WebView>(R.id.topWebView)
        assertTrue(tap(again, "?logic=Logic&method=informJsReady"))
        assertFalse(data(again, "member_point").getBoolean("show_menu_float_notice"))
    }

    /** A member number the server does not know: settings get the placeholders and no banners. */
    @Test
    fun unknownMemberGetsPlaceholders() {
        // For the unknown member the banner array is absent, not empty, so has() is what the check
        // uses.
        val data = data(settingsFromTopTab("2900019999990"), "member_rank")
        assertEquals("-1" to "-", data.getString("member_rank") to data.getString("member_point"))
        assertFalse(data.has("dsc_banner"))
    }
}

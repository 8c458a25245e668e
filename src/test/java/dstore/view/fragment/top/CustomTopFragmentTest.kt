/*
 * Tests the top tab: the data the fragment queues for its web page before the page is ready, the
 * hand-over of that queue once the page reports ready, and the dialogs that send the user to
 * another tab. MainTabs.open starts a new MAApplication and with it the global Koin app, so each
 * test stops Koin afterwards. The preference SHOW_GET_FIRST_PIECE_DIALOG decides which dialog
 * comes first: while it is unset the first-piece dialog appears, and its positive button sets it
 * to true.
 */
package dstore.view.fragment.top

import android.content.DialogInterface
import android.net.ConnectivityManager
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import dstore.ma1.Dispatcher
import dstore.ma1.SharedPreferencesUtil
import dstore.ma1.module.data.MessageForWebView
import dstore.repository.DStoreGetSlotConfigurationRepository
import dstore.view.fragment.CommonResourceHtmlFragment
import dstore.view.fragment.MainTabs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class CustomTopFragmentTest {

    /** MAApplication starts the global Koin app; each test gets a new MAApplication. */
    @After
    fun stop() {
        stopKoin()
    }

    @Suppress("UNCHECKED_CAST")
    private fun queue(fragment: CustomTopFragment) = CommonResourceHtmlFragment::class.java.getDeclaredField("messageQueue")
        .apply { isAccessible = true }.get(fragment) as ArrayList<MessageForWebView>

    @Test
    fun pageGetsSlotContentProductsAndMember() {
        SharedPreferencesUtil.setString("DSC_ID", "2900010000053")
        SharedPreferencesUtil.setBoolean(CustomTopFragment.SHOW_GET_FIRST_PIECE_DIALOG, true)
        val (activity, fragment) = MainTabs.open("top")
        fragment as CustomTopFragment
        // Re-reads the queue on each call, so waitFor sees messages as they arrive.
        val sent = { queue(fragment).map { it.message } }
        assertTrue(MainTabs.waitFor { sent().any { "\"product\"" in it } && sent().any { "member_point" in it } })
        val member = sent().first { "member_point" in it }
        // The member message must carry the rank and the point as quoted JSON strings, plus a
        // dsc_banner entry.
        assertTrue(member, "\"member_rank\":\"1\"" in member && "\"member_point\":\"80\"" in member && "dsc_banner" in member)
        val page = sent().last { "\"product\"" in it }
        assertTrue(page, "homepage-1" in page && "banner-3" in page && "Tote bag" in page)
        // The last product message is the page data, and its length must equal that of the
        // repository's cached slot configuration.
        assertEquals(page.length, DStoreGetSlotConfigurationRepository.getCache().length)

        // the page reports ready: the queued data go to updateAsync.setData
        Dispatcher.dispatch(activity, "https://appassets.androidplatform.net/html/TopActivity.html?method=informJsReady")
        MainTabs.waitFor { queue(fragment).isEmpty() }
        // Each flushed message is loaded as a javascript: URL, so the last load starts with the
        // setData call.
        assertTrue(shadowOf(fragment.view!!.findViewById<android.webkit.WebView>(com.seldedex.ma2.R.id.topWebView)).lastLoadedUrl.startsWith("javascript:updateAsync.setData("))
    }

    @Test
    fun firstPieceDialogOnceThenPuzzleTab() {
        val (activity, _) = MainTabs.open("top")
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // With the preference unset, the latest dialog is the first-piece one; its positive button
        // stores the preference and switches tabs.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Idling the main looper runs the tab switch the click posted, before the current tab is
        // read.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(SharedPreferencesUtil.getBoolean(CustomTopFragment.SHOW_GET_FIRST_PIECE_DIALOG))
        assertEquals("PuzzleFragment", MainTabs.current(activity)!!.javaClass.simpleName)
    }

    @Test
    fun offlineWithStaleCacheOffersCardTab() {
        // Setting the preference first keeps the first-piece dialog out of the way, so the latest
        // dialog is the offline one.
        SharedPreferencesUtil.setBoolean(CustomTopFragment.SHOW_GET_FIRST_PIECE_DIALOG, true)
        val cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        // Both the default network and the active network info are cleared, so the fragment sees
        // no connection.
        shadowOf(cm).setDefaultNetworkActive(false)
        shadowOf(cm).setActiveNetworkInfo(null)
        val (activity, _) = MainTabs.open("top")
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("DStoreMembersCardFragment", MainTabs.current(activity)!!.javaClass.simpleName)
    }
}

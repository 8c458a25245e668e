package dstore.view.fragment.memberscard

import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.oned.EAN13Reader
import com.seldedex.ma2.R
import com.seldedex.ma2.app.AppRun
import com.seldedex.ma2.app.MainActivity
import dstore.ma1.SharedPreferencesUtil
import dstore.view.fragment.ChangeCreditCardStepDialogFragment
import dstore.view.fragment.MainTabs
import dstore.view.fragment.library.LibraryRootFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class DStoreMembersCardFragmentTest {

    @After
    fun stopApp() {
        stopKoin()
    }

    /** Opens the card tab for the returning member [dscId] and waits for the member's points. */
    private fun openCard(dscId: String): Pair<MainActivity, DStoreMembersCardFragment> {
        SharedPreferencesUtil.setString("DSC_ID", dscId)
        val (main, fragment) = MainTabs.open("card")
        assertTrue(MainTabs.waitFor { main.findViewById<TextView>(R.id.text_point).text.isNotEmpty() })
        return main to fragment as DStoreMembersCardFragment
    }

    /** Job 1: the card tab of a paid member: number and barcode, rank, points, coupons to the library tab, menu to the member pages. */
    @Test
    fun cardTabShowsTheReturningMember() {
        val (main, _) = openCard("2900010000015")
        assertEquals("2900 01000 0015", main.findViewById<TextView>(R.id.text_dsc_number).text.toString())
        val barcode = (main.findViewById<ImageView>(R.id.image_barcode).drawable as BitmapDrawable).bitmap
        assertEquals("2900010000015", decodeEan13(barcode))
        assertEquals(main.getString(R.string.member_card_rank_premium), main.findViewById<TextView>(R.id.text_status).text.toString())
        assertEquals("2,450", main.findViewById<TextView>(R.id.text_point).text.toString())
        assertTrue(main.findViewById<TextView>(R.id.text_member_expiration).text.contains("2027/12/31"))
        assertTrue(MainTabs.waitFor { main.findViewById<ImageView>(R.id.image_banner_container).drawable != null })
        // the enter date, from the rank-up date, asks the server for the member's pin badge
        assertTrue(MainTabs.waitFor { SharedPreferencesUtil.getString("enterDate") == "20220415" })
        // with the pin badge and the blocker in, the first screen shows the barcode and its number whole, under neither
        assertTrue(MainTabs.waitFor { main.findViewById<ImageView>(R.id.image_pin_badge).drawable != null })
        val blocker = AppRun.bounds(main.findViewById(R.id.image_ss_blocker))
        listOf(R.id.image_barcode, R.id.text_dsc_number).map { main.findViewById<View>(it) }.forEach {
            val shown = Rect()
            assertTrue(it.getGlobalVisibleRect(shown) && shown.width() == it.width && shown.height() == it.height)
            assertTrue(!Rect.intersects(AppRun.bounds(it), blocker))
        }

        main.findViewById<RecyclerView>(R.id.recycler).let {
            it.measure(0, 0)
            it.layout(0, 0, 1080, 2000)
            it.findViewHolderForAdapterPosition(MemberCardMenuItem.MY_PAGE_TOP.ordinal)!!.itemView.performClick()
        }
        val page = MainTabs.opened()
        assertTrue(page.contains("/customer/menu_dsc.aspx?") && page.contains("app_customer_id=2900010000015"))

        AppRun.tap(main.findViewById(R.id.text_point_history))
        assertTrue(MainTabs.opened().contains("/customer/point.aspx?"))
        AppRun.tap(main.findViewById(R.id.button_shopping))
        assertTrue(MainTabs.opened().startsWith(main.getString(R.string.use_point_url)))
        val coupon = main.findViewById<TextView>(R.id.button_coupon)
        assertTrue(coupon.text.contains("1"))
        AppRun.tap(coupon)
        assertTrue(MainTabs.waitFor { MainTabs.current(main) is LibraryRootFragment })
    }

    /** A member whose paid rank has lapsed: the rank-down dialog, the free card and the button to become paid. */
    @Test
    fun lapsedPaidMemberGetsRankDownDialogAndBasicButton() {
        SharedPreferencesUtil.setString("Rank", "2")
        val (main, _) = openCard("2900010000022")
        val dialog = dialogSaying(main.getString(R.string.rank_down_dialog_message))
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertEquals("1", SharedPreferencesUtil.getString("Rank"))

        val point = main.findViewById<View>(R.id.layout_member_card_point)
        val premium = point.findViewById<TextView>(R.id.button_premium)
        assertTrue(MainTabs.waitFor { premium.isShown })
        assertEquals(main.getString(R.string.member_card_premium_button_basic), premium.text.toString())
        assertTrue(!point.findViewById<View>(R.id.button_coupon).isShown)
        premium.performClick()
        val page = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertTrue(page.dataString!!.contains("goods=4936313605082"))
    }

    /** The credit-card step dialog comes back after the screen turns, and its button still closes it. */
    @Test
    fun changeCreditCardDialogComesBackAfterRotation() {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        ChangeCreditCardStepDialogFragment.newInstance(object : ChangeCreditCardStepDialogFragment.ChangeCreditCardCallback {
            override fun onChange(dialog: ChangeCreditCardStepDialogFragment) = dialog.dismiss()
            override fun onCancel(dialog: ChangeCreditCardStepDialogFragment) = dialog.dismiss()
        }).show(host.get().supportFragmentManager, "step")
        shadowOf(Looper.getMainLooper()).idle()
        host.recreate()
        val restored = host.get().supportFragmentManager.findFragmentByTag("step") as ChangeCreditCardStepDialogFragment
        restored.requireDialog().findViewById<TextView>(R.id.btn_change).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(host.get().supportFragmentManager.findFragmentByTag("step"))
    }

    /** A member not linked to OneID logs in from the card: the SWID is registered and the login prompt goes. */
    @Test
    fun unlinkedMemberLogsInWithOneId() {
        val (main, _) = openCard("2900010000039")
        val notLoggedIn = main.findViewById<View>(R.id.layout_point_not_logged_in)
        assertTrue(notLoggedIn.isShown)
        AppRun.tap(main.findViewById(R.id.button_login))
        assertTrue(MainTabs.waitFor { !notLoggedIn.isShown })
        assertTrue(SharedPreferencesUtil.getString("SW_ID").isNotEmpty())
    }

    /** A member number the server does not know: the error layout and the network error message. */
    @Test
    fun unknownMemberShowsTheErrorLayout() {
        val (main, _) = openCard("2900019999990")
        assertEquals("-", main.findViewById<TextView>(R.id.text_point).text.toString())
        dialogSaying(main.getString(R.string.message_network_error))
        assertTrue(!main.findViewById<View>(R.id.layout_member_card_rank_info).isShown)
    }

    /** Waits for a shown dialog that says [message]; the top tab, opened first, may show its first-piece dialog after it. */
    private fun dialogSaying(message: String): AlertDialog {
        var found: android.app.Dialog? = null
        assertTrue(MainTabs.waitFor {
            found = ShadowDialog.getShownDialogs().firstOrNull { it.isShowing && it.findViewById<TextView>(android.R.id.message)?.text.toString() == message }
            found != null
        })
        return found as AlertDialog
    }

    private fun decodeEan13(bitmap: Bitmap): String {
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        val source = RGBLuminanceSource(bitmap.width, bitmap.height, pixels)
        return EAN13Reader().decode(BinaryBitmap(HybridBinarizer(source))).text
    }
}

/*
 * Exercises the library tab of a returning member: the coupon list and its barcode dialog, the
 * present coupon's dialog, and saving a gallery image to shared storage. Pager pages are found by
 * type among the root fragment's children once they have views. List rows are built by calling the
 * adapter directly instead of laying out the RecyclerView. Dialogs are reached as the latest shown
 * dialog, and the member number is stored before each test so the tab loads that member.
 */
package dstore.view.fragment.library

import android.content.ClipboardManager
import android.content.Context
import android.os.Environment
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.seldedex.ma2.R
import com.seldedex.ma2.app.AppRun
import dstore.entity.FsiCoupon
import dstore.ma1.SharedPreferencesUtil
import dstore.view.adapter.CollectionFsiCouponRecyclerViewAdapter
import dstore.view.fragment.MainTabs
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaScannerConnection
import java.time.Duration

/** The library tab of a returning member (seed member 2900010000060 holds a 10% coupon and a present coupon). */
@RunWith(RobolectricTestRunner::class)
class LibraryRootFragmentTest {

    @Before
    fun member() {
        SharedPreferencesUtil.setString("DSC_ID", "2900010000060")
    }

    @After
    fun stopApp() {
        stopKoin()
    }

    /**
     * Reified so the filter can match the page's class. The helper waits until that page exists
     * and has a view, because the pager creates pages only when it lays them out.
     */
    private inline fun <reified T : Fragment> page(root: LibraryRootFragment): T {
        var page: T? = null
        assertTrue(MainTabs.waitFor {
            // lets the pager lay out its pages (a frame of the app's clock)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            page = root.childFragmentManager.fragments.filterIsInstance<T>().firstOrNull()
            page?.view != null
        })
        return page!!
    }

    /** Binds row [i] of a list as the RecyclerView would and returns its view holder. */
    private fun <VH : RecyclerView.ViewHolder> row(recycler: RecyclerView, i: Int): VH {
        // The cast is unchecked because the holder type is erased, so a wrong VH fails only with a
        // class cast where the caller uses the result.
        @Suppress("UNCHECKED_CAST")
        val adapter = recycler.adapter as RecyclerView.Adapter<VH>
        // A throwaway FrameLayout is the parent and view type 0 is passed for every row; the
        // holder is bound to position i and returned.
        return adapter.onCreateViewHolder(FrameLayout(recycler.context), 0).also { adapter.onBindViewHolder(it, i) }
    }

    /**
     * Presses the positive button of the most recent dialog, which must be an AlertDialog, then
     * idles so work posted by the click runs.
     */
    private fun clickPositive() {
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Opens the library tab's coupon page and waits for the member's two coupons. */
    private fun couponList(): Pair<CollectionFsiCouponFragment, RecyclerView> {
        val (_, root) = MainTabs.open("library")
        val coupons = page<CollectionFsiCouponFragment>(root as LibraryRootFragment)
        val recycler = coupons.requireView().findViewById<RecyclerView>(R.id.collection_recycler)
        // Waits for exactly two rows. A list that loads more or fewer never satisfies the wait, so
        // the test fails after the 20-second limit.
        assertTrue(MainTabs.waitFor { recycler.adapter?.itemCount == 2 })
        return coupons to recycler
    }

    @Test
    fun couponShowsItsBarcodeAndCode() {
        val (coupons, recycler) = couponList()
        // Clicking row 0's coupon view opens the barcode dialog read below.
        row<CollectionFsiCouponRecyclerViewAdapter.CouponThumbnailViewHolder>(recycler, 0).binding.collectionCoupon.performClick()

        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // The number is shown in groups of four, five and four digits.
        assertEquals("2027 12311 0001", dialog.findViewById<TextView>(R.id.barcode_number)!!.text.toString())
        // The barcode image is drawn after the dialog shows, so only its presence is awaited.
        assertTrue(MainTabs.waitFor { dialog.findViewById<ImageView>(R.id.barcode_image)!!.drawable != null })
        assertEquals("CP10SPRING", dialog.findViewById<TextView>(R.id.text_coupon_code)!!.text.toString())
        // Tapping the code area copies the code to the clipboard checked next.
        dialog.findViewById<View>(R.id.layout_coupon_code)!!.performClick()
        val clipboard = coupons.requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("CP10SPRING", clipboard.primaryClip!!.getItemAt(0).text.toString())
        // the shop link
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick()
        assertTrue(MainTabs.waitFor { shadowOf(coupons.requireActivity().application).nextStartedActivity?.dataString?.startsWith("https://shop.example/") == true })
    }

    @Test
    fun presentCouponPastItsStartOpensTheTwoBarcodeDialog() {
        val (coupons, recycler) = couponList()
        // Row 1's binding holds the present coupon entity, which is passed straight to the
        // fragment's handler instead of clicking the row.
        val present: FsiCoupon = row<CollectionFsiCouponRecyclerViewAdapter.CouponThumbnailViewHolder>(recycler, 1).binding.fsiCoupon!!
        coupons.onSelectedUseBeforeCoupon(present)
        // The here_label view appears only in the two-barcode dialog, so waiting for it tells that
        // dialog apart.
        assertTrue(MainTabs.waitFor { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.here_label) != null })
        AppRun.tap(ShadowDialog.getLatestDialog().findViewById(R.id.close_button))
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        // the server's date (getCollection) was stored as yyyyMMddHHmm
        assertEquals(12, SharedPreferencesUtil.getString("dateNow").length)
    }

    @Test
    fun savedWallpaperIsScannedWhereItWasWritten() {
        val (_, root) = MainTabs.open("library")
        root as LibraryRootFragment
        // Page 1 of the pager is the gallery. Switching without a smooth scroll avoids waiting for
        // an animation.
        root.requireView().findViewById<androidx.viewpager2.widget.ViewPager2>(R.id.collection_viewpager).setCurrentItem(1, false)
        val gallery = page<CollectionGalleryFragment>(root)
        // the one-time notice
        clickPositive()
        // Accepting the notice stores this flag.
        assertTrue(SharedPreferencesUtil.getBoolean("isGalleryShown"))

        val recycler = gallery.requireView().findViewById<RecyclerView>(R.id.collection_recycler)
        assertTrue(MainTabs.waitFor { (recycler.adapter?.itemCount ?: 0) > 0 })
        row<dstore.view.adapter.CollectionGalleryRecyclerViewAdapter.ThumbnailViewHolder>(recycler, 0).binding.imageThumbnail.performClick()
        // Clicking a thumbnail asks for confirmation, and this second positive click starts the
        // save.
        clickPositive()

        // The save finishes off the main thread, so the scan request is awaited.
        assertTrue(MainTabs.waitFor { ShadowMediaScannerConnection.getSavedPaths().isNotEmpty() })
        // Exactly one image row must be inserted through the content resolver; single() fails
        // otherwise.
        val row = shadowOf(gallery.requireContext().contentResolver).insertStatements.single().contentValues
        val written = "${row.getAsString(MediaStore.Images.Media.RELATIVE_PATH)}${row.getAsString(MediaStore.Images.Media.DISPLAY_NAME)}"
        assertEquals("${Environment.DIRECTORY_PICTURES}/DisneyStoreClub/", row.getAsString(MediaStore.Images.Media.RELATIVE_PATH))
        // The scanned path must be the external storage root, then the relative path, then the
        // display name, which is where the insert put the file.
        assertEquals("${Environment.getExternalStorageDirectory().absolutePath}/$written", ShadowMediaScannerConnection.getSavedPaths().single())
    }
}

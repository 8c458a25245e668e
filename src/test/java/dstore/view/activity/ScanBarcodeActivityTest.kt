/*
 * Tests the barcode scanner screen in four cases: a decoded EAN-13 or a typed JAN opens the goods
 * page in another app; too short an input shows a dialog instead; the scan guide stays away once
 * the user opts out; and a denied camera recovers once permission is granted in settings and the
 * user returns. The decode test builds a real EAN-13 image with zxing and injects its result into
 * the scanner view's private result handler, the same way the decoder thread would. opened() polls
 * the application's started activities because the page URL may be produced off the main thread.
 */
package dstore.view.activity

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.os.Message
import android.provider.Settings
import android.widget.EditText
import com.google.zxing.BarcodeFormat
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.oned.EAN13Reader
import com.google.zxing.oned.EAN13Writer
import com.journeyapps.barcodescanner.BarcodeResult
import com.journeyapps.barcodescanner.BarcodeView
import com.journeyapps.barcodescanner.DecoratedBarcodeView
import com.seldedex.ma2.R
import com.seldedex.ma2.app.AppRun
import dstore.ma1.SharedPreferencesUtil
import dstore.view.fragment.ScanBarcodeDialogFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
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
class ScanBarcodeActivityTest {

    /** MAApplication starts the global Koin app; each test gets a new MAApplication. */
    @After
    fun stop() {
        stopKoin()
    }

    /**
     * A getter rather than a stored value, so it always returns the current test's application.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /** The next activity started outside the app, waited for (the URL may be decorated off the main thread). */
    private fun opened(): Intent? {
        // Up to 200 rounds of about 20 ms each, roughly 4 s in total, before giving up with null.
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            shadowOf(app).nextStartedActivity?.let { return it }
            Thread.sleep(20)
        }
        return null
    }

    @Test
    fun scannedJanOpensGoodsPage() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        // Marking the scan guide as not needed keeps the guide dialog from covering the scanner.
        SharedPreferencesUtil.setBoolean("is_not_need_scan_guide", true)
        val activity = Robolectric.buildActivity(ScanBarcodeActivity::class.java).setup().get()
        // a frame as the camera gives it: an EAN-13 drawn in grey levels, decoded by zxing
        val matrix = EAN13Writer().encode("4901234567894", BarcodeFormat.EAN_13, 400, 100)
        // Row-major pixels: index it maps to x = it % width and y = it / width. Set modules become
        // opaque black, and the rest become -1, which is opaque white in ARGB.
        val pixels = IntArray(matrix.width * matrix.height) { if (matrix[it % matrix.width, it / matrix.width]) 0xFF000000.toInt() else -1 }
        // Decoding the drawn image with EAN13Reader yields a genuine zxing Result rather than a
        // hand-built one.
        val result = EAN13Reader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(matrix.width, matrix.height, pixels))))
        // the decoder thread hands its result to the view's result handler
        val view = activity.findViewById<DecoratedBarcodeView>(R.id.scan_barcode_view).barcodeView
        // resultHandler is a private field of BarcodeView, so it is read by reflection.
        val handler = BarcodeView::class.java.getDeclaredField("resultHandler").apply { isAccessible = true }.get(view) as android.os.Handler
        // The message uses zxing's decode-succeeded id with the wrapped result. The handler
        // processes it on the main looper, which opened() idles.
        handler.sendMessage(Message.obtain(handler, com.google.zxing.client.android.R.id.zxing_decode_succeeded, BarcodeResult(result, null)))
        val intent = opened()
        assertNotNull(intent)
        assertEquals(Intent.ACTION_VIEW, intent!!.action)
        assertEquals("https://127.0.0.1:8443/goods/4901234567894.html?ex_crm=TDS_crm_dsc_scan", intent.data.toString())
    }

    @Test
    fun typedJanOpensGoodsPageOtherInputAsks() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        SharedPreferencesUtil.setBoolean("is_not_need_scan_guide", true)
        AppRun.tap(Robolectric.buildActivity(ScanBarcodeActivity::class.java).setup().get().findViewById(R.id.button_input_barcode))
        val activity = AppRun.follow(InputBarcodeActivity::class.java)
        val input = activity.findViewById<EditText>(R.id.barcode_input_edittext)
        // Twelve digits, one short of an EAN-13, so the search is expected to show a dialog and
        // open nothing.
        input.setText("490123456789")
        activity.findViewById<android.view.View>(R.id.button_search).performClick()
        assertNotNull(ShadowDialog.getLatestDialog())
        assertNull(opened())
        // With the full thirteen-digit code, the search opens the same goods page as the scanned
        // barcode.
        input.setText("4901234567894")
        activity.findViewById<android.view.View>(R.id.button_search).performClick()
        assertEquals("https://127.0.0.1:8443/goods/4901234567894.html?ex_crm=TDS_crm_dsc_scan", opened()!!.data.toString())
    }

    @Test
    fun guideShownUntilDontShowAgain() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        var activity = Robolectric.buildActivity(ScanBarcodeActivity::class.java).setup().get()
        val guide = activity.supportFragmentManager.fragments.filterIsInstance<ScanBarcodeDialogFragment>().single()
        // Tapping checkbox_off is expected to switch the guide to checkbox_on, the opted-out
        // state.
        AppRun.tap(guide.dialog!!.findViewById(R.id.checkbox_off))
        assertTrue(guide.dialog!!.findViewById<android.view.View>(R.id.checkbox_on).isShown)
        AppRun.tap(guide.dialog!!.findViewById(R.id.btn_close))
        shadowOf(Looper.getMainLooper()).idle()
        // A second ScanBarcodeActivity in the same test must show no guide, so the opt-out has to
        // persist across activities.
        activity = Robolectric.buildActivity(ScanBarcodeActivity::class.java).setup().get()
        assertEquals(emptyList<Any>(), activity.supportFragmentManager.fragments.filterIsInstance<ScanBarcodeDialogFragment>())
    }

    @Test
    fun cameraGrantedInSettingsStartsScannerOnReturn() {
        SharedPreferencesUtil.setBoolean("is_not_need_scan_guide", true)
        val controller = Robolectric.buildActivity(ScanBarcodeActivity::class.java).setup()
        val activity = controller.get()
        // With no camera permission granted, setup left a permission request behind, and here it
        // is answered as denied.
        val request = shadowOf(activity).lastRequestedPermission
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        val cameraOff = activity.findViewById<android.view.View>(R.id.camera_off_view)
        assertTrue(cameraOff.isShown)
        AppRun.tap(activity.findViewById(R.id.button_setting))
        // The settings button must open the system's application details page.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(app).nextStartedActivity.action)
        // the user allows the camera in the system settings and comes back
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        // The full pause, stop, restart and resume cycle stands in for leaving for settings and
        // coming back. The screen is expected to check the permission again and hide
        // camera_off_view.
        controller.pause().stop().restart().start().resume()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(cameraOff.isShown)
    }
}

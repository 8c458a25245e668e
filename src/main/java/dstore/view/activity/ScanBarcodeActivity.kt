/*
 * Runs a camera barcode scanner and opens the shop page for the first code it reads. `onCreate`
 * asks for the camera permission, and the launcher callback drives the rest. If permission is
 * granted, it hides the camera-off view, hides the laser, builds the `CaptureManager`, starts a
 * single decode and may show the guide dialog. If permission is denied, the camera-off view stays
 * up with buttons to type a code or open the app settings. The nullable `capture` field is shared
 * state: the lifecycle methods forward to it only once it exists.
 */
package dstore.view.activity

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.google.zxing.ResultPoint
import com.journeyapps.barcodescanner.BarcodeCallback
import com.journeyapps.barcodescanner.BarcodeResult
import com.journeyapps.barcodescanner.CaptureManager
import com.journeyapps.barcodescanner.DecoratedBarcodeView
import com.journeyapps.barcodescanner.ViewfinderView
import com.seldedex.ma2.R
import com.seldedex.ma2.databinding.ActivityScanBarcodeAutoBinding
import com.seldedex.ma2.tools.logging.Plank
import dstore.character_day.CharacterBarColorInterface
import dstore.ma1.CoreUtil
import dstore.ma1.SharedPreferencesUtil
import dstore.maintenance.CheckMaintenanceTarget
import dstore.utils.AdobeMobileUtil
import dstore.view.fragment.ScanBarcodeDialogFragment
import java.lang.reflect.Field

class ScanBarcodeActivity : AppCompatActivity(), CheckMaintenanceTarget,CharacterBarColorInterface {
    companion object {
        fun createIntent(context: Context): Intent {
            return Intent(context, ScanBarcodeActivity::class.java)
        }
    }

    private lateinit var binding: ActivityScanBarcodeAutoBinding

    /**
     * Stays null until the permission callback reports a grant, so `onPause` and `onDestroy` do
     * nothing before that, and `onResume` takes null to mean scanning never started.
     */
    private var capture: CaptureManager? = null
    /**
     * Kept because the permission callback runs after `onCreate` has returned, yet
     * `initializeFromIntent` still needs the restored bundle.
     */
    private var savedInstanceState: Bundle? = null

    /**
     * Registered as a property initializer because `registerForActivityResult` must be called
     * before the activity reaches STARTED; registering later throws.
     */
    private val cameraPermissionLauncher: ActivityResultLauncher<String> = registerForActivityResult(ActivityResultContracts.RequestPermission()) {
        if (it) {
            binding.cameraOffView.visibility = View.GONE
            binding.scanBarcodeView.disableRedLaser()
            capture = CaptureManager(this, binding.scanBarcodeView).apply {
                initializeFromIntent(intent, savedInstanceState)
                // Called here because the activity's own `onResume` may already have run before
                // the permission result arrived, and it skipped the manager while it was null.
                onResume()
            }
            initBarcodeScan()
            // The guide dialog appears unless the stored flag `is_not_need_scan_guide` reads true.
            if (SharedPreferencesUtil.getBoolean("is_not_need_scan_guide").not()) {
                supportFragmentManager.beginTransaction().apply {
                    val fragment = ScanBarcodeDialogFragment()
                    add(fragment, null)
                    // Allows state loss because the result callback can arrive around a state
                    // save, where a plain commit throws.
                    commitAllowingStateLoss()
                }
            }
        } else {
            binding.cameraOffView.visibility = View.VISIBLE
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.savedInstanceState = savedInstanceState
        binding = ActivityScanBarcodeAutoBinding.inflate(layoutInflater).apply {
            setContentView(root)
            AdobeMobileUtil.setViewTracking(this@ScanBarcodeActivity, "scan")
            toolBar.apply {
                setNavigationIcon(R.drawable.ic_arrow_back_white_24dp)
                setNavigationOnClickListener { onBackPressedDispatcher.onBackPressed() }
            }
            buttonInputBarcode.setOnClickListener {
                startActivity(InputBarcodeActivity.createIntent(this@ScanBarcodeActivity))
            }
            buttonSetting.setOnClickListener {
                // 設定画面を表示
                Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:$packageName")).apply {
                    startActivity(this)
                }
            }
        }

        // Runs on every creation; when the permission is already held, the callback receives true
        // without showing a dialog.
        cameraPermissionLauncher.launch(Manifest.permission.CAMERA)
        setBarColor(window, binding.toolBar)
    }

    override fun onResume() {
        super.onResume()
        // Permission may have been granted in the settings screen while the camera-off view was shown.
        if (capture == null && binding.cameraOffView.visibility == View.VISIBLE &&
            ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            cameraPermissionLauncher.launch(Manifest.permission.CAMERA)
        }
        capture?.let {
            it.onResume()
            // `decodeSingle` stops after one result, so it is armed again on each resume, for
            // example after returning from the browser.
            initBarcodeScan()
        }
    }

    override fun onPause() {
        super.onPause()
        // Releases the camera while the activity is not in the foreground.
        capture?.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        capture?.onDestroy()
    }

    private fun initBarcodeScan() {
        binding.scanBarcodeView.decodeSingle(object : BarcodeCallback {
            override fun barcodeResult(result: BarcodeResult?) {
                if (result == null) {
                    // A null result is dropped, and nothing re-arms the scan until the next
                    // `onResume`.
                    return
                }
                AdobeMobileUtil.setUserActionTracking(this@ScanBarcodeActivity, "scanbarcode")
                // The decoded text becomes a path segment; for example, text 4901234567890 opens
                // `…/goods/4901234567890.html` with the fixed query appended.
                CoreUtil.startWebBrowser(this@ScanBarcodeActivity, "https://${getString(R.string.online_shop_domain)}/goods/${result.result.text}.html?ex_crm=TDS_crm_dsc_scan", "exampleshop", false, null)
            }

            override fun possibleResultPoints(resultPoints: MutableList<ResultPoint>?) {}
        })
    }

    /**
     * Replaces the viewfinder's SCANNER_ALPHA sequence with a single 0 so the laser line is drawn
     * transparent. If the field is absent or the runtime refuses to set it (it is static final), the
     * laser stays as the library draws it.
     */
    private fun DecoratedBarcodeView.disableRedLaser() {
        var field: Field? = null
        try {
            field = ViewfinderView::class.java.getDeclaredField("SCANNER_ALPHA") // Fieldを取得
            field.isAccessible = true // アクセス許可
            field.set(viewFinder, intArrayOf(0))
        } catch (t: Throwable) {
            // A reflection failure is only logged, and scanning continues with the library's own
            // laser.
            Plank.e(t)
        }
    }
}

package dstore.checkin

import android.Manifest
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import com.seldedex.ma2.R
import com.seldedex.ma2.app.AppRun
import com.seldedex.ma2.app.MainActivity
import com.seldedex.ma2.core.NautilusSeed
import com.zalrotix.api.GeoPoint
import com.zalrotix.api.client.IBeaconGenreGeofencingClient
import dstore.checkin.view.AlreadyCheckInDialog
import dstore.checkin.view.CheckInCompleteDialog
import dstore.checkin.view.CheckInFailedDialog
import dstore.ma1.SharedPreferencesUtil
import dstore.view.activity.MaintenanceDialogActivity
import dstore.view.fragment.MainTabs
import dstore.view.fragment.puzzle.PuzzleFragment
import java.util.UUID
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Beacon check-in from the card tab: permissions and Bluetooth on, a beacon in range, the check-in button. */
@RunWith(RobolectricTestRunner::class)
class CheckInTest {

    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun deviceReady() {
        // a member the server has not seen today, so today's pin badge says "not checked in"
        app.getSharedPreferences("ma2sdk_identify", Context.MODE_PRIVATE).edit().putString("cId", "C" + UUID.randomUUID()).commit()
        SharedPreferencesUtil.setString("DSC_ID", "2900010000015")
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true)
        shadowOf((app.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter).setEnabled(true)
    }

    @After
    fun stopApp() {
        IBeaconGenreGeofencingClient.setBeaconInRange(null)
        NautilusSeed.publish("maintenance.json", null)
        stopKoin()
    }

    /** Opens the card tab (or [tab]) with beacon [id] in range and waits until the search has found it. */
    private fun beaconFound(id: Long, tab: String = "card"): CheckInBaseFragment {
        IBeaconGenreGeofencingClient.setBeaconInRange(GeoPoint(id, "shop", 35.6, 139.8, true, arrayOf(), "B$id"))
        val fragment = MainTabs.open(tab).second as CheckInBaseFragment
        assertTrue(MainTabs.waitFor { fragment.checkInViewModel.geoPointForV2.value != null })
        assertEquals("zalrotix_v2_$id", fragment.checkInViewModel.geoPointForV2.value)
        return fragment
    }

    /** Taps the check-in button where it is drawn: the card's, or the puzzle's. */
    private fun tapCheckIn(fragment: CheckInBaseFragment, button: Int = R.id.layout_button_check_in) = AppRun.tap(fragment.requireView().findViewById(button))

    private inline fun <reified T : DialogFragment> dialog(fragment: CheckInBaseFragment): T {
        var found: T? = null
        assertTrue(MainTabs.waitFor { found = fragment.parentFragmentManager.fragments.filterIsInstance<T>().firstOrNull(); found != null })
        return found!!
    }

    /** Job 2: the found beacon's check-in adds its points to the balance; the card then shows today's check-in done. */
    @Test
    fun checkInAddsPointsThenShowsAlreadyCheckedIn() {
        val fragment = beaconFound(103)
        tapCheckIn(fragment)
        val complete = dialog<CheckInCompleteDialog>(fragment)
        assertEquals("30", complete.requireDialog().findViewById<TextView>(R.id.text_point_value).text.toString())
        // closing refreshes the member: the pin badge now says checked in today
        AppRun.tap(complete.requireDialog().findViewById(R.id.image_button_close))
        assertTrue(MainTabs.waitFor { fragment.requireView().findViewById<View>(R.id.button_check_in_mask).visibility == View.VISIBLE })
        tapCheckIn(fragment)
        dialog<AlreadyCheckInDialog>(fragment)
        // the seed member's 2,450 points and the check-in's 30
        assertTrue(MainTabs.waitFor { fragment.requireView().findViewById<TextView>(R.id.text_point).text.toString() == "2,480" })
    }

    /** The check-in's other way out: confirming the piece opens the puzzle tab. */
    @Test
    fun confirmingThePieceOpensThePuzzle() {
        // another member, whose balance no other test here reads
        SharedPreferencesUtil.setString("DSC_ID", "2900010000046")
        val fragment = beaconFound(103)
        val main = fragment.requireActivity() as MainActivity
        tapCheckIn(fragment)
        AppRun.tap(dialog<CheckInCompleteDialog>(fragment).requireDialog().findViewById(R.id.text_button_confirm_piece))
        assertTrue(MainTabs.waitFor { MainTabs.current(main) is PuzzleFragment })
    }

    /** The completion dialog comes back after the screen turns, and its close button still closes it. */
    @Test
    fun completionDialogComesBackAfterRotation() {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        CheckInCompleteDialog(30, {}, {}).show(host.get().supportFragmentManager, "complete")
        shadowOf(Looper.getMainLooper()).idle()
        host.recreate()
        val restored = host.get().supportFragmentManager.findFragmentByTag("complete") as CheckInCompleteDialog
        AppRun.tap(restored.requireDialog().findViewById(R.id.image_button_close))
        assertNull(host.get().supportFragmentManager.findFragmentByTag("complete"))
    }

    /** The puzzle tab's check-in button checks in as well. */
    @Test
    fun puzzleCheckInButtonChecksIn() {
        SharedPreferencesUtil.setString("DSC_ID", "2900010000046")
        val fragment = beaconFound(103, "puzzle")
        tapCheckIn(fragment, R.id.check_in_button)
        dialog<CheckInCompleteDialog>(fragment)
    }

    /** A beacon the server does not know: the check-in fails and says so. */
    @Test
    fun unknownBeaconShowsFailure() {
        val fragment = beaconFound(999)
        tapCheckIn(fragment)
        dialog<CheckInFailedDialog>(fragment)
    }

    /** During maintenance the check-in is not sent; the maintenance screen shows. */
    @Test
    fun maintenanceShowsMaintenanceScreen() {
        val fragment = beaconFound(103)
        NautilusSeed.publish("maintenance.json", """{"windows": [{"start": "2000-01-01T00:00:00Z", "end": "2999-01-01T00:00:00Z", "message": "closed"}]}""")
        tapCheckIn(fragment)
        var started: android.content.Intent? = null
        assertTrue(MainTabs.waitFor { started = shadowOf(app).nextStartedActivity; started?.component?.className == MaintenanceDialogActivity::class.java.name })
        assertTrue(fragment.parentFragmentManager.fragments.none { it is CheckInCompleteDialog || it is CheckInFailedDialog })
    }
}

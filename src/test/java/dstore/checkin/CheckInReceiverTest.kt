/*
 * Hands CheckInReceiver a geofencing ENTER result built by hand and records what it reports to the
 * registered check-in callback. The receiver gets the callback through a WeakReference in a static
 * field. The test keeps a strong local reference to it for the whole call, so it cannot be
 * collected before the receiver uses it.
 */
package dstore.checkin

import android.app.Application
import android.content.Intent
import com.zalrotix.api.GeoPoint
import com.zalrotix.api.GeofencingResult
import com.zalrotix.api.event.EventInfo
import com.zalrotix.api.event.ble.IBeaconEventInfo
import dstore.zalrotix.ZalrotixGeofencingExecutor
import java.lang.ref.WeakReference
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CheckInReceiverTest {

    /** An ENTER whose beacon event is not the first entry reports that beacon's point. */
    @Test
    fun enterReportsTheBeaconAmongOtherEvents() {
        // Every success report is collected and failures are ignored, so a failed check-in shows
        // up as an empty list.
        val found = mutableListOf<String?>()
        val callback = object : ZalrotixGeofencingExecutor.CheckInResultCallback {
            override fun onCheckInSuccess(geoPointForV2: String?) {
                found += geoPointForV2
            }
            override fun onCheckInFailed(errorCode: String?) {}
        }
        CheckInReceiver.callback = WeakReference(callback)
        // The GPS event is listed first, so the receiver must look past the first event to find
        // the beacon one.
        val gps = object : EventInfo(GeoPoint(7, "gate", 35.6, 139.8, true, arrayOf(), "G7")) {}
        val beacon = IBeaconEventInfo(GeoPoint(12, "shop", 35.6, 139.8, true, arrayOf(), "B12"))
        val intent = Intent()
        GeofencingResult(GeofencingResult.EventType.ENTER, listOf(gps, beacon)).putInto(intent)
        CheckInReceiver().onReceive(RuntimeEnvironment.getApplication(), intent)
        // Only the beacon's id 12 is reported, in the zalrotix_v2_ form; the gate point with id 7
        // is not.
        assertEquals(listOf<String?>("zalrotix_v2_12"), found)
    }
}

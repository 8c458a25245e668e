/*
 * Robolectric test of the UDP round-trip measurement. After starting LocalServer, restarting the
 * module and fetching settings, it hands UdpRttAlarmController a GPS fix, fires its alarm receiver
 * and runs UdpRttIntentService. It then checks the single result row read through UdpRttDBAccessor
 * and the single row of the external-reference content provider, and checks that this provider is
 * exported.
 */
package jp.co.ixvano.areainfomodule.log.udprtt

import android.location.Location
import android.location.LocationManager
import jp.co.ixvano.areainfomodule.ModuleJobs
import jp.co.ixvano.areainfomodule.log.externalreferenceprovider.ExternalReferenceDB
import jp.co.ixvano.areainfomodule.log.udprtt.db.UdpRttDB.UdpRttResultTable
import jp.co.ixvano.areainfomodule.log.udprtt.db.UdpRttDBAccessor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import stubs.server.LocalServer

/** A location fix measures the round trip of UDP datagrams to the echo the API server names. */
@RunWith(RobolectricTestRunner::class)
class UdpRttJobTest {

    @After
    fun stopApp() {
        stopKoin()
    }

    @Test
    fun datagramsAreEchoedAndTheRttIsStoredAndCopiedForExternalReference() {
        LocalServer.start()
        val app = ModuleJobs.restartModule()
        ModuleJobs.fetchSettings()

        // what GpsStatusMonitorService does on a location fix
        UdpRttAlarmController.getInstance(app).set(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 35.6
            longitude = 139.7
            accuracy = 10f
            time = System.currentTimeMillis()
        })
        ModuleJobs.fireAlarm(UdpRttAlarmController.UdpRttAlarmReceiver::class.java)
        ModuleJobs.runStartedService(UdpRttIntentService::class.java)

        UdpRttDBAccessor.queryUdpRttResult(app, Long.MAX_VALUE, 10).use { c ->
            assertEquals(1, c.count)
            c.moveToFirst()
            assertEquals(0, c.getInt(c.getColumnIndexOrThrow(UdpRttResultTable.KEY_I_EXECUTE_RESULT)))
            // Five datagrams sent and five received means every one was echoed, and an average
            // above 0 shows the times were measured.
            assertEquals(5, c.getInt(c.getColumnIndexOrThrow(UdpRttResultTable.KEY_I_SEND_PACKET_NUM)))
            assertEquals(5, c.getInt(c.getColumnIndexOrThrow(UdpRttResultTable.KEY_I_RECEIVE_PACKET_NUM)))
            assertTrue(c.getDouble(c.getColumnIndexOrThrow(UdpRttResultTable.KEY_D_RTT_AVG)) > 0.0)
        }
        // Read through the content resolver by URI, as another app would, rather than through the
        // database accessor. query may return null, which !! turns into a failure.
        app.contentResolver.query(ExternalReferenceDB.UdpRttTable.CONTENT_URI, null, null, null, null)!!.use { c ->
            assertEquals(1, c.count)
            c.moveToFirst()
            assertEquals(5, c.getInt(c.getColumnIndexOrThrow(ExternalReferenceDB.UdpRttTable.KEY_I_RECEIVE_PACKET_NUM)))
        }
        // other apps may query it
        assertTrue(app.packageManager.resolveContentProvider(ExternalReferenceDB.AUTHORITY, 0)!!.exported)
    }
}

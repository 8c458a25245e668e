/*
 * Robolectric tests of the throughput measurement and of the monthly reset of its counts. Each
 * test starts LocalServer and restarts the module. The first test then fetches the settings and
 * feeds a GPS fix to ModuleThroughputAlarmController, fires its alarm receiver and drives
 * ModuleThroughputIntentService until the service stops itself. It does this twice, raising the
 * download count to its threshold between the runs. Results are read back from ModuleServer's
 * upload list and through ModuleThroughputDBAccessor, and the counts through
 * ModuleThroughputPreference.
 */
package jp.co.ixvano.areainfomodule.log.throughput

import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.telephony.TelephonyManager
import jp.co.ixvano.areainfomodule.ModuleJobs
import jp.co.ixvano.areainfomodule.log.throughput.db.ModuleThroughputDB.ModuleThroughputResultTable
import jp.co.ixvano.areainfomodule.log.throughput.db.ModuleThroughputDBAccessor
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.LocalServer
import stubs.server.ModuleServer

/** On LTE, a location fix measures the download and then, once the month's downloads are done, the upload against the URLs the API server hands out. */
@RunWith(RobolectricTestRunner::class)
class ModuleThroughputJobTest {

    @After
    fun stopApp() {
        stopKoin()
    }

    @Test
    fun downloadAndUploadAreMeasuredAndTheirResultsStored() {
        LocalServer.start()
        val app = ModuleJobs.restartModule()
        ModuleJobs.fetchSettings()
        shadowOf(app.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).setNetworkType(TelephonyManager.NETWORK_TYPE_LTE)
        // Counted before the runs, so the assertion below checks only the upload this test causes
        // and not uploads the server had already recorded.
        val uploadsBefore = ModuleServer.uploads().size

        // what GpsStatusMonitorService does on a location fix: the first run downloads
        val measure = {
            ModuleThroughputAlarmController.getInstance(app).set(Location(LocationManager.GPS_PROVIDER).apply {
                latitude = 35.6
                longitude = 139.7
            })
            ModuleJobs.fireAlarm(ModuleThroughputAlarmController.ModuleThroughputAlarmReceiver::class.java)
            // the upload ends on its time threshold, read from the clock: let the clock run as on a device
            val service = ModuleJobs.startService(ModuleThroughputIntentService::class.java)
            val deadline = System.currentTimeMillis() + 20_000
            while (!shadowOf(service.get()).isStoppedBySelf && System.currentTimeMillis() < deadline) {
                // Each pass lets 20 ms of real time go by and advances the main looper's clock by
                // the same 20 ms, so delayed work the service posts comes due. The 20 s deadline
                // ends the loop even if the service never stops itself, and the checks below then
                // fail rather than hang.
                Thread.sleep(20)
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            }
            service.destroy()
        }

        measure()
        // the month's downloads are done: the next run uploads
        ModuleThroughputPreference.setDlMeasurementCount(app, ModuleThroughputPreference.getDlThresholdMeasurementCount(app))
        measure()

        // the client drops the connection when done; the stand-in counts what arrived
        val deadline = System.currentTimeMillis() + 5_000
        // Polls every 20 ms for up to 5 s. If nothing arrives in time, the loop ends and the
        // equality below fails instead of hanging.
        while (ModuleServer.uploads().size == uploadsBefore && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
        }
        assertEquals(uploadsBefore + 1, ModuleServer.uploads().size)
        ModuleThroughputDBAccessor.queryModuleThroughputResult(app, Long.MAX_VALUE, 10).use { c ->
            assertEquals(2, c.count)
            val int = { column: String -> c.getInt(c.getColumnIndexOrThrow(column)) }
            c.moveToFirst()
            assertEquals(listOf(0, 2), listOf(int(ModuleThroughputResultTable.KEY_I_DOWNLOAD_RESULT), int(ModuleThroughputResultTable.KEY_I_UPLOAD_RESULT)))
            assertFalse(c.isNull(c.getColumnIndexOrThrow(ModuleThroughputResultTable.KEY_L_DOWNLOAD_MEASURE_TIME)))
            c.moveToNext()
            assertEquals(listOf(2, 0), listOf(int(ModuleThroughputResultTable.KEY_I_DOWNLOAD_RESULT), int(ModuleThroughputResultTable.KEY_I_UPLOAD_RESULT)))
            // The second row holds the swapped values, 2 and 0, and its upload time must reach
            // 3000. That bound relies on measure() having let the clock run while the service
            // worked.
            assertTrue(c.getLong(c.getColumnIndexOrThrow(ModuleThroughputResultTable.KEY_L_UPLOAD_MEASURE_TIME)) >= 3000)
        }
    }

    @Test
    fun settingsOfANewMonthRestartTheMeasurementCounts() {
        LocalServer.start()
        val app = ModuleJobs.restartModule()
        // Stores a last settings date and counts of 10 in both directions, fetches the settings
        // again and returns the two counts as Longs.
        val countsAfterFetch = { lastFetch: Long ->
            ModuleThroughputPreference.setLastUpdateSettingDate(app, lastFetch)
            ModuleThroughputPreference.setDlMeasurementCount(app, 10)
            ModuleThroughputPreference.setUlMeasurementCount(app, 10)
            ModuleJobs.fetchSettings()
            listOf(ModuleThroughputPreference.getDlMeasurementCount(app), ModuleThroughputPreference.getUlMeasurementCount(app))
        }

        assertEquals(listOf(10L, 10L), countsAfterFetch(System.currentTimeMillis()))
        // 40 days back always falls in an earlier month, so the fetch resets both counts to 0. 40L
        // * 24 * 3600 * 1000 = 3,456,000,000 ms, which is beyond Int's 2,147,483,647, hence the
        // Long literal.
        assertEquals(listOf(0L, 0L), countsAfterFetch(System.currentTimeMillis() - 40L * 24 * 3600 * 1000))
    }
}

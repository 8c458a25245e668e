/*
 * Runs the app throughput measurement end to end. After the settings fetch, the executor service
 * watches the screen, and a screen-on starts AppThroughputService; the measurement's start and its
 * end each request a LocationUpdateService run, and a screen-off stops it so one result row is
 * stored. The test plays the system's part at each step: it sends the screen broadcasts, waits for
 * each requested start and delivers the starts by hand, in order.
 */
package jp.co.ixvano.areainfomodule.log.appthroughput

import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.os.Looper
import jp.co.ixvano.areainfomodule.ModuleJobs
import jp.co.ixvano.areainfomodule.log.appthroughput.db.AppThroughputDB.AppThroughputResultTable
import jp.co.ixvano.areainfomodule.log.appthroughput.db.AppThroughputDBAccessor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.LocalServer

/** Once the settings fetch turned it on, a screen-on starts the measurement of the device's traffic; the screen-off ends it and its result is stored. */
@RunWith(RobolectricTestRunner::class)
class AppThroughputJobTest {

    @After
    fun stopApp() {
        stopKoin()
    }

    @Test
    fun screenOnMeasuresTheTrafficUntilScreenOffAndStoresTheResult() {
        LocalServer.start()
        val app = ModuleJobs.restartModule()
        // no network location: the start and end locations are left empty without waiting for a fix
        shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false)
        ModuleJobs.fetchSettings()
        ModuleJobs.startService(AppThroughputExecutorService::class.java)
        // Sends a screen broadcast and idles the main looper so the registered receivers run
        // before the next step.
        val screen = { action: String ->
            app.sendBroadcast(Intent(action))
            shadowOf(Looper.getMainLooper()).idle()
        }
        // Polls the recorded service starts every 20 ms for up to 10 s without idling the main
        // looper, so the start it waits for must be requested from a thread other than the test's.
        // It returns at the deadline without failing.
        val awaitStart = { service: Class<*> ->
            val deadline = System.currentTimeMillis() + 10_000
            while (shadowOf(app).allStartedServices.none { it.component?.className == service.name } && System.currentTimeMillis() < deadline) {
                Thread.sleep(20)
            }
        }
        // the screen state reported when the monitor starts is ignored; a screen-on starts a measurement
        screen(Intent.ACTION_SCREEN_ON)

        awaitStart(AppThroughputService::class.java)
        // Keeps the controller so the screen-off request can reach the same running measurement.
        val measurement = ModuleJobs.startService(AppThroughputService::class.java)
        awaitStart(LocationUpdateService::class.java)
        // The first location run belongs to the start of the measurement.
        ModuleJobs.runStartedService(LocationUpdateService::class.java)
        screen(Intent.ACTION_SCREEN_OFF)
        awaitStart(AppThroughputService::class.java)
        // Takes recorded starts until the one for AppThroughputService. The sequence ends at the
        // first null, so first throws if no such start was recorded.
        val stop = generateSequence { shadowOf(app).nextStartedService }.first { it.component?.className == AppThroughputService::class.java.name }
        // The stop request goes to the same service instance, with start id 2 after the first
        // start's 1.
        measurement.withIntent(stop).startCommand(0, 2)
        awaitStart(LocationUpdateService::class.java)
        // The second location run belongs to the end of the measurement.
        ModuleJobs.runStartedService(LocationUpdateService::class.java)

        val deadline = System.currentTimeMillis() + 10_000
        // The result is written off the test's thread, so the table is polled for up to 10 s
        // before exactly one row is required.
        while (AppThroughputDBAccessor.queryAppThroughputResult(app, Long.MAX_VALUE, 10).use { it.count } == 0 && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
        }
        AppThroughputDBAccessor.queryAppThroughputResult(app, Long.MAX_VALUE, 10).use { c ->
            assertEquals(1, c.count)
            c.moveToFirst()
            val date = { column: String -> c.getLong(c.getColumnIndexOrThrow(column)) }
            // The stored measurement must end no earlier than it started.
            assertTrue(date(AppThroughputResultTable.KEY_L_END_MEASURE_DATE) >= date(AppThroughputResultTable.KEY_L_START_MEASURE_DATE))
        }
    }
}

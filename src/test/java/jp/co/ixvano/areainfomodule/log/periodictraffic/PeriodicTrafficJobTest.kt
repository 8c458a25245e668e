package jp.co.ixvano.areainfomodule.log.periodictraffic

import android.content.Intent
import android.net.wifi.WifiManager
import android.os.Looper
import java.time.Duration
import jp.co.ixvano.areainfomodule.ModuleJobs
import jp.co.ixvano.areainfomodule.log.periodictraffic.db.PeriodicTrafficDB.PeriodicTrafficTable
import jp.co.ixvano.areainfomodule.log.periodictraffic.db.PeriodicTrafficDBAccessor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowTrafficStats
import stubs.server.LocalServer

/** Once the settings fetch turned it on, while the screen is on, the traffic since the last sample is logged every interval. */
@RunWith(RobolectricTestRunner::class)
class PeriodicTrafficJobTest {

    @After
    fun stopApp() {
        // Robolectric does not reset TrafficStats between tests: back to its "unsupported" -1
        ShadowTrafficStats.setMobileRxBytes(-1)
        stopKoin()
    }

    @Test
    fun trafficRowIsWrittenEveryInterval() {
        startLogging()
        val app = RuntimeEnvironment.getApplication()
        assertEquals(0, PeriodicTrafficDBAccessor.query(app, 10).use { it.count })

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(PeriodicTrafficPreference.getPeriodicInterval(app)))

        assertEquals(listOf(PeriodicTrafficDataInserter.TIMING_PERIODIC to 60_000L), rows(1))
    }

    @Test
    fun screenOffLogsTheTrafficAndPausesTheIntervalUntilScreenOn() {
        startLogging()
        val app = RuntimeEnvironment.getApplication()

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
        app.sendBroadcast(Intent(Intent.ACTION_SCREEN_OFF))
        rows(1)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10))
        app.sendBroadcast(Intent(Intent.ACTION_SCREEN_ON))

        // no periodic row while the screen was off: the screen-on row covers the whole time
        assertEquals(listOf(PeriodicTrafficDataInserter.TIMING_SCREEN_ON_TO_OFF to 10_000L,
            PeriodicTrafficDataInserter.TIMING_SCREEN_OFF_TO_ON to 600_000L), rows(2))
    }

    /** Mobile traffic since the last sample is still in the next row when Wi-Fi, not connected, is switched off. */
    @Test
    fun wifiSwitchedOffKeepsTheMobileTraffic() {
        ShadowTrafficStats.setMobileRxBytes(1_000)
        startLogging()
        val app = RuntimeEnvironment.getApplication()
        ShadowTrafficStats.setMobileRxBytes(5_000)
        WifiStateReceiver().onReceive(app, Intent(WifiManager.WIFI_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_DISABLED))

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(PeriodicTrafficPreference.getPeriodicInterval(app)))

        rows(1)
        assertEquals(4_000L, PeriodicTrafficDBAccessor.query(app, 10).use { it.moveToFirst(); it.getLong(it.getColumnIndexOrThrow(PeriodicTrafficTable.KEY_L_MOBILE_RX_BYTE)) })
    }

    /** Fetches the settings, which start the logging; the screen is on, so the first sample only sets the baselines. */
    private fun startLogging() {
        LocalServer.start()
        ModuleJobs.restartModule()
        ModuleJobs.fetchSettings()
        ModuleJobs.startService(PeriodicTrafficService::class.java)
        shadowOf(Looper.getMainLooper()).idle()
        ModuleJobs.idleWorker("PeriodicTrafficService:workerThread")
    }

    /** Timing and interval of each row, once there are [count] rows (the worker thread writes them). */
    private fun rows(count: Int): List<Pair<Int, Long>> {
        val app = RuntimeEnvironment.getApplication()
        val deadline = System.currentTimeMillis() + 5_000
        while (PeriodicTrafficDBAccessor.query(app, 10).use { it.count } < count && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return PeriodicTrafficDBAccessor.query(app, 10).use { c ->
            generateSequence {
                if (c.moveToNext()) c.getInt(c.getColumnIndexOrThrow(PeriodicTrafficTable.KEY_I_TIMING)) to
                    c.getLong(c.getColumnIndexOrThrow(PeriodicTrafficTable.KEY_L_INTERVAL_MILLIS)) else null
            }.toList()
        }
    }
}

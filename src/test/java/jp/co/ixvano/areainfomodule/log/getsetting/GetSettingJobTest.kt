/*
 * Checks the settings fetch end to end. The first alarm after enabling the module starts
 * GetSettingService, which reads the settings from the server that LocalServer starts and stores
 * them in each measurement's preferences. It then schedules the log send and the next fetch.
 */
package jp.co.ixvano.areainfomodule.log.getsetting

import jp.co.ixvano.areainfomodule.ModuleJobs
import jp.co.ixvano.areainfomodule.log.appthroughput.AppThroughputPreference
import jp.co.ixvano.areainfomodule.log.logsend.LogSendPreference
import jp.co.ixvano.areainfomodule.log.networkchange.NetworkChangePreference
import jp.co.ixvano.areainfomodule.log.periodictraffic.PeriodicTrafficPreference
import jp.co.ixvano.areainfomodule.log.throughput.ModuleThroughputPreference
import jp.co.ixvano.areainfomodule.log.udprtt.UdpRttPreference
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import stubs.server.LocalServer

/** Once the module is enabled (the app's start does it), its first alarm fetches the settings from the API server. */
@RunWith(RobolectricTestRunner::class)
class GetSettingJobTest {

    @After
    fun stopApp() {
        stopKoin()
    }

    @Test
    fun settingsFetchStoresEachControllersSettingsAndSchedulesTheNextFetch() {
        LocalServer.start()
        val app = ModuleJobs.restartModule()

        // Taken before the fetch, so every scheduled time below is measured from this moment.
        val before = System.currentTimeMillis()
        ModuleJobs.fireAlarm(GetSettingAlarmController.GetSettingAlarmReceiver::class.java)
        ModuleJobs.runStartedService(GetSettingService::class.java)

        assertTrue(NetworkChangePreference.getServerEnabled(app))
        assertEquals(60000L, PeriodicTrafficPreference.getPeriodicInterval(app))
        assertArrayEquals(arrayOf("com.seldedex.ma2"), AppThroughputPreference.getTargetApps(app))
        assertEquals(5, UdpRttPreference.getSendPacketNum(app))
        assertEquals(10L, ModuleThroughputPreference.getDlThresholdMeasurementCount(app))
        // A minute of slack lets the module's clock run a little behind the test's.
        assertTrue(ModuleThroughputPreference.getLastUpdateSettingDate(app) >= before - 60_000L)
        // the log send follows the server's delay; the next fetch comes 12 to 24 hours later (the
        // module reads Robolectric's clock, which may differ a little from the test's)
        val logSend = LogSendPreference.getNextAlarmDate(app) - before
        // 3_540_000 to 3_660_000 ms is 59 to 61 minutes: a one-hour delay with a minute of slack
        // each way for the clock difference.
        assertTrue("$logSend", logSend in 3_540_000L..3_660_000L)
        val next = GetSettingPreference.getNextAlarmDate(app) - before
        // 43_140_000 to 86_460_000 ms is 11 h 59 min to 24 h 1 min, the 12 to 24 hours with the
        // same minute of slack.
        assertTrue(next in 43_140_000L..86_460_000L)
        // A successful fetch leaves no back-off interval stored.
        assertFalse(GetSettingPreference.hasBackOffIntervalMillis(app))
    }
}

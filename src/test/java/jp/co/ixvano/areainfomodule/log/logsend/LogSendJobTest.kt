/*
 * Checks the log send. After the settings fetch, a row written to the network state table goes
 * into a CSV that is uploaded when the log send alarm fires. The sent rows are then deleted and
 * the next send is scheduled about an hour later.
 */
package jp.co.ixvano.areainfomodule.log.logsend

import jp.co.ixvano.areainfomodule.ModuleJobs
import jp.co.ixvano.areainfomodule.log.networkchange.NetworkStateData
import jp.co.ixvano.areainfomodule.log.networkchange.db.NetworkStateDBAccessor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import stubs.server.LocalServer
import stubs.server.ModuleServer
import java.util.UUID

/** The log send alarm that the settings fetch schedules uploads the logged rows, encrypted, to the log server. */
@RunWith(RobolectricTestRunner::class)
class LogSendJobTest {

    @After
    fun stopApp() {
        stopKoin()
    }

    @Test
    fun logSendUploadsTheCsvsAndDeletesTheExportedRows() {
        LocalServer.start()
        val app = ModuleJobs.restartModule()
        ModuleJobs.fetchSettings()
        // A random operator name marks this row, so the CSV check cannot match rows left by
        // another test.
        val operator = "op-" + UUID.randomUUID()
        NetworkStateDBAccessor.insert(app, NetworkStateData().apply {
            measureDate = System.currentTimeMillis()
            operatorName = operator
        })
        // Counted before the send, since the server's list also holds logs received in earlier
        // tests.
        val received = ModuleServer.receivedLogs().size

        ModuleJobs.fireAlarm(LogSendAlarmController.LogSendAlarmReceiver::class.java)
        ModuleJobs.runStartedService(LogSendService::class.java)

        val logs = ModuleServer.receivedLogs()
        assertEquals(received + 1, logs.size)
        val csv = logs.last()["NetworkTypeChange.1.csv"]
        assertTrue(csv, csv!!.contains(operator))
        // The exported row is gone from the table after the send.
        NetworkStateDBAccessor.query(app, 100).use { assertEquals(0, it.count) }
        val next = LogSendPreference.getNextAlarmDate(app) - System.currentTimeMillis()
        // 59 to 61 minutes from now: the one-hour interval with a minute of slack each way.
        assertTrue("$next", next in 3_540_000L..3_660_000L)
        // The send leaves no file whose name is all digits in filesDir.
        assertTrue(app.filesDir.listFiles()!!.none { it.name.all(Char::isDigit) })
    }
}

/*
 * Checks the network type change log. After the settings fetch, NetworkStateMonitorService reads
 * the starting type on its worker thread. A service state broadcast with a new type then makes it
 * write one row holding the types before and after the change.
 */
package jp.co.ixvano.areainfomodule.log.networkchange

import android.Manifest
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.telephony.ServiceState
import android.telephony.TelephonyManager
import jp.co.ixvano.areainfomodule.ModuleJobs
import jp.co.ixvano.areainfomodule.log.networkchange.db.NetworkStateDB.NetworkStateTable
import jp.co.ixvano.areainfomodule.log.networkchange.db.NetworkStateDBAccessor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.LocalServer

/** Once the settings fetch turned it on, while the screen is on, a change of the network type is logged with the types before and after. */
@RunWith(RobolectricTestRunner::class)
class NetworkChangeJobTest {

    @After
    fun stopApp() {
        stopKoin()
    }

    @Test
    fun networkTypeChangeIsLogged() {
        val app = ModuleJobs.restartModule()
        // Both permissions are granted before any of the module's jobs run.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION)
        LocalServer.start()
        // the settings fetch turns the logging on
        ModuleJobs.fetchSettings()
        ModuleJobs.startService(NetworkStateMonitorService::class.java)
        // Runs the start work the service posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle()
        // the monitor reads the type it starts from on its worker thread
        ModuleJobs.idleWorker("NetworkStateMonitorService:workerThread")

        val telephony = app.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        // The type is set only after the monitor has read its starting type, so the logged change
        // goes from NETWORK_TYPE_UNKNOWN to LTE.
        shadowOf(telephony).setNetworkType(TelephonyManager.NETWORK_TYPE_LTE)
        // A sticky broadcast also reaches receivers that register later, and the extra reports the
        // phone as in service.
        app.sendStickyBroadcast(Intent("android.intent.action.SERVICE_STATE").putExtra("state", ServiceState.STATE_IN_SERVICE))
        shadowOf(Looper.getMainLooper()).idle()

        val deadline = System.currentTimeMillis() + 10_000
        // The row is written off the test's thread, so the table is polled for up to 10 s.
        while (NetworkStateDBAccessor.query(app, 10).use { it.count } == 0 && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
        }
        NetworkStateDBAccessor.query(app, 10).use { c ->
            assertEquals(1, c.count)
            c.moveToFirst()
            val int = { column: String -> c.getInt(c.getColumnIndexOrThrow(column)) }
            assertEquals(TelephonyManager.NETWORK_TYPE_UNKNOWN, int(NetworkStateTable.KEY_I_BEFORE_NETWORK_TYPE_DETAIL))
            assertEquals(TelephonyManager.NETWORK_TYPE_LTE, int(NetworkStateTable.KEY_I_AFTER_NETWORK_TYPE_DETAIL))
            assertEquals(0, int(NetworkStateTable.KEY_I_RANGE_FLAG))
        }
    }
}

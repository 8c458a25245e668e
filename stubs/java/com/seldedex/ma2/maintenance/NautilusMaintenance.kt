// Stand-in for the maker's SDK module maintenance: checks whether now lies in one of the
// maintenance windows the platform publishes (seed ma2sdk/maintenance.json, ISO start inclusive,
// end exclusive) and tells the listener, with that window's data; an unreadable seed is a failed
// check.
package com.seldedex.ma2.maintenance

import com.seldedex.ma2.core.NautilusSeed
import com.seldedex.ma2.core.objects
import java.time.OffsetDateTime

object NautilusMaintenance {

    interface CheckMaintenanceListener {
        fun onCheckFailed(throwable: Throwable)
        fun onChecked(checkResult: Boolean, status: NautilusMaintenanceStatus?, maintenanceData: NautilusMaintenanceData?)
    }

    private var listener: CheckMaintenanceListener? = null

    fun setCheckMaintenanceListener(listener: CheckMaintenanceListener?) {
        this.listener = listener
    }

    fun checkMaintenance() {
        val listener = listener ?: return
        val data = try {
            val windows = NautilusSeed.json("maintenance.json").getJSONArray("windows")
            val now = OffsetDateTime.now()
            windows.objects().firstOrNull {
                !now.isBefore(OffsetDateTime.parse(it.getString("start"))) && now.isBefore(OffsetDateTime.parse(it.getString("end")))
            }?.let { NautilusMaintenanceData(it.getString("message"), it.getString("start"), it.getString("end")) }
        } catch (e: Exception) {
            listener.onCheckFailed(e)
            return
        }
        val status = if (data != null) NautilusMaintenanceStatus.IN_MAINTENANCE else NautilusMaintenanceStatus.IN_SERVICE
        listener.onChecked(data != null, status, data)
    }
}

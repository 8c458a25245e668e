// Stand-in for the maker's SDK module maintenance: the maintenance window the platform is in.
package com.seldedex.ma2.maintenance

data class NautilusMaintenanceData(
    val maintenanceMessage: String,
    val startDateTime: String,
    val endDateTime: String
)

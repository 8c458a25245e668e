// Stand-in for the maker's SDK module maintenance: whether the platform is in maintenance.
package com.seldedex.ma2.maintenance

enum class NautilusMaintenanceStatus {
    IN_MAINTENANCE,
    IN_SERVICE
}

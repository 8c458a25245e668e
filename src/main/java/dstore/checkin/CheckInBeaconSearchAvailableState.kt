/*
 * Outcomes of a beacon-search check: one blocking reason, or AVAILABLE.
 */
package dstore.checkin

enum class CheckInBeaconSearchAvailableState {
    BLUETOOTH_UNSUPPORTED,
    LOCATION_PERMISSION_DENIED,
    BLUETOOTH_PERMISSION_DENIED,
    BLUETOOTH_DISABLED,
    AVAILABLE,
}

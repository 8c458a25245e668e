/*
 * Display states of the check-in button, from permission denied to completed.
 */
package dstore.checkin

enum class CheckInButtonState {
    PERMISSION_DENIED,
    SEARCHING,
    BEACON_FOUND,
    CHECKED_IN_COMPLETED
}

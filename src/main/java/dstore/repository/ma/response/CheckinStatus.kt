/*
 * Check-in state of a frame, each constant paired with an integer rawValue.
 */
package dstore.repository.ma.response

enum class CheckinStatus(val rawValue: Int) {
    NOT_CHECKED_IN(0),
    CHECKED_IN(1)
}

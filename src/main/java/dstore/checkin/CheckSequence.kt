/*
 * Tags which trigger started an availability check: automatic, user, or ongoing.
 */
package dstore.checkin

enum class CheckSequence {
    AUTO_CHECK,
    USER_CHECK,
    IN_SEQUENCE,
}

/*
 * Lists the check-in methods, each with the integer code sent in JSON.
 */
package dstore.repository.ma.request

enum class CheckinDeviceType(val rawValue: Int) {
    /** QRコード  */
    QR(1),

    BEACON(2)
}

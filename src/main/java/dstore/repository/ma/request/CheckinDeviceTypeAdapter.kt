/*
 * Moshi adapter that writes a CheckinDeviceType as its rawValue, so BEACON becomes 2.
 */
package dstore.repository.ma.request

import com.squareup.moshi.ToJson

class CheckinDeviceTypeAdapter {
    @ToJson
    fun toJson(checkinDeviceType: CheckinDeviceType): Int {
        return checkinDeviceType.rawValue
    }
}

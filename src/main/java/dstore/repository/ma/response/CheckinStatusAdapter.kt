/*
 * Moshi adapter that maps a JSON integer to the CheckinStatus with that ordinal; any other number
 * throws IllegalArgumentException.
 */
package dstore.repository.ma.response

import com.squareup.moshi.FromJson

class CheckinStatusAdapter {
    @FromJson
    fun fromJson(
        checkinStatus: Int
    ) = CheckinStatus.values().find { it.ordinal == checkinStatus } ?: throw IllegalArgumentException()
}

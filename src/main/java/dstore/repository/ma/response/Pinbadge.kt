/*
 * Maps a pin's name, image URL and nested check-in status from JSON; all fields are nullable.
 */
package dstore.repository.ma.response

import com.squareup.moshi.Json

data class Pinbadge(
    @Json(name = "pin_name") val pinName: String?,
    @Json(name = "pin_image_url") val pinImageUrl: String?,
    @Json(name = "checkin_status") val checkinStatus: CheckinStatus?,
)

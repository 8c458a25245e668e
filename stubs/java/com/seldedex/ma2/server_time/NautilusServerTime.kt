// Stand-in for the maker's SDK module server_time: there is no server to sync with, so the server
// time is the device clock, given in the service's zone (Japan) as a server would give it.
package com.seldedex.ma2.server_time

import com.seldedex.ma2.core.datetime.NautilusZonedDateTime
import java.time.ZoneId
import java.time.ZonedDateTime

object NautilusServerTime {
    private val SERVER_ZONE: ZoneId = ZoneId.of("Asia/Tokyo")

    fun now(): NautilusZonedDateTime? = NautilusZonedDateTime(ZonedDateTime.now(SERVER_ZONE))
}

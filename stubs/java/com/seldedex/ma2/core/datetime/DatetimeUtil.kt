// Stand-in for the maker's SDK module core (datetime): the device clock, in the device's zone.
package com.seldedex.ma2.core.datetime

import java.time.ZonedDateTime

object DatetimeUtil {
    fun now(): ZonedDateTime = ZonedDateTime.now()
}

// Stand-in for the maker's SDK module core (datetime): a date-time with offset. Any ISO form is
// read (offset or zone id, fractions of a second) and kept as "uuuu-MM-dd'T'HH:mm:ssXXX" in its
// own offset; a string that is no ISO date-time gives a null dateTimeString.
package com.seldedex.ma2.core.datetime

import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter

class NautilusZonedDateTime(dateTime: String) {

    constructor(dateTime: ZonedDateTime) : this(dateTime.format(FORMAT))

    internal val zonedDateTime: ZonedDateTime? = try {
        ZonedDateTime.parse(dateTime)
    } catch (e: Exception) {
        null
    }

    val dateTimeString: String? = zonedDateTime?.format(FORMAT)

    override fun toString(): String = dateTimeString.toString()

    private companion object {
        val FORMAT: DateTimeFormatter = DateTimeFormatter.ofPattern("uuuu-MM-dd'T'HH:mm:ssXXX")
    }
}

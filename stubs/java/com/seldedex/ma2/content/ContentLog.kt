// Stand-in for the maker's SDK module content: one action on a content item, sent to the platform.
package com.seldedex.ma2.content

import com.seldedex.ma2.core.datetime.NautilusZonedDateTime

data class ContentLog(val content: Content, val actionDateTime: NautilusZonedDateTime, val logType: ContentLogType)

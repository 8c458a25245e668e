// Stand-in for the maker's SDK module banner: one action on a banner, kept until flushed.
package com.seldedex.ma2.banner

import com.seldedex.ma2.core.datetime.NautilusZonedDateTime

data class BannerLog(val banner: Banner, val actionDateTime: NautilusZonedDateTime, val actionType: BannerActionType)

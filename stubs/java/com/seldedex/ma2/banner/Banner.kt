// Stand-in for the maker's SDK module banner: one banner as the platform serves it.
package com.seldedex.ma2.banner

import com.seldedex.ma2.core.datetime.NautilusZonedDateTime

data class Banner(
    val bannerId: Int,
    val title: String,
    val publishedAt: NautilusZonedDateTime,
    val imagePath: String? = null,
    val linkType: NautilusBannerLinkType? = null,
    val webLink: WebLink? = null,
    val appLink: AppLink? = null,
    val gaTag: String? = null
) {
    data class WebLink(val linkUrl: String?, val flgUseCid: Boolean?)

    data class AppLink(val transParam: String?)
}

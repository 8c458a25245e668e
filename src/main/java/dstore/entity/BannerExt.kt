package dstore.entity

import com.seldedex.ma2.banner.Banner
import com.seldedex.ma2.banner.NautilusBannerLinkType

// For Banner
fun List<Banner>.toBannerJsonList(): List<BannerJson> {
    // Output keeps the input order, one BannerJson per Banner.
    return map { banner -> banner.toBannerJson() }
}

/**
 * A null or unrecognised link type yields an empty string rather than an error.
 */
fun getLinkTypeValue (linkType: NautilusBannerLinkType?): String {
    return when (linkType) {
        NautilusBannerLinkType.FUNC -> "func"
        NautilusBannerLinkType.INTERNAL -> "internal"
        NautilusBannerLinkType.EXT -> "ext"
        else -> ""
    }
}
/**
 * Missing image path, URL and GA tag become empty strings; flgUseSchemeWhitelist is always false
 * here.
 */
private fun Banner.toBannerJson() =
    BannerJson(
        id = bannerId.toString(),
        image = BannerImage(path = imagePath ?: ""),
        link = Link(
            type = getLinkTypeValue(linkType),
            web_param = WebParam(
                url = webLink?.linkUrl ?: "",
                flgUseSchemeWhitelist = false,
                flgUseCid = webLink?.flgUseCid ?: false
            ),
            app_param = AppLink(transParam = appLink?.transParam),
            ga_param = GAEvent(gaTag = gaTag ?: "")
        )
    )

/*
 * Converts Banner objects into BannerJson trees for JSON output, mapping link types to lowercase
 * strings and replacing missing values with defaults.
 */
package dstore.entity

import com.seldedex.ma2.banner.Banner
import com.seldedex.ma2.banner.NautilusBannerLinkType

// For Banner
fun List<Banner>.toBannerJsonList(): List<BannerJson> {
    // Keeps the input order; an empty list gives an empty list.
    return map { banner -> banner.toBannerJson() }
}

/**
 * Returns an empty string for null or any unlisted link type; for example, INTERNAL gives
 * "internal".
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
 * Missing image path, URL and GA tag become empty strings; backBtn is always false
 * here.
 */
private fun Banner.toBannerJson() =
    BannerJson(
        id = bannerId.toString(),
        image = BannerImage(path = imagePath ?: ""),
        link = Link(
            browserType = getLinkTypeValue(linkType),
            webParam = WebParam(
                href = webLink?.linkUrl ?: "",
                backBtn = false,
                withCid = webLink?.flgUseCid ?: false
            ),
            appLink = AppLink(transParam = appLink?.transParam),
            gaEvent = GAEvent(event = gaTag ?: "")
        )
    )

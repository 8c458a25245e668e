/*
 * Logo image and link pair, with defaultLogoLink as the fallback that getLinkUrl uses.
 */
package dstore.entity

data class TopLogoInfo(
        val imageUrl: String?,
        val _linkUrl: String?
) {
    companion object {
        fun defaultLogoLink(): String = "https://shop.example/"
    }
}

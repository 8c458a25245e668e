@file:JvmName("TopLogoInfoKt")

package dstore.entity

// Falls back to the default link when there is no info or its link is blank
fun TopLogoInfo?.getLinkUrl() = this?._linkUrl?.takeIf { it.isNotBlank() } ?: TopLogoInfo.defaultLogoLink()

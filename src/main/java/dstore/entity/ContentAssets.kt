/*
 * Holds one content asset's display settings as nullable strings under their JSON key names, so
 * Gson can fill and write it and the XML result list can carry it. It serializes itself without
 * HTML escaping and decides which of its two images to show.
 */
package dstore.entity

import com.google.gson.GsonBuilder
import com.google.gson.annotations.SerializedName
import dstore.GsonSerializable

class ContentAssets(
    @SerializedName("_v")
    var _v: String? = null,
    @SerializedName("_type")
    var _type: String? = null,
    @SerializedName("id")
    var id: String? = null,
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("c_cm_bgHex")
    var c_cm_bgHex: String? = null,
    @SerializedName("c_cm_bgMobileImg")
    var c_cm_bgMobileImg: String? = null,
    @SerializedName("c_cm_linkStyle")
    var c_cm_linkStyle: String? = null,
    @SerializedName("c_cm_linkText")
    var c_cm_linkText: String? = null,
    @SerializedName("c_cm_mainImage")
    var c_cm_mainImage: String? = null,
    @SerializedName("c_cm_mobileImage")
    var c_cm_mobileImage: String? = null,
    @SerializedName("c_cm_maintextHTML")
    var c_cm_maintextHTML: String? = null,
    @SerializedName("c_cm_subtextHTML")
    var c_cm_subtextHTML: String? = null,
    @SerializedName("c_cm_mobileBannerTextPos")
    var c_cm_mobileBannerTextPos: String? = null,
    @SerializedName("c_cm_mobileTextAlign")
    var c_cm_mobileTextAlign: String? = null,
    @SerializedName("c_cm_mobileTextColor")
    var c_cm_mobileTextColor: String? = null,
    @SerializedName("c_cm_textAlignment")
    var c_cm_textAlignment: String? = null,
    @SerializedName("c_cm_textColor")
    var c_cm_textColor: String? = null,
    @SerializedName("c_cm_textPosition")
    var c_cm_textPosition: String? = null,
    @SerializedName("c_cm_url")
    var c_cm_url: String? = null
) : GsonSerializable {

    override fun toJson(): String = GsonBuilder()
        .disableHtmlEscaping()
        .create()
        .toJson(this)

    /**
     * Prefers the mobile image but falls back to the main image when the mobile one is null, empty
     * or whitespace only. For example, mobile " " with main "a.jpg" gives "a.jpg". The result can
     * still be null or blank when the main image is.
     */
    val usefulImage: String? get() = c_cm_mobileImage?.takeIf { it.isNotBlank() } ?: c_cm_mainImage
}

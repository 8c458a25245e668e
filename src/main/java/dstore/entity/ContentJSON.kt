/*
 * Wraps the contents payload and derives the top logo from it by following a named slot to its
 * first asset id, then to that asset's image and link.
 */
package dstore.entity

import android.webkit.URLUtil
import com.google.gson.GsonBuilder
import com.google.gson.annotations.SerializedName
import dstore.GsonSerializable

data class ContentJSON(
        @SerializedName("contents")
        var content: ContentsJSON? = null
) : GsonSerializable {
    override fun toJson(): String =
            GsonBuilder().disableHtmlEscaping().create().toJson(this)

    val shopDisneyLogoInfo: TopLogoInfo?
        get() {
            // Any missing slot, id, asset or image ends the lookup with null, and duplicates
            // resolve to the first match.
            val slotConfiguration = content?.slot?.firstOrNull {
                it.slot_id == "shopDisneyLogo"
            } ?: return null
            val contentAssetId = slotConfiguration.slot_content?.content_asset_ids
                    ?.firstOrNull() ?: return null
            val contentAsset = content?.content
                    ?.firstOrNull { it.id == contentAssetId } ?: return null
            val image = contentAsset.usefulImage ?: return null
            return TopLogoInfo(
                    when (URLUtil.isNetworkUrl(image)) {
                        true -> image
                        else -> "https://cdns7.shopdisney.disney.co.jp/is/image/ShopDisneyJP/$image"
                    },
                    contentAsset.c_cm_url
            )
        }
}

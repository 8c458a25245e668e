/*
 * Describes slot content as two type strings, _type and type, kept under separate JSON keys, plus
 * lists of content asset ids and product ids.
 */
package dstore.entity

import com.google.gson.GsonBuilder
import com.google.gson.annotations.SerializedName
import dstore.GsonSerializable

data class SlotContent(
        @SerializedName("_type")
        var _type: String? = null,
        @SerializedName("content_asset_ids")
        var content_asset_ids: List<String>? = null,
        @SerializedName("product_ids")
        var product_ids: List<String>? = null,
        @SerializedName("type")
        var type: String? = null
) : GsonSerializable {
    /**
     * An empty id list is written as [], while a null list is omitted.
     */
    override fun toJson(): String {
        return GsonBuilder().disableHtmlEscaping().create().toJson(this)
    }
}

/*
 * Groups the content assets, products and slot configurations of one payload as nullable lists,
 * and writes itself to JSON without HTML escaping.
 */
package dstore.entity

import com.google.gson.GsonBuilder
import com.google.gson.annotations.SerializedName
import dstore.GsonSerializable

data class ContentsJSON(
    @SerializedName("content")
    var content: ArrayList<ContentAssets>? = null,
    @SerializedName("product")
    var product: ArrayList<Products>? = null,
    @SerializedName("slot")
    var slot: ArrayList<SlotConfiguration>? = null
): GsonSerializable {
    override fun toJson(): String =
        GsonBuilder().disableHtmlEscaping().create().toJson(this)
}

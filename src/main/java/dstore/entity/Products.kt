/*
 * Holds one product record whose properties bind to the listed JSON keys through SerializedName,
 * and turns itself back into JSON with those same keys.
 */
package dstore.entity

import com.google.gson.GsonBuilder
import com.google.gson.annotations.SerializedName
import dstore.GsonSerializable

data class Products(
        @SerializedName("id")
        var id: String? = null,
        @SerializedName("c_badges")
        var c_badges: List<CBadges>? = null,
        @SerializedName("c_productStoreFrontUrl")
        var c_productStoreFrontUrl: String? = null,
        @SerializedName("name")
        var name: String? = null,
        @SerializedName("c_pricing")
        var c_pricing: CPricing? = null,
        @SerializedName("c_label")
        var c_label: String? = null
) : GsonSerializable {
    /**
     * A new Gson is built on every call. HTML escaping is off, so characters such as < or & in
     * names and URLs are written as they are, and null fields are left out.
     */
    override fun toJson(): String {
        return GsonBuilder().disableHtmlEscaping().create().toJson(this)
    }
}

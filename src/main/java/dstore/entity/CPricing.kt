/*
 * Holds the list and offer price bounds as nullable strings, so Gson writes them as JSON strings
 * rather than numbers, and toJson leaves out any bound that is null.
 */
package dstore.entity

import com.google.gson.GsonBuilder
import com.google.gson.annotations.SerializedName

import dstore.GsonSerializable

data class CPricing(
    @SerializedName("list_max") var list_max: String? = null,
    @SerializedName("list_min") var list_min: String? = null,
    @SerializedName("offer_max") var offer_max: String? = null,
    @SerializedName("offer_min") var offer_min: String? = null
)  : GsonSerializable
{
    override fun toJson(): String
    {
        return GsonBuilder().disableHtmlEscaping().create().toJson(this)
    }
}

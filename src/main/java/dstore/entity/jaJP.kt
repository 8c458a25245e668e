/*
 * Holds a type tag with markup and source strings, and writes them to JSON under the same key
 * names.
 */
package dstore.entity

import com.google.gson.GsonBuilder
import com.google.gson.annotations.SerializedName
import dstore.GsonSerializable

data class jaJP(
        @SerializedName("_type")
        var _type: String? = null,
        @SerializedName("markup")
        var markup: String? = null,
        @SerializedName("source")
        var source: String? = null
) : GsonSerializable {
    /**
     * HTML escaping is disabled, so tags inside markup stay literal in the output rather than
     * becoming unicode escapes.
     */
    override fun toJson(): String {
        return GsonBuilder().disableHtmlEscaping().create().toJson(this)
    }
}

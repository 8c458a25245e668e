/*
 * Holds badge types and badge text, both nullable, serialized to JSON with Gson.
 */
package dstore.entity

import com.google.gson.GsonBuilder
import com.google.gson.annotations.SerializedName
import dstore.GsonSerializable

//region CBadges
data class CBadges(

        @SerializedName("badge_type")
        var badge_type: List<String>? = null,

        @SerializedName("badge_text")
        var badge_text: String? = null
) : GsonSerializable {
    /**
     * Builds a new Gson on each call; HTML characters are written unescaped.
     */
    override fun toJson(): String = GsonBuilder().disableHtmlEscaping().create().toJson(this)
}
//endregion

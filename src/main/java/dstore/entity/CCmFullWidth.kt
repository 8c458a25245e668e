/*
 * Holds the ja-JP full-width value, serialized by Gson under the "ja-JP" key.
 */
package dstore.entity

import com.google.gson.GsonBuilder
import com.google.gson.annotations.SerializedName
import dstore.GsonSerializable

//region CCmFullWidth
data class CCmFullWidth(

        @SerializedName("ja-JP")
        var ja_JP: String? = null
) : GsonSerializable {
    /**
     * HTML escaping is off, so characters like < stay literal.
     */
    override fun toJson(): String = GsonBuilder().disableHtmlEscaping().create().toJson(this)
}
//endregion

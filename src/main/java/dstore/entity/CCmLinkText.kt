/*
 * Holds the ja-JP link text, serialized by Gson under the "ja-JP" key.
 */
package dstore.entity

import com.google.gson.GsonBuilder
import com.google.gson.annotations.SerializedName
import dstore.GsonSerializable

//region CCmLinkText
data class CCmLinkText(

        @SerializedName("ja-JP")
        var ja_JP: String? = null
) : GsonSerializable {
    /**
     * HTML escaping is off, so link text keeps characters like & literal.
     */
    override fun toJson(): String = GsonBuilder().disableHtmlEscaping().create().toJson(this)
}
//endregion

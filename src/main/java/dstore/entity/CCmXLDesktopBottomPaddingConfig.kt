/*
 * Binds one nullable string to the JSON key "ja-JP" and serializes it with a Gson that has HTML
 * escaping disabled.
 */
package dstore.entity

import com.google.gson.GsonBuilder
import com.google.gson.annotations.SerializedName

import dstore.GsonSerializable

data class CCmXLDesktopBottomPaddingConfig(
    @SerializedName("ja-JP") var ja_JP: String? = null
): GsonSerializable
{
    override fun toJson(): String
    {
        return GsonBuilder().disableHtmlEscaping().create().toJson(this)
    }
}

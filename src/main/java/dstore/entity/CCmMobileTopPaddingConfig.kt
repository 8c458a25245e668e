/*
 * Maps the JSON key "ja-JP" onto one nullable string and builds a new Gson instance on every
 * toJson call.
 */
package dstore.entity

import com.google.gson.GsonBuilder
import com.google.gson.annotations.SerializedName

import dstore.GsonSerializable

data class CCmMobileTopPaddingConfig(
    @SerializedName("ja-JP") var ja_JP: String? = null
): GsonSerializable
{
    override fun toJson(): String
    {
        return GsonBuilder().disableHtmlEscaping().create().toJson(this)
    }
}

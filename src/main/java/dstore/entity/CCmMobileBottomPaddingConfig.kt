/*
 * Wraps one nullable string, read and written under the JSON key "ja-JP", and turns itself into
 * JSON through Gson.
 */
package dstore.entity

import com.google.gson.GsonBuilder
import com.google.gson.annotations.SerializedName

import dstore.GsonSerializable

data class CCmMobileBottomPaddingConfig(
    @SerializedName("ja-JP") var ja_JP: String? = null
): GsonSerializable
{
    override fun toJson(): String
    {
        return GsonBuilder().disableHtmlEscaping().create().toJson(this)
    }
}

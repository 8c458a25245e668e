/*
 * Carries a single string value keyed "ja-JP" in JSON; toJson writes characters such as < or &
 * without escaping them.
 */
package dstore.entity

import com.google.gson.GsonBuilder
import com.google.gson.annotations.SerializedName

import dstore.GsonSerializable

data class CCmMobileMarginBetweenContents(
    @SerializedName("ja-JP") var ja_JP: String? = null
): GsonSerializable
{
    override fun toJson(): String
    {
        return GsonBuilder().disableHtmlEscaping().create().toJson(this)
    }
}

/*
 * Keeps a jaJP value under the JSON key "ja-JP" and serializes it with Gson, with HTML escaping
 * turned off.
 */
package dstore.entity

import com.google.gson.GsonBuilder
import com.google.gson.annotations.SerializedName

import dstore.GsonSerializable

data class CCmModuleURL(
    @SerializedName("ja-JP") var ja_JP: jaJP? = null
) : GsonSerializable
{
    override fun toJson(): String
    {
        return GsonBuilder().disableHtmlEscaping().create().toJson(this)
    }
}

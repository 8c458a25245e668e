/*
 * Stores one optional string under the JSON key "ja-JP"; while it is null, Gson leaves the key out
 * of the toJson output.
 */
package dstore.entity

import com.google.gson.GsonBuilder
import com.google.gson.annotations.SerializedName

import dstore.GsonSerializable

data class CCmModuleSubText(
    @SerializedName("ja-JP") var ja_JP: String? = null
): GsonSerializable
{
    override fun toJson(): String
    {
        return GsonBuilder().disableHtmlEscaping().create().toJson(this)
    }
}

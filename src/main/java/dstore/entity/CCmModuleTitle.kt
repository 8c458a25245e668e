/*
 * Holds a nullable "ja-JP" string; with the default null, toJson yields {} because Gson skips null
 * fields by default.
 */
package dstore.entity

import com.google.gson.GsonBuilder
import com.google.gson.annotations.SerializedName

import dstore.GsonSerializable

data class CCmModuleTitle(
    @SerializedName("ja-JP") var ja_JP: String? = null
)  : GsonSerializable
{
    override fun toJson(): String
    {
        return GsonBuilder().disableHtmlEscaping().create().toJson(this)
    }
}

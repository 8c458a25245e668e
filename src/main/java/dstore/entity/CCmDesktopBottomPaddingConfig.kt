/*
 * Holds the ja-JP desktop bottom padding value, written under the "ja-JP" key.
 */
package dstore.entity

import com.google.gson.GsonBuilder
import com.google.gson.annotations.SerializedName
import dstore.GsonSerializable

//region CCmDesktopBottomPaddingConfig
data class CCmDesktopBottomPaddingConfig(

        @SerializedName("ja-JP")
        var ja_JP: String? = null
) : GsonSerializable {
    /**
     * With Gson's default settings, a null ja_JP is left out of the output.
     */
    override fun toJson(): String = GsonBuilder().disableHtmlEscaping().create().toJson(this)
}
//endregion
